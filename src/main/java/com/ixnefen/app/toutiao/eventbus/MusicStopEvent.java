/*
 * Marker event without fields; receiving an instance is the whole message.
 */
package com.ixnefen.app.toutiao.eventbus;

/**
 * 电台主界面关闭音乐播放
 */
public class MusicStopEvent {
    public MusicStopEvent() {
    }
}
