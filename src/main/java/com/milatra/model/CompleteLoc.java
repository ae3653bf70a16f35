/*
 * Parsed location-upload reply. Its state string sits inside a nested data object, not at the top
 * level.
 */
package com.milatra.model;

/**
 * 上传定位的结果，data.state "0" 成功，"1" 失败
 */
public class CompleteLoc {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String state;

        public String getState() {
            return state;
        }
    }
}
