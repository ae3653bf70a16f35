/*
 * Parsed password-change reply: a success flag and a message to show.
 */
package com.milatra.model;

/**
 * 修改密码的结果
 */
public class FixPwd {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
