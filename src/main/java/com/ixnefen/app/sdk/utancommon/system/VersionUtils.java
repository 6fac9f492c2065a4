package com.ixnefen.app.sdk.utancommon.system;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixnefen.app.sdk.utancommon.App;
import com.ixnefen.common.util.TelephoneUtil;

/**
 * 版本信息
 */
public class VersionUtils {

    public static String getVersion() {
        return getVersion(App.getApplication());
    }

    /**
     * @return versionName，取不到时返回空串
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return 渠道号(meta-data UMENG_CHANNEL)
     */
    public static String getUmengVersion(Context context) {
        return TelephoneUtil.getUmengVersion(context);
    }
}
