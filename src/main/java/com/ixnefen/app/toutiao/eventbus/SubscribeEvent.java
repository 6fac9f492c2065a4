/*
 * Plain data object pairing a subscription state value with the author name it applies to.
 */
package com.ixnefen.app.toutiao.eventbus;

/**
 * 订阅细节页
 */
public class SubscribeEvent {
    public int isSubscribe;
    public String realname; //订阅状态变化的作者

    public SubscribeEvent(int isSubscribe, String realname){
        this.isSubscribe = isSubscribe;
        this.realname = realname;
    }
}
