package com.ixnefen.app.sdk.utanphotopicker;

/**
 * 图片上传、文章发布用的登录信息
 */
public class PhotoApp {
    /** 登录后设置的 YR_TOKEN */
    public static String YRTOKEN;
}
