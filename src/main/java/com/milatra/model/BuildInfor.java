/*
 * Holds the parsed list of form fields. Each field has an id, a label text and iscombo, which
 * picks the input kind. setText lets a label be replaced after parsing.
 */
package com.milatra.model;

import java.util.List;

/**
 * 信息表单的字段列表
 */
public class BuildInfor {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String text;
        /**
         * 0 文本输入，1 下拉选择，2 选择（无选项）
         */
        private int iscombo;

        public void setText(String text) {
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public int getIscombo() {
            return iscombo;
        }
    }
}
