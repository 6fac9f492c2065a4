// Stand-in for the WeChat SDK (old libammsdk, not served by any registry): only the members the app calls.
// com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req extends the Req here.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    /** Share request; nothing is sent (see WXAPIFactory). */
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return 2;
        }
    }
}
