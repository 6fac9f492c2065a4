/*
 * Starts a QQ login through the Tencent SDK and passes the resulting access token and openid to a
 * listener supplied by the caller. create builds the Tencent instance and launches the login from
 * either the fragment or the activity. The host must forward its activity results through
 * onActivityForResult so the SDK can report the outcome to BaseUiListener. create has to run
 * first, because that forwarding uses the instance it creates.
 */
package com.ixnefen.app.sdk.utanshare.author;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.ixnefen.app.sdk.utanshare.AppKey;

import org.json.JSONObject;

public class QQAuthor {
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_FRAGMENT = 2;

    private Activity activity;
    private Fragment fragment;
    private QQAuthorSuccessListener listener;
    private Tencent mTencent;

    public QQAuthor(Activity activity, Fragment fragment, QQAuthorSuccessListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.fragment = fragment;
    }

    /**
     * Does nothing without an activity, because the Tencent instance is created from it. A type
     * other than TYPE_FRAGMENT or TYPE_ACTIVITY still creates the instance but launches no login.
     * "all" is the requested scope.
     */
    public void create(int type) {
        if (activity != null) {
            mTencent = Tencent.createInstance(AppKey.QQ_APP_KEY, activity);
            if (type == TYPE_FRAGMENT){
                mTencent.login(fragment, "all", new BaseUiListener(listener));
            }else if(type == TYPE_ACTIVITY){
                mTencent.login(activity, "all", new BaseUiListener(listener));
            }

        }
    }

    /**
     * Until create has run, mTencent is null and the result is dropped.
     */
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface QQAuthorSuccessListener {
        /**
         * 授权成功
         * @param accessToken
         * @param openId
         */
        public void qqAuthorSuccess(String accessToken, String openId);
    }

    public static class BaseUiListener implements IUiListener {
        QQAuthorSuccessListener listener;

        public BaseUiListener(QQAuthorSuccessListener listener) {
            this.listener = listener;
        }

        public void onComplete(Object response) {
            doComplete((JSONObject)response);
        }

        protected void doComplete(JSONObject values) {
            // optString returns an empty string for a missing key, so the listener can receive ""
            // instead of null.
            String accessToken = values.optString("access_token");
            String openId = values.optString("openid");

            if(listener != null) {
                listener.qqAuthorSuccess(accessToken, openId);
            }
        }
        /**
         * Errors and cancellation do nothing here, so the caller's listener only ever hears of a
         * successful login.
         */
        public void onError(UiError e) {
        }

        public void onCancel() {
        }
    }

}
