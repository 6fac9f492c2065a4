// Stand-in for the Sina Weibo SDK 2.x (not served by any registry): only the members the app calls.
// Behaviour: the Weibo service is not there; show answers
// listener.onWeiboException(new WeiboException("cancelled")) at once. There is no test hook here.
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
    public UsersAPI(Oauth2AccessToken accessToken) {
    }

    public void show(long uid, RequestListener listener) {
        listener.onWeiboException(new WeiboException("cancelled"));
    }
}
