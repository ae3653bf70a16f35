/*
 * Holds one DataEntity, not a list, describing a single property record: province, city, area and
 * street ids, owner and registration values, sizes and names. Numeric values such as floor, areaid
 * and room_number are ints, so each reads back as 0 when never set, while String values read back
 * as null. The nested class has twenty-four fields, each with a plain getter and setter that store
 * and return the value unchanged.
 */
package com.milatra.model;

public class OrderId {

    /**
     * A single record; code reading getData must handle null when setData was never called.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        /**
         * property_type is an int code; this class defines no constants for its values, and 0 is
         * also what an unset field returns.
         */
        private int property_type;
        private int floor;
        /**
         * built_up_area is an int, so fractional areas cannot be stored; a value such as 85.5
         * would have to be rounded before setBuilt_up_area.
         */
        private int built_up_area;
        private String address;
        private String obj_no;
        /**
         * provinceid, areaid, cityid and streetid are ints here, whereas CaseMsg.DataEntity holds
         * streetid as a String, so moving a value between the two types needs conversion, e.g.
         * Integer.parseInt on the String form.
         */
        private int provinceid;
        private String security_number;
        private int areaid;
        private String owner;
        /**
         * Both dates are kept as Strings in whatever format they arrive in; no parsing happens
         * here.
         */
        private String date_of_registration;
        private String branch;
        private String purchase_date;
        private String obligee;
        private String full_name_committee;
        private int cityid;
        private int streetid;
        private String owner_phone;
        /**
         * room_number is an int, so a value with letters cannot be stored and leading zeros are
         * lost ("0302" parsed becomes 302); CaseMsg keeps room_number as a String.
         */
        private int room_number;
        private String ban_name;
        private String property_name;
        private String card_load;
        private String building_structure;
        /**
         * for_two_years is an int rather than a boolean, so any int is accepted, and unset it
         * reads as 0.
         */
        private int for_two_years;

        public void setRoom_number(int room_number) {
            this.room_number = room_number;
        }

        public void setBan_name(String ban_name) {
            this.ban_name = ban_name;
        }

        public void setCard_load(String card_load) {
            this.card_load = card_load;
        }

        public void setProperty_name(String property_name) {
            this.property_name = property_name;
        }

        public void setAreaid(int areaid) {
            this.areaid = areaid;
        }

        public void setFor_two_years(int for_two_years) {
            this.for_two_years = for_two_years;
        }

        public void setBuilding_structure(String building_structure) {
            this.building_structure = building_structure;
        }

        public void setProvinceid(int provinceid) {
            this.provinceid = provinceid;
        }

        public void setObligee(String obligee) {
            this.obligee = obligee;
        }

        public void setStreetid(int streetid) {
            this.streetid = streetid;
        }

        public void setCityid(int cityid) {
            this.cityid = cityid;
        }

        public void setOwner_phone(String owner_phone) {
            this.owner_phone = owner_phone;
        }


        public void setId(int id) {
            this.id = id;
        }

        public void setProperty_type(int property_type) {
            this.property_type = property_type;
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }

        public void setBuilt_up_area(int built_up_area) {
            this.built_up_area = built_up_area;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setObj_no(String obj_no) {
            this.obj_no = obj_no;
        }

        public void setSecurity_number(String security_number) {
            this.security_number = security_number;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public void setDate_of_registration(String date_of_registration) {
            this.date_of_registration = date_of_registration;
        }

        public void setBranch(String branch) {
            this.branch = branch;
        }

        public void setPurchase_date(String purchase_date) {
            this.purchase_date = purchase_date;
        }

        public void setFull_name_committee(String full_name_committee) {
            this.full_name_committee = full_name_committee;
        }


        public int getRoom_number() {
            return room_number;
        }

        public String getBan_name() {
            return ban_name;
        }

        public String getCard_load() {
            return card_load;
        }

        public String getProperty_name() {
            return property_name;
        }

        public int getAreaid() {
            return areaid;
        }

        public int getFor_two_years() {
            return for_two_years;
        }

        public String getBuilding_structure() {
            return building_structure;
        }

        public int getProvinceid() {
            return provinceid;
        }

        public String getObligee() {
            return obligee;
        }

        public int getStreetid() {
            return streetid;
        }

        public int getCityid() {
            return cityid;
        }

        public String getOwner_phone() {
            return owner_phone;
        }

        public int getId() {
            return id;
        }

        public int getProperty_type() {
            return property_type;
        }

        public int getFloor() {
            return floor;
        }

        public int getBuilt_up_area() {
            return built_up_area;
        }

        public String getAddress() {
            return address;
        }

        public String getObj_no() {
            return obj_no;
        }

        public String getSecurity_number() {
            return security_number;
        }

        public String getOwner() {
            return owner;
        }

        public String getDate_of_registration() {
            return date_of_registration;
        }

        public String getBranch() {
            return branch;
        }

        public String getPurchase_date() {
            return purchase_date;
        }

        public String getFull_name_committee() {
            return full_name_committee;
        }
    }
}
