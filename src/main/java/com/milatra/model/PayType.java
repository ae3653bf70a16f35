/*
 * Parsed payment-method reply. The method code sits as text inside a nested data object.
 */
package com.milatra.model;

/**
 * 已选的付款方式，paytype "0" 微信，"1" 现金，"2" 银行卡
 */
public class PayType {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String paytype;

        public String getPaytype() {
            return paytype;
        }
    }
}
