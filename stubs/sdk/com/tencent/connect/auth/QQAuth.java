// Stand-in for the Tencent QQ open SDK (not served by any registry): only the members the app calls.
// Behaviour: the session is the one a Tencent login answered through the test hook (Tencent.setNextAnswer);
// without one, isSessionValid() is false.
package com.tencent.connect.auth;

import com.tencent.tauth.Tencent;

import android.content.Context;

public class QQAuth {
    private final QQToken token = new QQToken();

    private QQAuth() {
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    public boolean isSessionValid() {
        return Tencent.getSignedIn() != null;
    }

    public QQToken getQQToken() {
        return token;
    }
}
