// Stand-in for the WeChat SDK (modelmsg layout, not served by any registry): only the members the app calls.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    /** The bitmap is not kept (the app recycles it right after): nothing is ever sent to WeChat. */
    public WXImageObject(Bitmap bitmap) {
    }
}
