package com.ixnefen.app.sdk.utanshare;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存第三方授权信息(微博token、QQ token与openid)
 */
public class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "com_utan_share_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_QQ_ACCESS_TOKEN = "qq_access_token";
    private static final String KEY_OPEN_ID = "open_id";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        getPreferences(context).edit()
                .putString(KEY_UID, token.getUid())
                .putString(KEY_ACCESS_TOKEN, token.getToken())
                .commit();
    }

    /**
     * @return 没有保存过微博token时返回null
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences pref = getPreferences(context);
        String token = pref.getString(KEY_ACCESS_TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        Bundle values = new Bundle();
        values.putString(KEY_ACCESS_TOKEN, token);
        values.putString(KEY_UID, pref.getString(KEY_UID, ""));
        return Oauth2AccessToken.parseAccessToken(values);
    }

    public static void setQQAccessToken(Context context, String accessToken) {
        getPreferences(context).edit().putString(KEY_QQ_ACCESS_TOKEN, accessToken).commit();
    }

    public static void setOpenId(Context context, String openId) {
        getPreferences(context).edit().putString(KEY_OPEN_ID, openId).commit();
    }
}
