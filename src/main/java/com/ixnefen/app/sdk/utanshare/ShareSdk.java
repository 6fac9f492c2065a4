package com.ixnefen.app.sdk.utanshare;

import android.app.Activity;

import com.ixnefen.app.sdk.utanshare.weibo.WeiboShare;
import com.ixnefen.app.sdk.utanshare.weixin.WeixinShare;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 按 ShareParams.whichShare 分发到微信好友、朋友圈或微博
 */
public class ShareSdk {

    private static final String SHARE_WEIXIN = "com.sylalin.app.intent.action.share.weixin";
    private static final String SHARE_WEIXIN_FRIEND = "com.sylalin.app.intent.action.share.weixin_friend";
    private static final String SHARE_WEIBO = "com.sylalin.app.intent.action.share.weibo";

    public static void share(Activity activity, ShareParams shareParams, IWXAPI api, SsoHandler ssoHandler) {
        String which = shareParams.getWhichShare();
        if (SHARE_WEIXIN.equals(which)) {
            WeixinShare.shareWX(activity, WeixinShare.SHARE_TYPE_FRIENDS, shareParams.getMode(), shareParams, api);
        } else if (SHARE_WEIXIN_FRIEND.equals(which)) {
            WeixinShare.shareWX(activity, WeixinShare.SHARE_TYPE_CIRCLE_OF_FRIEND, shareParams.getMode(), shareParams, api);
        } else if (SHARE_WEIBO.equals(which)) {
            WeiboShare.shareWeibo(shareParams, activity, ssoHandler);
        }
    }
}
