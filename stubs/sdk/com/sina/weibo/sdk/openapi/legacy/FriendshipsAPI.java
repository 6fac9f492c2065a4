// Stand-in for the Sina Weibo SDK 2.x legacy API (not served by any registry): only the members the app calls.
// Behaviour: the Weibo service is not there; friends answers
// listener.onWeiboException(new WeiboException("cancelled")) at once. There is no test hook here.
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class FriendshipsAPI {
    public FriendshipsAPI(Oauth2AccessToken accessToken) {
    }

    public void friends(String uid, int count, int cursor, boolean trimStatus, RequestListener listener) {
        listener.onWeiboException(new WeiboException("cancelled"));
    }
}
