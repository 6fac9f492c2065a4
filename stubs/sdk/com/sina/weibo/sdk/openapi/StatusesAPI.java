// Stand-in for the Sina Weibo SDK (2.x and 3.x constructors; not served by any registry): only the
// members the app calls.
// Behaviour: the Weibo service is not there; every post answers
// listener.onWeiboException(new WeiboException("cancelled")) at once. There is no test hook here.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {
    public StatusesAPI(Oauth2AccessToken accessToken) {
    }

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    public void update(String content, String lat, String lon, RequestListener listener) {
        listener.onWeiboException(new WeiboException("cancelled"));
    }

    public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        listener.onWeiboException(new WeiboException("cancelled"));
    }

    public void uploadUrlText(String content, String imageUrl, String picIds, String lat, String lon,
            RequestListener listener) {
        listener.onWeiboException(new WeiboException("cancelled"));
    }
}
