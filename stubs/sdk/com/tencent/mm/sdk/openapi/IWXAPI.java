// Stand-in for the WeChat SDK (old libammsdk, not served by any registry): only the members the app calls.
// The only implementation is the one WXAPIFactory returns (see its comment for the behaviour).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean sendReq(BaseReq req);
}
