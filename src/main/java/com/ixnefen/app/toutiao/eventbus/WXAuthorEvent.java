package com.ixnefen.app.toutiao.eventbus;

/**
 * 微信授权登录成功（code 用来换取 access_token）
 */
public class WXAuthorEvent {
    private String code;

    public WXAuthorEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
