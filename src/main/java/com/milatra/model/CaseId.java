/*
 * Carries the server reply to adding a case, nested under data: a state code, the new id and a
 * message.
 */
package com.milatra.model;

/**
 * 添加案例的返回结果
 */
public class CaseId {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * "0" 添加成功，"1" 案例已存在（msg 为提示信息）
         */
        private String state;
        private String id;
        private String msg;

        public String getState() {
            return state;
        }

        public String getId() {
            return id;
        }

        public String getMsg() {
            return msg;
        }
    }
}
