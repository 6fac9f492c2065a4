// Stand-in for the WeChat SDK (modelmsg layout, not served by any registry): only the members the app calls.
// Reuses com.tencent.mm.sdk.openapi.SendMessageToWX.Req (fields transaction/message/scene, WXScene* constants).
package com.tencent.mm.sdk.modelmsg;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends com.tencent.mm.sdk.openapi.SendMessageToWX.Req {
    }
}
