/*
 * Collects device and system facts: screen diagonal, telephony and Wi-Fi identifiers, Build
 * fields, locale and installed package versions. Most methods read Build constants or a system
 * service on each call and keep no state. The device id is the exception. It is cached in a static
 * field, read back from the DEVICE_INFO preferences, and otherwise taken from UDIDUtils.
 * saveDeviceId writes that same preference entry.
 */
package com.ixnefen.app.sdk.utancommon.system;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ixnefen.app.sdk.utancommon.App;
import com.ixnefen.app.sdk.utancommon.cache.PreferencesUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DeviceInfo {

    /**
     * Uses the real display size, which includes system bars, divided by the exact per-axis dpi.
     * Below API 17 the point stays at 0,0 and the result is 0. Example: 1080x2340 at xdpi=ydpi=400
     * gives sqrt(2.7²+5.85²) ≈ 6.44.
     */
    public static double getScreenSizeOfDevice2(Activity activity) {
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        double x = Math.pow(point.x / dm.xdpi, 2);
        double y = Math.pow(point.y / dm.ydpi, 2);
        return Math.sqrt(x + y);
    }

    /**
     * Divides the pixel diagonal by the bucketed densityDpi rather than the exact dpi. Example:
     * 1080x1920 at 480 gives sqrt(1166400+3686400) ≈ 2202.9, and 2202.9 / 480 ≈ 4.59.
     */
    public static double getScreenSizeOfDevice() {
        DisplayMetrics dm = App.getApplication().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        double x = Math.pow(width, 2);
        double y = Math.pow(height, 2);
        double diagonal = Math.sqrt(x + y);
        int dens = dm.densityDpi;
        return diagonal / dens;
    }

    /**
     * 获取IMEI地址
     *
     * @return 返回IMEI地址
     */
    public static String getImeiAddr() {
        TelephonyManager telephonyMgr = (TelephonyManager) App.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyMgr.getDeviceId();
        // A null id becomes an empty string, which getDeviceidType treats as having no IMEI.
        return imei != null ? imei.toUpperCase().trim() : "";
    }


    /**
     * 获取硬件序列号
     *
     * @return sn
     */
    @SuppressLint("NewApi")
    private static String getSnAddr() {
        // Returns null at API level 8 or lower and Build.SERIAL above it.
        return (Build.VERSION.SDK_INT <= 8) ? null : android.os.Build.SERIAL;
    }


    /**
     * 获取MAC地址
     *
     * @return 返回MAC地址，获取不到时返回unknown
     */
    public static String getMacAddr() {
        WifiManager wifi = (WifiManager) App.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // Falls back to "unknown" when the connection info reports no MAC address.
        return info.getMacAddress() == null ? "unknown" : info.getMacAddress();
    }

    /**
     * 获取设备标识
     * 顺序为 imei==null ? sn==null ? mac
     *
     * @return 设备标识
     */
    public static String getDeviceidType() {
        // Checks in the order imei, sn, mac. Because getSnAddr is null only at API 8 or lower,
        // later versions answer imei or sn.
        return !TextUtils.isEmpty(getImeiAddr()) ? "imei" : getSnAddr() != null ? "sn" : "mac";
    }


    /**
     * Writes only the preference and leaves the cached deviceId field untouched. An id that
     * getDeviceId has already cached keeps being returned in this process.
     */
    public static void saveDeviceId(String deviceId) {
        PreferencesUtils preferencesUtils = new PreferencesUtils(DeviceInfo.DEVICE_INFO);
        preferencesUtils.put(DEVICE_ID, deviceId);
        preferencesUtils.apply();
    }

    /**
     * Preference file name and key shared by saveDeviceId and getDeviceId.
     */
    public static final String DEVICE_INFO = "DEVICE_INFO";
    public static final String DEVICE_ID = "device_id";

    /**
     * Process-wide cache of the device id; it stays empty until getDeviceId finds a non-empty
     * value.
     */
    private static String deviceId;

    public static String getDeviceId() {

        // An empty cache is refilled from the stored preference first, so a saved id wins over a
        // generated one.
        if (TextUtils.isEmpty(deviceId)) {
            PreferencesUtils preferencesUtils = new PreferencesUtils(DeviceInfo.DEVICE_INFO);
            preferencesUtils.setPreferenceName(DeviceInfo.DEVICE_INFO);
            deviceId = preferencesUtils.getString(DEVICE_ID);
        }
        // The UDIDUtils value is cached but not written back to preferences. An empty result
        // leaves the cache empty, so the lookup repeats on the next call.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UDIDUtils.getDeviceID();
        }


        return deviceId;

    }

    /**
     * 获取SubscriberId
     *
     * @param context 传入上下文
     * @return 返回subscriberId
     */
    public static String getSubscriberId(Context context) {
        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Concatenating with "" turns a null subscriber id into the text "null" instead of
        // returning null.
        return "" + telephonyMgr.getSubscriberId();
    }

    /**
     * 获取运营商SIM卡的信息
     *
     * @param context 传入上下文
     * @return 返回SIM卡的信息
     */
    public static String getSimOperator(Context context) {
        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // As with the subscriber id, a null operator code comes back as the text "null".
        return "" + telephonyMgr.getSimOperator();
    }

    /**
     * 获取品牌VENDOR
     *
     * @param context 传入上下文
     * @return 返回品牌
     */
    public static String getDeviceVendor(Context context) {
        return Build.MANUFACTURER;
    }

    /**
     * 获取品牌brand
     *
     * @param context 传入上下文
     * @return 返回brand
     */
    public static String getDeviceBrand(Context context) {
        return Build.BRAND;
    }

    /**
     * 获取设备MODEL
     *
     * @param context 传入上下文
     * @return 返回MODEL
     */
    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    /**
     * 获取操作系统名
     *
     * @param context 传入上下文
     * @return 返回操作系统名
     */
    public static String getOsName(Context context) {
        return "Android";
    }

    /**
     * 获取安卓标识
     *
     * @param context 传入上下文
     * @return 返回android_id
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }


    /**
     * 获取操作系统版本
     *
     * @param context 传入上下文
     * @return 返回操作系统版本
     */
    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取操作系统SDK版本
     *
     * @param context 传入上下文
     * @return 返回操作系统SDK版本
     */
    public static String getOsSdkVersion(Context context) {
        return Build.VERSION.SDK;
    }

    /**
     * 获取操作系统APILEVEL
     *
     * @param context 传入上下文
     * @return 返回操作系统版本号(RELEASE)
     */
    public static String getOsApiLevel(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取固件版本(FIRMWARE_VERSION)
     *
     * @param context 传入上下文
     * @return 返回固件版本(FIRMWARE_VERSION)
     */
    public static String getFirmwareVersion(Context context) {
        // Joins model, fingerprint and radio with underscores, giving MODEL_FINGERPRINT_RADIO.
        String buildVersion = Build.MODEL + "_";
        buildVersion += Build.FINGERPRINT + "_";
        buildVersion += Build.RADIO;
        return buildVersion;
    }

    /**
     * 获取LEOS的API-LEVEL
     *
     * @param context 传入上下文
     * @return 返回LEOS的API-LEVEL
     */
    public static String getLeosApiLevel(Context context) {
        return Build.DISPLAY;
    }

    /**
     * 获取来源标识（android:包名-版本名）
     *
     * @param context 传入上下文
     * @return 返回来源标识
     */
    public static String getSource(Context context) {
        // Builds "android:<package>-<versionName>", for example "android:a.b-1.0". If the lookup
        // throws, the version stays "unknown".
        String packagename = context.getPackageName();
        String versionname = "unknown";
        try {
            versionname = context.getPackageManager().getPackageInfo(packagename, 0).versionName;
        } catch (Exception e) {
        }

        String source = "android:" + packagename + "-" + versionname;
        return source;
    }


    /**
     * 获取语言
     *
     * @param context 传入上下文
     * @return 返回语言字段
     */
    public static String getLanguage(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Changes the underscore form to a dash, so zh_CN becomes zh-CN.
        return configuration.locale.toString().replace('_', '-');
    }

    /**
     * 获取设备种类(Device-type)
     *
     * @param context 传入上下文
     * @return 返回设备种类
     */
    public static String getDeviceCategory(Context context) {
        return "unknown";
    }

    /**
     * 获取设备种类(Device-family)
     *
     * @param context 传入上下文
     * @return 返回设备种类
     */
    public static String getDeviceFamily(Context context) {
        return "unknown";
    }


    /**
     * 获取应用商店版本
     *
     * @param context 传入上下文
     * @return 返回应用商店版本
     */
    public static String getAppstoreVersion(Context context) {
        String appvesionname = "unknown";
        try {
            // Reads the version name of one fixed package. Any exception, such as the package not
            // being installed, leaves "unknown".
            appvesionname = context.getPackageManager()
                    .getPackageInfo("com.lenovo.leos.appstore", 0).versionName;
        } catch (Exception e) {
        }
        return appvesionname;

    }


    /**
     * 获取LEOS版本（LEOS version:1.7.002 -> 1.7）
     *
     * @param context 传入上下文
     * @return 返回LEOS版本
     */
    public static String getLeosVersion(Context context) {
        // A missing or unreadable file is swallowed by the IOException catch, and the result is
        // then "unknown".
        String operating = null;
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/etc/version.conf"),
                    1024);
            try {
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    // Each matching line overwrites the last, so the final line containing
                    // "operating" wins. The text after its first comma is kept, or the whole line
                    // if it has no comma.
                    if (line.indexOf("operating") != -1) {
                        operating = line.substring(line.indexOf(',') + 1, line.length());
                    }
                }
            } finally {
                bufferedReader.close();
            }
        } catch (IOException e) {
        }
        String ss = "unknown";
        if (operating != null) {
            // The kept text must split on colons into exactly two parts. The first three
            // characters of the second part are returned, so "os:1.7.002" gives "1.7"; any other
            // shape gives "unknown".
            String[] string = operating.split(":");
            if (string.length == 2) {
                ss = string[1].substring(0, 3);
            }
        }
        return ss;

    }


}
