package com.mivelor.unity_base_dev_helper.dev_utils.android;

import android.content.Context;
import android.content.pm.PackageInfo;

public class UtilsSystem {

    /**
     * @return apk文件的包名,读不出时为null
     */
    public static String getPackageNameThroughApkPath(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }
}
