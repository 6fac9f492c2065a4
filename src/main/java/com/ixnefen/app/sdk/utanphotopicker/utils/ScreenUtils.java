package com.ixnefen.app.sdk.utanphotopicker.utils;

import android.app.Activity;

/**
 * 屏幕工具
 */
public class ScreenUtils {

    /**
     * 状态栏高度
     */
    public static int getStatusHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return activity.getResources().getDimensionPixelSize(id);
    }
}
