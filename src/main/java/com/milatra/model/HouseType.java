/*
 * Parsed photo categories for a layout. Each category is a name with ismany, which tells how many
 * photos it takes.
 */
package com.milatra.model;

import java.util.List;

/**
 * 户型下的拍照分类，ismany 1 拍一张，0 拍四张
 */
public class HouseType {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String value;
        private int ismany;

        public String getValue() {
            return value;
        }

        public int getIsmany() {
            return ismany;
        }
    }
}
