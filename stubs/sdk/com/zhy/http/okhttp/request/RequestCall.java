// Stand-in for okhttputils (com.zhy:okhttputils 2.6.x, not served by any registry): only the members the app calls, over okhttp3.
package com.zhy.http.okhttp.request;

import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.utils.Platform;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the request through the shared OkHttpClient: onBefore on the main thread,
 * parseNetworkResponse on the OkHttp worker thread, onResponse / onError on the main thread.
 */
public class RequestCall {

    private final OkHttpRequest okHttpRequest;

    public RequestCall(OkHttpRequest okHttpRequest) {
        this.okHttpRequest = okHttpRequest;
    }

    @SuppressWarnings("unchecked")
    public void execute(Callback callback) {
        final Callback<Object> cb = callback != null ? (Callback<Object>) callback : new Callback<Object>() {
            @Override
            public Object parseNetworkResponse(Response response, int id) {
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Object response, int id) {
            }
        };
        final int id = okHttpRequest.getId();
        final Platform platform = OkHttpUtils.getInstance().getDelivery();
        Runnable start = new Runnable() {
            @Override
            public void run() {
                Request request;
                try {
                    request = okHttpRequest.generateRequest();
                } catch (RuntimeException e) {
                    cb.onError(null, e, id);
                    return;
                }
                cb.onBefore(request, id);
                OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call c, IOException e) {
                        sendError(platform, cb, c, e, id);
                    }

                    @Override
                    public void onResponse(Call c, Response response) {
                        try {
                            if (c.isCanceled()) {
                                sendError(platform, cb, c, new IOException("Canceled!"), id);
                                return;
                            }
                            if (!response.isSuccessful()) {
                                sendError(platform, cb, c,
                                        new IOException("request failed, response code is: " + response.code()), id);
                                return;
                            }
                            final Object result = cb.parseNetworkResponse(response, id);
                            platform.execute(new Runnable() {
                                @Override
                                public void run() {
                                    cb.onResponse(result, id);
                                }
                            });
                        } catch (Exception e) {
                            sendError(platform, cb, c, e, id);
                        } finally {
                            if (response.body() != null) {
                                response.body().close();
                            }
                        }
                    }
                });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            platform.execute(start);
        }
    }

    private static void sendError(Platform platform, final Callback<Object> cb, final Call c,
                                  final Exception e, final int id) {
        platform.execute(new Runnable() {
            @Override
            public void run() {
                cb.onError(c, e, id);
            }
        });
    }
}
