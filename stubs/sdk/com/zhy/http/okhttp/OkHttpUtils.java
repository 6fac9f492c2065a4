// Stand-in for okhttputils (com.zhy:okhttputils 2.6.x, not served by any registry): only the members the app calls, over okhttp3.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.utils.Platform;

import okhttp3.OkHttpClient;

/** Holds the one shared OkHttpClient (default settings, so the JVM/system proxy selector is honoured). */
public class OkHttpUtils {

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private final OkHttpClient okHttpClient = new OkHttpClient();

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Platform getDelivery() {
        return Platform.get();
    }
}
