/*
 * Wraps a list of DataEntity rows, each holding an int id and state plus nine String values for
 * numbers, names, contact, address and times. The field set equals DoingSurvey.DataEntity without
 * price, and UnServey.DataEntity plus appointtime, compeletetime and surveytime, so a change to
 * one row shape is not carried to the others.
 */
package com.milatra.model;

import java.util.List;

public class Order {

    private List<DataEntity> data;

    /**
     * Keeps the given list reference with no copy or null check, so getData returns exactly what
     * was last passed in.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Static nested, so rows can be built on their own and added to the list either before setData
     * is called or after, since the list is shared.
     */
    public static class DataEntity {
        private int id;
        private String business_no;
        private String appointtime;
        private String dataname;
        private String ownerphonenum;
        private String project_name;
        private String ownername;
        private String address;
        /**
         * Primitive int, so an unset state reads as 0 and cannot be told apart from a state
         * explicitly set to 0.
         */
        private int state;
        private String compeletetime;
        private String surveytime;

        public void setId(int id) {
            this.id = id;
        }

        public void setBusiness_no(String business_no) {
            this.business_no = business_no;
        }

        public void setAppointtime(String appointtime) {
            this.appointtime = appointtime;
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

        public void setCompeletetime(String compeletetime) {
            this.compeletetime = compeletetime;
        }

        public void setSurveytime(String surveytime) {
            this.surveytime = surveytime;
        }

        public int getId() {
            return id;
        }

        public String getBusiness_no() {
            return business_no;
        }

        public String getAppointtime() {
            return appointtime;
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

        public String getCompeletetime() {
            return compeletetime;
        }

        public String getSurveytime() {
            return surveytime;
        }
    }
}
