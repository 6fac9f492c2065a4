/*
 * Keeps a deprecated static network-type lookup that returns NetworkUtils.getNetworkType for the
 * given context.
 */
package com.ixnefen.app.sdk.utancommon.net;

import android.content.Context;

@Deprecated
public class NetworkType {

    @Deprecated
    public static String getNetworkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }
}
