/*
 * Parsed streets of one district, each an id with its display text.
 */
package com.milatra.model;

import java.util.List;

/**
 * 同区域的街道
 */
public class Street {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String text;

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
