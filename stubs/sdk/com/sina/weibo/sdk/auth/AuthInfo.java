// Stand-in for the Sina Weibo SDK 3.x (not served by any registry): only the members the app calls.
// Holds the app's settings for SsoHandler; nothing is read back.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
