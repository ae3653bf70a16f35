/*
 * Parsed submission state of each survey part, pairing a column name with a state code.
 */
package com.milatra.model;

import java.util.List;

/**
 * 查勘各项的提交状态，state "0" 已提交，"1" 未提交
 */
public class SurveyStatus {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String colname;
        private String state;

        public String getColname() {
            return colname;
        }

        public String getState() {
            return state;
        }
    }
}
