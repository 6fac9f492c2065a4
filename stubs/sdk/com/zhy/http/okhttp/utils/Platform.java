// Stand-in for okhttputils (com.zhy:okhttputils 2.6.x, not served by any registry): only the members the app calls, over okhttp3.
package com.zhy.http.okhttp.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs callbacks on the Android main thread. */
public class Platform {

    private static final Platform PLATFORM = new Platform();

    private Platform() {
    }

    public static Platform get() {
        return PLATFORM;
    }

    public void execute(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
