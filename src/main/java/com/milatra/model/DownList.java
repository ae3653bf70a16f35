/*
 * Parsed options for a drop-down field, each option being an id with its display value.
 */
package com.milatra.model;

import java.util.List;

/**
 * 下拉字段的选项
 */
public class DownList {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String value;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
