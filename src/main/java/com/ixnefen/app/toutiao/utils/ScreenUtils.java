package com.ixnefen.app.toutiao.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {

    public static int dip2px(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(int dip, Activity activity) {
        return (int) (dip * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
