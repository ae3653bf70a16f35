/*
 * Wraps a list of DataEntity entries, each pairing an int id with three Strings (valid, text and
 * colval) held as given.
 */
package com.milatra.model;

import java.util.List;

/**
 * 已完成的订单的建筑信息
 */
public class DoneBuildInfor {

    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Unlike the other values here, id is a primitive int and reads back as 0 when never set,
         * while the String fields read back as null.
         */
        private int id;
        private String valid;
        private String text;
        private String colval;

        public void setId(int id) {
            this.id = id;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setColval(String colval) {
            this.colval = colval;
        }

        public int getId() {
            return id;
        }

        public String getValid() {
            return valid;
        }

        public String getText() {
            return text;
        }

        public String getColval() {
            return colval;
        }
    }
}
