/*
 * Sends a WeChat login request for the snsapi_userinfo scope, or shows a toast when the WeChat app
 * is not installed.
 */
package com.ixnefen.app.sdk.utanshare.author;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixnefen.app.sdk.utanshare.AppKey;
import com.ixnefen.app.sdk.utanshare.R;

public class WeixinAuthor {
    /**
     * 微信授权
     */
    public static void create(Activity activity) {
        // This first instance is used only to check whether WeChat is installed. A second
        // instance, created with true as its last argument, sends the request.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, AppKey.WEIXIN_APP_ID, false);
        api.registerApp(AppKey.WEIXIN_APP_ID);
        Boolean isSetupWx = api.isWXAppInstalled();
        if (!isSetupWx) {
            if (activity != null)
                Toast.makeText(activity, R.string.weichat_version_low, Toast.LENGTH_LONG).show();
        } else {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, AppKey.WEIXIN_APP_ID, true);
            iwxapi.registerApp(AppKey.WEIXIN_APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks the user to authorize access to their profile.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            iwxapi.sendReq(req);
        }
    }
}
