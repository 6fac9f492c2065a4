package com.ixnefen.app.toutiao.model;

/**
 * 微信授权换取的 access_token 和 openid
 */
public class WeiXinAuthorModel {

    private String access_token;
    private String openId;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
