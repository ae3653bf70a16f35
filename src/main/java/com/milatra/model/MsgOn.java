package com.milatra.model;

/**
 * 消息提醒设置结果，state "suc" 成功，"fail" 失败
 */
public class MsgOn {

    private String state;

    public String getState() {
        return state;
    }
}
