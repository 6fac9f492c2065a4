/*
 * Shows short toasts through one cached Toast built from the context given to setAppContext, which
 * must be called first. Later messages replace the text and show again instead of stacking new
 * toasts.
 */
package com.mivelor.unity_base_dev_helper.dev_utils.android;

import android.content.Context;
import android.widget.Toast;

import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsObject;

/**
 * Toast 小显示
 */
public class UtilsToast {
    /**
     * Created on the first show with LENGTH_SHORT and reused afterwards, so every later message
     * keeps that duration.
     */
    private static Toast toast = null;
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * @param msg 显示信息
     */
    public static void show(String msg) {  //不重复显示:复用已有的Toast并覆盖文本
        UtilsObject.checkObjNotNull(appContext);
        if (toast == null) {
            toast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
