// Stand-in for the Sina Weibo SDK share API (not served by any registry): only the members the app calls.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
