// Stand-in for the Tencent QQ open SDK (not served by any registry): only the members the app calls.
// Behaviour: nothing the app calls ever gives a QQAuth a token, so isSessionValid() is always false.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
    private final QQToken token = new QQToken();

    private QQAuth() {
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    public boolean isSessionValid() {
        return false;
    }

    public QQToken getQQToken() {
        return token;
    }
}
