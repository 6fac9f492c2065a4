/*
 * Treats any non-null response body as a successful SMS check and signals it on the main looper.
 * parseNetworkResponse reads the body through HttpDataCallback but does not parse it. It posts a
 * call to the abstract onSuccess with a null list and returns the raw string to its caller.
 */
package com.ixnefen.app.toutiao.toutiaoParse;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.callback.HttpDataCallback;
import com.ixnefen.app.toutiao.model.TodayHeadlineListModel;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

/**
 * 类描述：短信验证过来的结果
 */
public abstract class SmsCallback extends HttpDataCallback {

    private String smg = "校验成功";

    @Override
    public void onResponse(String response) {

    }

    public abstract void onSuccess(List<TodayHeadlineListModel> response);

    @Override
    public void onError(int errorCode, String msg) {

    }


    @Override
    public String parseNetworkResponse(Response response) throws IOException {

        String string = super.parseNetworkResponse(response);
        if (null == string) {
            // A null body from the superclass means onSuccess is never posted.
            return null;
        }


        ApiClient.getInstance().getMainLooper().post(new Runnable() {
            @Override
            public void run() {
                // The list argument is always null here, so implementations must not read from it.
                onSuccess(null);

            }
        });
        return string;
    }
}
