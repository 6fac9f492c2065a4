// Stand-in for the WeChat SDK (old libammsdk, not served by any registry): only the members the app calls.
// com.tencent.mm.sdk.modelmsg.WXMediaMessage extends this class.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXMediaMessage {
    /** Marker for the objects a message can carry. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** Accepted and dropped: nothing is ever sent to WeChat. */
    public void setThumbImage(Bitmap thumb) {
    }
}
