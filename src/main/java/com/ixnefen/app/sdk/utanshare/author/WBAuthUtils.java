/*
 * Runs Weibo single sign-on, saves a valid token through AccessTokenKeeper and reports the token
 * and uid to a WeiboAuthorSSOListener. create builds an AuthInfo from the app key, redirect URL
 * and scope, reuses the SsoHandler it was given or makes a new one, and starts client SSO with an
 * AuthListener. The host activity must pass its results to onActivityForResult so the handler can
 * finish and call AuthListener. Failure, cancellation and exceptions only show toasts.
 */
package com.ixnefen.app.sdk.utanshare.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.ixnefen.app.sdk.utanshare.AccessTokenKeeper;
import com.ixnefen.app.sdk.utanshare.AppKey;

public class WBAuthUtils {

    private Activity activity;
    private WeiboAuthorSSOListener weiboAuthorSSOListener;
    /**
     * Either passed in by the caller or created in create. It is kept in a field so the handler
     * that started authorization is the one that receives the activity result.
     */
    private SsoHandler mSsoHandler;

    public WBAuthUtils(Activity activity, WeiboAuthorSSOListener weiboAuthorSSOListener, SsoHandler mSsoHandler) {
        this.activity = activity;
        this.weiboAuthorSSOListener = weiboAuthorSSOListener;
        this.mSsoHandler = mSsoHandler;
    }

    /**
     * Weibo 授权
     */
    public void create() {
        if (activity != null) {
            AuthInfo mAuthInfo = new AuthInfo(activity, AppKey.WEIBO_APP_KEY, AppKey.WEIBO_REDIRECT_URL, AppKey.SCOPE);
            // A handler from the caller is reused, which keeps it the same object the caller's
            // activity forwards results to.
            if (mSsoHandler == null){
                mSsoHandler = new SsoHandler(activity, mAuthInfo);
            }
            mSsoHandler.authorizeClientSso(new AuthListener(activity, weiboAuthorSSOListener));
        }
    }

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // If no handler was passed in and create has not run, the result is ignored.
        if (mSsoHandler != null) {
            if (mSsoHandler != null){
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }


    /**
     * SDK 授权回调类，该类的onComplete(Bundle values)、onCancel()和onWeiboException(WeiboException e)方法会在授权结束后被调用
     */
    static class AuthListener implements WeiboAuthListener {
        private Activity activity;
        private WeiboAuthorSSOListener weiboAuthorSSOListener;
        private Oauth2AccessToken mAccessToken;

        public AuthListener(Activity activity, WeiboAuthorSSOListener weiboAuthorSSOListener) {
            this.activity = activity;
            this.weiboAuthorSSOListener = weiboAuthorSSOListener;
        }

        @Override
        public void onComplete(Bundle values) {
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);// 从 Bundle 中解析 Token
            mAccessToken.getPhoneNum();
            // Only a token with a valid session is saved and reported. Otherwise the user sees a
            // failure toast.
            if (mAccessToken.isSessionValid()) {
                // The token is saved before the listener is called, so a listener that reads
                // AccessTokenKeeper, as WeiboShare's retry does, finds it.
                AccessTokenKeeper.writeAccessToken(activity, mAccessToken);
                Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();
                if (weiboAuthorSSOListener != null) {
                    weiboAuthorSSOListener.weiboAuthorSuccess(mAccessToken.getToken(), mAccessToken.getUid());
                }
            } else {
                // The "code" entry is added only when it is non-empty. For a code X the toast
                // reads "授权失败\nObtained the code: X".
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(activity, "取消授权", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(activity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    public interface WeiboAuthorSSOListener {
        /**
         * 微博授权成功
         * @param token
         * @param uid
         */
        public void weiboAuthorSuccess(String token, String uid);
    }
}
