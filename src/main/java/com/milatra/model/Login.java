/*
 * Parsed login reply. When success is true, LoginActivity passes msg and userId on to
 * MainActivity.
 */
package com.milatra.model;

/**
 * 登录结果，msg 为 "日排名-月排名-日查勘数-月查勘数-姓名"
 */
public class Login {

    private boolean success;
    private String msg;
    private int userId;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getUserId() {
        return userId;
    }
}
