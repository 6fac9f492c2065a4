package com.sylalin.net;

import android.content.Context;

import com.sylalin.ams.AmsNetworkHandler;

/**
 * Runs the "low" priority requests (no Ams headers) on a worker thread.
 */
public class RequestManager {

    public interface ILeHttpCallback {
        /**
         * @param code The http response code.
         * @param bytes The http return bytes, null when the request failed.
         */
        void onReturn(int code, byte[] bytes);
    }

    public static void executeHttpGet(Context context, final String url, final ILeHttpCallback callback) {
        new Thread() {
            @Override
            public void run() {
                AmsNetworkHandler.executeHttpGet(url, callback);
            }
        }.start();
    }

    public static void executeHttpPost(final Context context, final String url, final String post, final ILeHttpCallback callback) {
        new Thread() {
            @Override
            public void run() {
                AmsNetworkHandler.executeHttpPost(context, url, post, callback);
            }
        }.start();
    }
}
