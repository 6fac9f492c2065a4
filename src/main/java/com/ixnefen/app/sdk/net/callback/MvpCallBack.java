package com.ixnefen.app.sdk.net.callback;

import com.google.gson.Gson;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.view.BaseView;
import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description：MVP用的回调：解析 {status,msg,data,webview}，data按clazz用Gson转换(String.class时直接返回data串)，
 * 并把加载/错误状态交给BaseView
 * <p>
 */
public abstract class MvpCallBack<T> extends Callback<String> {

    private Class<T> clazz;
    private BaseView view;

    public MvpCallBack(Class<T> clazz, BaseView view) {
        this.clazz = clazz;
        this.view = view;
    }

    public abstract void onSuccess(T t);

    @Override
    public void onBefore(Request request, int id) {
        view.showLoading("");
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        view.hideLoading();
        if (e instanceof IOException) {
            view.showNetError();
        } else {
            view.showException(e.getMessage());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(String response, int id) {
        view.hideLoading();
        T data;
        try {
            JSONObject json = new JSONObject(response);
            ApiClient.getInstance().setWebViewCookies(json.optJSONObject("webview"));
            if (json.optInt("status", -1) != 0) {
                view.showError(json.optString("msg"));
                return;
            }
            String dataStr = json.optString("data");
            if (clazz == String.class) {
                data = (T) dataStr;
            } else {
                data = new Gson().fromJson(dataStr, clazz);
            }
        } catch (Exception e) {
            view.showException(e.getMessage());
            return;
        }
        onSuccess(data);
    }
}
