package com.ixnefen.app.sdk.net.callback;

import com.google.gson.Gson;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.view.BaseView;
import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description：MVP用的回调：data为数组时，每个元素按clazz用Gson转换
 * <p>
 */
public abstract class MvpArrayCallBack<T> extends Callback<String> {

    private Class<T> clazz;
    private BaseView view;

    public MvpArrayCallBack(Class<T> clazz, BaseView view) {
        this.clazz = clazz;
        this.view = view;
    }

    public abstract void onSuccess(List<T> list);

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
    public void onResponse(String response, int id) {
        view.hideLoading();
        List<T> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            ApiClient.getInstance().setWebViewCookies(json.optJSONObject("webview"));
            if (json.optInt("status", -1) != 0) {
                view.showError(json.optString("msg"));
                return;
            }
            JSONArray data = json.getJSONArray("data");
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                list.add(gson.fromJson(data.get(i).toString(), clazz));
            }
        } catch (Exception e) {
            view.showException(e.getMessage());
            return;
        }
        onSuccess(list);
    }
}
