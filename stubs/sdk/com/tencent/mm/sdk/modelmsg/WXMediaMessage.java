// Stand-in for the WeChat SDK (modelmsg layout, not served by any registry): only the members the app calls.
// Reuses com.tencent.mm.sdk.openapi.WXMediaMessage (title, description, mediaObject, setThumbImage).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage extends com.tencent.mm.sdk.openapi.WXMediaMessage {
    public WXMediaMessage() {
        super(null);
    }

    public WXMediaMessage(WXWebpageObject webpage) {
        super(webpage);
    }
}
