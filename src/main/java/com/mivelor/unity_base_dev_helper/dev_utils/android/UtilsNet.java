/*
 * Reports whether wifi is switched on and the wifi network is actually connected.
 */
package com.mivelor.unity_base_dev_helper.dev_utils.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

public class UtilsNet {
    private static final UtilsLog lg = UtilsLog.getLogger(UtilsNet.class);

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        boolean connected = false;
        // The wifi radio is checked first; if it is off, or no WifiManager exists, the result is
        // false and connectivity is never queried.
        if (wifiMgr != null && wifiMgr.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);//定义网络连接管理者
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//获取网络连接是wifi连接
            // getNetworkInfo returns null when the device has no wifi network type, which also
            // yields false.
            connected = wifiInfo != null && wifiInfo.isConnected();
        }
        return connected;
    }

}
