package com.ixnefen.app.toutiao.eventbus;

/**
 * 微信分享成功
 */
public class WeixinShareEvent {
    public WeixinShareEvent() {
    }
}
