package com.mivelor.unity_base_dev_helper.dev_utils.android.regular;

import android.util.DisplayMetrics;

import com.mivelor.unity_base_dev_helper.comn_helper.AppHelper;

/**
 * 屏幕尺寸,取自AppHelper的app context
 */
public class RegularManager {
    private static final RegularManager ins = new RegularManager();

    public static RegularManager getIns() {
        return ins;
    }

    public int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    private DisplayMetrics getDisplayMetrics() {
        return AppHelper.getInstance().getAppContext().getResources().getDisplayMetrics();
    }
}
