// Stand-in for the WeChat SDK (old libammsdk, not served by any registry): only the members the app calls.
// Concrete so that a test can build one for WXAPIFactory.setNextAnswer(BaseResp).
package com.tencent.mm.sdk.openapi;

/** An answer delivered to IWXAPIEventHandler.onResp. */
public class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
