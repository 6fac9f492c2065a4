package com.ixnefen.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 设备、应用信息
 */
public class TelephoneUtil {

    private static final String DEFAULT_UMENG_CHANNEL = "X27";

    private Context mContext;

    private TelephoneUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static TelephoneUtil getInstance(Context context) {
        return new TelephoneUtil(context);
    }

    public PackageInfo getPackageInfo() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * WIFI网卡MAC地址，取不到时返回null
     */
    public String getMacAddress() {
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    /**
     * IMEI，取不到时返回null（Android 10起普通应用读取会抛SecurityException）
     */
    public String getDeviceId() {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * 取不到MAC或IMEI时使用的标识：首次生成后保存在本地
     */
    public String getAppId() {
        SharedPreferences sp = mContext.getSharedPreferences("telephone_util", Context.MODE_PRIVATE);
        String appId = sp.getString("app_id", null);
        if (appId == null) {
            appId = UUID.randomUUID().toString();
            sp.edit().putString("app_id", appId).commit();
        }
        return appId;
    }

    public String getUserAgentForRequest() {
        return "utanxl" + getPackageInfo().versionName + "Phonesystle:" + Build.MODEL + "systemversion:"
                + Build.VERSION.RELEASE;
    }

    /**
     * 渠道号：manifest中的 meta-data UMENG_CHANNEL
     */
    public static String getUmengVersion(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && appInfo.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return DEFAULT_UMENG_CHANNEL;
    }
}
