// Stand-in for the WeChat SDK (modelmsg layout, not served by any registry): only the members the app calls.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.openapi.BaseReq;

public final class SendAuth {
    private SendAuth() {
    }

    /** Sign-in request; nothing is sent (see WXAPIFactory). */
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }
}
