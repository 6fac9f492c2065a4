// Stand-in for the Sina Weibo SDK share API (not served by any registry): only the members the app calls.
// Nothing in the stand-ins sends one; a test may build one and hand it to the app's handler.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
