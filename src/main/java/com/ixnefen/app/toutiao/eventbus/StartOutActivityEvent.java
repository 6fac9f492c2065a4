/*
 * Marker event carrying no data; only its type matters to subscribers.
 */
package com.ixnefen.app.toutiao.eventbus;

/**
 * 分享朋友圈数据跳转Activity
 */
public class StartOutActivityEvent {
    public StartOutActivityEvent() {
    }
}
