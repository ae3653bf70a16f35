/*
 * Leaderboard rows ready for display. Unlike Rate, every value is a string and each row also
 * carries its rank in num, so every field has a setter for filling the rows in.
 */
package com.milatra.model;

import java.util.List;

/**
 * 排行榜列表显示用，num 为名次
 */
public class RateModel {

    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String userName;
        /**
         * Held as text here, unlike the int in Rate.
         */
        private String disnum;
        private String num;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setDisnum(String disnum) {
            this.disnum = disnum;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getUserName() {
            return userName;
        }

        public String getDisnum() {
            return disnum;
        }

        public String getNum() {
            return num;
        }
    }
}
