// Stand-in for the WeChat SDK (old libammsdk, not served by any registry): only the members the app calls.
// com.tencent.mm.sdk.modelmsg.WXWebpageObject extends this class.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
