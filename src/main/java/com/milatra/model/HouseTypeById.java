/*
 * Parsed photo categories for an order's layout. The list comes from a field named date, not data
 * as in the other models.
 */
package com.milatra.model;

import java.util.List;

/**
 * 订单所选户型的拍照分类，列表字段名为 date
 */
public class HouseTypeById {

    private List<DateEntity> date;

    public List<DateEntity> getDate() {
        return date;
    }

    public static class DateEntity {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
