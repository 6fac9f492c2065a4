/*
 * Event holding one message string, fixed at construction and read through getMsg.
 */
package com.ixnefen.app.toutiao.eventbus;

/**
 * 第一访问今日头条 
 */
public class NewUserEvent {
    public String getMsg() {
        return mMsg;
    }

    private String mMsg;

    public NewUserEvent(String msg){
        mMsg = msg;
    }
}
