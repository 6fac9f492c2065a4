// Stand-in for the WeChat SDK (modelmsg layout, not served by any registry): only the members the app calls.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
