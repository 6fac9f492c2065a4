package psychology.utan.com.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;
import com.mivelor.unity_base_dev_helper.comn_helper.AppHelper;
import com.mivelor.unity_base_dev_helper.dev_utils.java.javabean.UtilsGsonJavaBean;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import psychology.utan.com.BuildConfig;

/**
 * 请求头、会话参数等用到的设备与应用信息
 */
public class UtilsTest {

    private static final Gson gson = new UtilsGsonJavaBean().getGson();

    public static Gson getGson() {
        return gson;
    }

    /**
     * 应用的版本名称
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设备号(ANDROID_ID)
     */
    public static String getDevicedId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 渠道号
     */
    public static String getChannel() {
        return BuildConfig.FLAVOR;
    }

    /**
     * 手机最后已知的坐标 "经度,纬度",没有时为空串
     */
    public static String getLocation() {
        LocationManager locationManager = (LocationManager) AppHelper.getInstance().getAppContext().getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        if (location == null) {
            return "";
        }
        return location.getLongitude() + "," + location.getLatitude();
    }

    /**
     * 本机的IPv4地址,没有时为空串
     */
    public static String getIp(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 手机型号
     */
    public static String getMobileType() {
        return Build.MODEL;
    }

    /**
     * 当前网络类型:wifi、mobile,无网络时为none
     */
    public static String getNetState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppHelper.getInstance().getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "none";
        }
        return networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * 服务器(php)返回的秒数转为显示时间
     */
    public static String getPhpTimeStr(long phpSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(phpSeconds * 1000));
    }

    /**
     * 是否安装了支付宝客户端
     */
    public static boolean checkAliPayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
