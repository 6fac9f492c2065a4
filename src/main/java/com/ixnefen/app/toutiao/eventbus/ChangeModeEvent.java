/*
 * Marker event with no fields; posting an instance is the entire signal.
 */
package com.ixnefen.app.toutiao.eventbus;

/**
 * 主界面切换夜间模式
 */
public class ChangeModeEvent {
    public ChangeModeEvent() {
    }
}
