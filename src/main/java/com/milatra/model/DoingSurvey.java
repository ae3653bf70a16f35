/*
 * Wraps a list of DataEntity rows under one data property, each a flat record of ids, owner
 * contact values, a price, an int state and three time values kept as Strings. Its fields match
 * Order.DataEntity plus price, so the two types carry the same row shape but are separate Java
 * types and cannot stand in for each other. Nothing is validated or converted.
 */
package com.milatra.model;

import java.util.List;

/**
 * 访问中的单子的model类
 */
public class DoingSurvey {

    private List<DataEntity> data;

    /**
     * Stores the list reference itself, so the caller and this object share one list afterwards.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String business_no;
        private String appointtime;
        private String dataname;
        private String ownerphonenum;
        /**
         * A double, so decimal amounts such as 0.1 are held only approximately; an unset price
         * reads back as 0.0.
         */
        private double price;
        private String project_name;
        private String ownername;
        private String address;
        /**
         * Defaults to 0 until set, so a missing value cannot be told apart from an explicit 0.
         */
        private int state;
        /**
         * The three time fields are raw Strings with no format check; comparing or sorting them
         * needs parsing by the caller.
         */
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

        public void setPrice(double price) {
            this.price = price;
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

        public double getPrice() {
            return price;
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
