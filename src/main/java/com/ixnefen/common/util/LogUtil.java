package com.ixnefen.common.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "utanxl";

    private static LogUtil logger;

    public static synchronized LogUtil getLogger() {
        if (logger == null) {
            logger = new LogUtil();
        }
        return logger;
    }

    public void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void e(Object msg) {
        if (msg instanceof Throwable) {
            Log.e(TAG, String.valueOf(msg), (Throwable) msg);
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
