/*
 * Parsed submit reply that holds only a state string.
 */
package com.milatra.model;

/**
 * 提交结果，state "0" 成功，"1" 失败
 */
public class Complete {

    private String state;

    public String getState() {
        return state;
    }
}
