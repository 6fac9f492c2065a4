// Stand-in for the WeChat SDK (old libammsdk, not served by any registry): only the members the app calls.
package com.tencent.mm.sdk.openapi;

/** A request the app hands to IWXAPI.sendReq. */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
