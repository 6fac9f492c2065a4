// Stand-in for the Tencent QQ open SDK (not served by any registry): only the members the app calls.
// Behaviour: the QQ profile service is not there; getUserInfo answers listener.onCancel() at once.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onCancel();
    }
}
