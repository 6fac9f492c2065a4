// Stand-in for the Sina Weibo SDK (2.x WeiboAuth and 3.x AuthInfo layouts; not served by any
// registry): only the members the app calls.
//
// Behaviour: Weibo is not there. authorize and authorizeClientSso answer listener.onCancel() at
// once; authorizeCallBack does nothing.
//
// Test hook (the only way to get another answer): SsoHandler.setNextAnswer(Bundle values).
// The next authorize/authorizeClientSso then calls listener.onComplete(values) instead and clears
// it (Oauth2AccessToken.parseAccessToken reads access_token, expires_in, uid, phone_num).
// setNextAnswer(null) clears a pending answer.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private static Bundle nextAnswer;

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /** Test hook: see the comment at the top of this file. */
    public static synchronized void setNextAnswer(Bundle values) {
        nextAnswer = values;
    }

    private static synchronized Bundle takeAnswer() {
        Bundle values = nextAnswer;
        nextAnswer = null;
        return values;
    }

    public void authorize(WeiboAuthListener listener) {
        answer(listener);
    }

    public void authorizeClientSso(WeiboAuthListener listener) {
        answer(listener);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    private static void answer(WeiboAuthListener listener) {
        Bundle values = takeAnswer();
        if (values == null) {
            listener.onCancel();
        } else {
            listener.onComplete(values);
        }
    }
}
