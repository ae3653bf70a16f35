/*
 * Wraps a list of DataEntity rows, each an int id and state plus six Strings: business_no,
 * dataname, ownerphonenum, project_name, ownername and address. It has no appointtime, surveytime
 * or compeletetime fields, unlike Order and DoingSurvey, so those values cannot be carried by this
 * type.
 */
package com.milatra.model;

import java.util.List;

public class UnServey {

    private List<DataEntity> data;

    /**
     * Stores the caller's list reference, so appending rows to that list later also changes what
     * getData returns.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * id is an int defaulting to 0, so a row built without setId has id 0.
         */
        private int id;
        private String business_no;
        private String dataname;
        private String ownerphonenum;
        private String project_name;
        private String ownername;
        private String address;
        /**
         * Primitive int, so an unset state reads back as 0, the same as an explicit 0.
         */
        private int state;

        public void setId(int id) {
            this.id = id;
        }

        public void setBusiness_no(String business_no) {
            this.business_no = business_no;
        }

        public void setDataname(String dataname) {
            this.dataname = dataname;
        }

        public void setOwnerphonenum(String ownerphonenum) {
            this.ownerphonenum = ownerphonenum;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public void setOwnername(String ownername) {
            this.ownername = ownername;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getId() {
            return id;
        }

        public String getBusiness_no() {
            return business_no;
        }

        public String getDataname() {
            return dataname;
        }

        public String getOwnerphonenum() {
            return ownerphonenum;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getOwnername() {
            return ownername;
        }

        public String getAddress() {
            return address;
        }

        public int getState() {
            return state;
        }
    }
}
