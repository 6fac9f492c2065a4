package com.ixnefen.app.sdk.utananalytics;

public interface AlyticsConstants {

    /**
     1. 网页2.安卓APP 3.IOS_APP 4.API接口调用 5.微信
     */
    public static final String CLIENT = "2";
    public static final String APPTYPE = "2";/* 安卓APP */

}
