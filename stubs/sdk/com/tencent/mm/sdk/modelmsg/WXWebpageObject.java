// Stand-in for the WeChat SDK (modelmsg layout, not served by any registry): only the members the app calls.
// Reuses com.tencent.mm.sdk.openapi.WXWebpageObject (webpageUrl).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject extends com.tencent.mm.sdk.openapi.WXWebpageObject {
}
