/*
 * Two static helpers: one returns a context's Resources after a null check, the other reports the
 * platform API level.
 */
package com.mivelor.unity_base_dev_helper.dev_utils.android;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsObject;

public class UtilsApp {

    private static final UtilsLog lg = UtilsLog.getLogger(UtilsApp.class.getSimpleName());

    /**
     * @param context 上下文
     * @return 资源对象
     */
    public static Resources getResources(Context context) {
        UtilsObject.checkObjNotNull(context);
        return context.getResources();
    }

    public static int getAndroidSDKVersion() {
        // Build.VERSION.SDK holds the API level as a string, so it is parsed; a non-numeric value
        // would throw NumberFormatException.
        int version = Integer.valueOf(Build.VERSION.SDK);
        return version;
    }
}
