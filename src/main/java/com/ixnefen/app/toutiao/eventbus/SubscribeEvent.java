/*
 * Event holding a single int subscription state in a public field.
 */
package com.ixnefen.app.toutiao.eventbus;

/**
 * 订阅细节页
 */
public class SubscribeEvent {
    public int isSubscribe;

    public SubscribeEvent(int isSubscribe){
        this.isSubscribe = isSubscribe;
    }
}
