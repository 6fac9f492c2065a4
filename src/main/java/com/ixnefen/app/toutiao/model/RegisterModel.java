package com.ixnefen.app.toutiao.model;

/**
 * 注册返回（user.register）
 */
public class RegisterModel {

    private long userid;

    public long getUserid() {
        return userid;
    }
}
