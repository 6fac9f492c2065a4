/*
 * Parses the WeChat OAuth token reply and reports it through two abstract callbacks on the main
 * looper. parseNetworkResponse reads the body, and parseJson2login builds a WeiXinAuthorModel only
 * when both access_token and openid are non-empty. The result is then posted either to onSuccess
 * or to onError with code 0. The library's own onError and onResponse overrides only log or do
 * nothing, so results reach callers through the abstract pair.
 */
package com.ixnefen.app.toutiao.toutiaoParse;

import android.text.TextUtils;

import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.WeiXinAuthorModel;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 类描述：解析微信授权返回的json数据
 */
public abstract class WeiXinCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {

        // ResponseBody.string() reads the whole body and closes it, so the body cannot be read a
        // second time.
        final String string = response.body().string();

        final WeiXinAuthorModel data = parseJson2login(string);

        // A null model covers malformed JSON, an error reply, and an empty token or openid. All of
        // these are reported as onError(0, ...) and null is returned.
        if (data == null) {

            ApiClient.getInstance().getMainLooper().post(new Runnable() {
                @Override
                public void run() {
                    onError(0, "数据为空");

                }
            });
            return null;
        }

        ApiClient.getInstance().getMainLooper().post(new Runnable() {
            @Override
            public void run() {
                onSuccess(data);

            }
        });
        return string;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // This overload only logs the message; it does not forward to the abstract onError(int,
        // String).
        L.i("微信授权" + e.getMessage());
    }

    @Override
    public void onResponse(String response, int id) {

    }

    private WeiXinAuthorModel parseJson2login(String result) {
        WeiXinAuthorModel userInfoModel;
        try {
            String access_token = "";
            String openId = "";

            JSONObject dataObject = new JSONObject(result);

            // isNull is true both for a missing key and for a JSON null value, and either case
            // leaves the value empty.
            if (!dataObject.isNull("access_token")) {
                access_token = dataObject.optString("access_token");
            }
            if (!dataObject.isNull("openid")) {
                openId = dataObject.optString("openid");
            }

            // Both values are required. A reply carrying only an error code and message, or one
            // lacking openid, yields null.
            if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(openId)) {
                userInfoModel = new WeiXinAuthorModel();
                userInfoModel.setAccess_token(access_token);
                userInfoModel.setOpenId(openId);

            } else {
                userInfoModel = null;
            }


        } catch (Exception e) {
            // Any other failure, such as a body that is not a JSON object, also yields null
            // instead of throwing.
            userInfoModel = null;

        }

        return userInfoModel;
    }

    public abstract void onSuccess(WeiXinAuthorModel weiXinAuthorModel);

    public abstract void onError(int errorCode, String msg);
}
