package com.milatra.model;

/**
 * 预约结果，state "suc" 成功，"fail" 失败
 */
public class DoOrder {

    private String state;

    public String getState() {
        return state;
    }
}
