// Stand-in for the Sina Weibo SDK 2.x (not served by any registry): only the members the app calls.
// Holds the app's settings for SsoHandler; nothing is read back.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }
}
