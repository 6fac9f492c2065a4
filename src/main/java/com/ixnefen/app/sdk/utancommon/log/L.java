package com.ixnefen.app.sdk.utancommon.log;

import android.util.Log;

/**
 * 日志工具类
 */
public class L {

    private static final String TAG = "utan";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg, Exception e) {
        Log.d(TAG, String.valueOf(msg), e);
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
