/*
 * Offers deprecated static entry points for the local IP address, provider name and network type.
 * Each passes its argument straight to NetworkUtils and returns that result unchanged.
 */
package com.ixnefen.app.sdk.utancommon.net;

import android.content.Context;

@Deprecated
public class Network {

    @Deprecated
    public static String getLocalIpAddress() {
        return NetworkUtils.getLocalIpAddress();
    }

    @Deprecated
    public static String getProvidersName(Context context) {
        return NetworkUtils.getProvidersName(context);
    }


    @Deprecated
    public static String getNetworkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }

}
