/*
 * Parses a big-V info reply into a BigVInfoModel with Gson and delivers it on the main looper.
 * parseNetworkResponse takes the body text from HttpDataCallback and stores the parsed model in a
 * field. It then posts a runnable that hands that field to the abstract onSuccess, and still
 * returns the raw string to its caller.
 */
package com.ixnefen.app.toutiao.toutiaoParse;

import com.google.gson.Gson;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.callback.HttpDataCallback;
import com.ixnefen.app.toutiao.model.BigVInfoModel;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;

/**
 * 类描述：解析大V的数据
 */
public abstract class BigVCallback extends HttpDataCallback {

    /**
     * Holds the parsed model until the posted runnable reads it on the main looper. It must be
     * assigned before the post.
     */
    private BigVInfoModel response;

    @Override
    public String parseNetworkResponse(Response response) throws IOException {

        String string = super.parseNetworkResponse(response);
        // A null body from the superclass ends the work here: nothing is parsed and onSuccess is
        // not called.
        if (null == string) {
            return null;
        }
        try {
            parseData(string);

            // Posting to the main looper lets onSuccess implementations touch views directly.
            ApiClient.getInstance().getMainLooper().post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(BigVCallback.this.response);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return string;
    }

    private void parseData(String string) throws JSONException {
        Gson gson = new Gson();
        this.response = gson.fromJson(string, BigVInfoModel.class);

    }

    @Override
    public void onResponse(String response) {

    }

    public abstract void onSuccess(BigVInfoModel response);

    @Override
    public void onError(int errorCode, String msg) {

    }
}
