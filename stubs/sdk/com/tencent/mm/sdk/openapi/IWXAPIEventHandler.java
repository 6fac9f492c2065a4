// Stand-in for the WeChat SDK (old libammsdk, not served by any registry): only the members the app calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
