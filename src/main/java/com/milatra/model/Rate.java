/*
 * Parsed leaderboard as received, each entry a user name with an integer count of completed items.
 */
package com.milatra.model;

import java.util.List;

/**
 * 排行榜，按完成数 disnum 从多到少排列
 */
public class Rate {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String userName;
        private int disnum;

        public String getUserName() {
            return userName;
        }

        public int getDisnum() {
            return disnum;
        }
    }
}
