// Stand-in for the Tencent QQ open SDK (not served by any registry): only the members the app calls.
//
// Behaviour: QQ is not there. login, shareToQQ, shareToQzone and invite answer listener.onCancel()
// at once; onActivityResult does nothing. The session is valid while the access token set through
// setAccessToken (or a test answer) is non-empty and its lifetime has not run out.
//
// Test hook (the only way to get another answer): Tencent.setNextAnswer(Object jsonOrNull).
// The next login(...) then calls listener.onComplete(answer) instead of onCancel() and clears it;
// when the answer is a JSONObject, its access_token / openid / expires_in (seconds) become that
// Tencent's session. setNextAnswer(null) clears a pending answer. A login answered this way is the
// app's QQ sign-in: QQAuth then reports a valid session and UserInfo answers with the same JSON
// (its nickname / gender / figureurl), until the next setNextAnswer call.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public class Tencent {
    private static Object nextAnswer;
    private static JSONObject signedIn;

    private String openId;
    private String accessToken;
    private long expiresAtMillis;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Test hook: see the comment at the top of this file. */
    public static synchronized void setNextAnswer(Object jsonOrNull) {
        nextAnswer = jsonOrNull;
        signedIn = null;
    }

    /** The JSON of the last login answered through the test hook, or null. */
    public static synchronized JSONObject getSignedIn() {
        return signedIn;
    }

    private static synchronized Object takeAnswer() {
        Object answer = nextAnswer;
        nextAnswer = null;
        return answer;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    /** expiresInSeconds: remaining lifetime in seconds, as a decimal string. */
    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresInSeconds);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        this.expiresAtMillis = System.currentTimeMillis() + seconds * 1000L;
    }

    public boolean isSessionValid() {
        return accessToken != null && accessToken.length() > 0
                && expiresAtMillis > System.currentTimeMillis();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        answerLogin(listener);
    }

    public void login(android.support.v4.app.Fragment fragment, String scope, IUiListener listener) {
        answerLogin(listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onCancel();
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onCancel();
    }

    public void invite(Activity activity, Bundle params, IUiListener listener) {
        listener.onCancel();
    }

    private void answerLogin(IUiListener listener) {
        Object answer = takeAnswer();
        if (answer == null) {
            listener.onCancel();
            return;
        }
        if (answer instanceof JSONObject) {
            JSONObject json = (JSONObject) answer;
            synchronized (Tencent.class) {
                signedIn = json;
            }
            setOpenId(json.optString("openid", null));
            setAccessToken(json.optString("access_token", null), json.optString("expires_in", "0"));
        }
        listener.onComplete(answer);
    }
}
