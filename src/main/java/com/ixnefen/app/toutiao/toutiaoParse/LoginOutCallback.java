package com.ixnefen.app.toutiao.toutiaoParse;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类描述：解析退出登录的返回（status 为 0 时成功）
 */
public abstract class LoginOutCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onError(e.getMessage());
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            ApiClient.getInstance().setWebViewCookies(json.optJSONObject("webview"));
            int status = json.optInt("status", -1);
            if (status == 0) {
                onSuccess(status);
            } else {
                onError(json.optString("msg"));
            }
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }

    public abstract void onError(String message);

    public abstract void onSuccess(int status);
}
