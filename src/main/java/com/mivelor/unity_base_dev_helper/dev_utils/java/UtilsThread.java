package com.mivelor.unity_base_dev_helper.dev_utils.java;

import android.os.Looper;

public class UtilsThread {

    public static boolean isFunctionInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void sleepIgnoreInteruptedException(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
