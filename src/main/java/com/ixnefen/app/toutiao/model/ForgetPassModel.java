package com.ixnefen.app.toutiao.model;

/**
 * 找回密码返回（user.setPwd）
 */
public class ForgetPassModel {

    private int utanToToutiao;   // 非0 表示用户不存在
    private long userid;

    public int getUtanToToutiao() {
        return utanToToutiao;
    }

    public long getUserid() {
        return userid;
    }
}
