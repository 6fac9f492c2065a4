package com.ixnefen.app.sdk.utannet.callback;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description：解析 {status,msg,data,webview}，把data的json串交给子类；失败时在主线程回调onError(errorCode,msg)
 * <p>
 */
public abstract class HttpDataCallback extends Callback<String> {

    /**
     * @return data的json串，出错时返回null(已回调onError)
     */
    public String parseNetworkResponse(Response response) throws IOException {
        String body = response.body().string();
        try {
            JSONObject json = new JSONObject(body);
            ApiClient.getInstance().setWebViewCookies(json.optJSONObject("webview"));
            int status = json.optInt("status", -1);
            if (status != 0) {
                postError(status, json.optString("msg"));
                return null;
            }
            return json.optString("data");
        } catch (JSONException e) {
            postError(-1, "数据解析错误");
            return null;
        }
    }

    public abstract void onResponse(String response);

    public abstract void onError(int errorCode, String msg);

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return parseNetworkResponse(response);
    }

    @Override
    public void onResponse(String response, int id) {
        if (response == null) {
            return;
        }
        onResponse(response);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onError(-1, e.getMessage());
    }

    private void postError(final int errorCode, final String msg) {
        ApiClient.getInstance().getMainLooper().post(new Runnable() {
            @Override
            public void run() {
                onError(errorCode, msg);
            }
        });
    }
}
