// Stand-in for the WeChat SDK (modelmsg layout, not served by any registry): only the members the app calls.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    /** Sign-in request; WXAPIFactory says how it is answered. */
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }

    /** Sign-in answer: code is what the app trades for a token at api.weixin.qq.com. */
    public static class Resp extends BaseResp {
        public String code;
    }
}
