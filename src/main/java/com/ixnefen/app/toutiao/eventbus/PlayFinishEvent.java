/*
 * Marker event with no fields or state; its arrival is the signal.
 */
package com.ixnefen.app.toutiao.eventbus;

/**
 * 播放完刷新数据
 */
public class PlayFinishEvent {

    public PlayFinishEvent() {

    }
}
