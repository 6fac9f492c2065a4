package com.ixnefen.common.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

/**
 * 请求结果回调，onSuccess/onFailure 都在主线程执行
 */
public class AsyncHttpResponseHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 请求成功（HTTP 2xx）
     *
     * @param statusCode HTTP状态码
     * @param content    响应内容
     */
    public void onSuccess(int statusCode, String content) {
    }

    /**
     * 请求失败（网络错误或HTTP状态码 >= 300）
     *
     * @param error   错误
     * @param content 响应内容，没有时为null
     */
    public void onFailure(Throwable error, String content) {
    }

    void sendSuccessMessage(final int statusCode, final String content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(statusCode, content);
            }
        });
    }

    void sendFailureMessage(final Throwable error, final String content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(error, content);
            }
        });
    }
}
