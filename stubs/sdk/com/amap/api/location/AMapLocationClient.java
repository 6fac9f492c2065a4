// Stand-in for the AMap (Gaode) location SDK (not served by any registry): only the members the app calls.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** There is no location service: startLocation() delivers one failed fix to the listener on the main thread. */
public class AMapLocationClient {

    /** Non-zero: no location provider. */
    private static final int ERROR_NO_PROVIDER = 12;

    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        final AMapLocationListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onLocationChanged(new AMapLocation(ERROR_NO_PROVIDER, "no location service"));
            }
        });
    }
}
