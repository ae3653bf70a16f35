/*
 * Parsed house layouts. Each entry carries an id, its name and parent_text, the name of the group
 * it is listed under.
 */
package com.milatra.model;

import java.util.List;

/**
 * 户型列表，按 parent_text 分组排列
 */
public class HouseMode {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String text;
        private String parent_text;

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getParent_text() {
            return parent_text;
        }
    }
}
