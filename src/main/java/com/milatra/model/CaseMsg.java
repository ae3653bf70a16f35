/*
 * Holds a single DataEntity record, not a list, under one data property; DataEntity carries five
 * String values with no checks, so every field starts null and stays null until its setter runs.
 */
package com.milatra.model;

public class CaseMsg {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without a CaseMsg; streetid and room_number are Strings
     * here, while OrderId.DataEntity holds the same-named values as ints.
     */
    public static class DataEntity {

        private String room_number;
        private String ban_name;
        private String property_name;
        private String streetid;
        private String street_name;

        public void setRoom_number(String room_number) {
            this.room_number = room_number;
        }

        public void setBan_name(String ban_name) {
            this.ban_name = ban_name;
        }

        public void setProperty_name(String property_name) {
            this.property_name = property_name;
        }

        public String getRoom_number() {
            return room_number;
        }

        public String getBan_name() {
            return ban_name;
        }

        public String getProperty_name() {
            return property_name;
        }

        public String getStreetid() {
            return streetid;
        }

        public void setStreetid(String streetid) {
            this.streetid = streetid;
        }

        public String getStreet_name() {
            return street_name;
        }

        public void setStreet_name(String street_name) {
            this.street_name = street_name;
        }
    }
}
