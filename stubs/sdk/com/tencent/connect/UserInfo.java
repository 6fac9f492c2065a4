// Stand-in for the Tencent QQ open SDK (not served by any registry): only the members the app calls.
// Behaviour: the QQ profile service is not there; getUserInfo answers listener.onCancel() at once, unless
// a login was answered through Tencent.setNextAnswer: then it answers onComplete with that JSON.
package com.tencent.connect;

import com.tencent.tauth.Tencent;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        if (Tencent.getSignedIn() == null) {
            listener.onCancel();
        } else {
            listener.onComplete(Tencent.getSignedIn());
        }
    }
}
