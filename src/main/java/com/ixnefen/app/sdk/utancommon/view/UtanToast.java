/*
 * Shows short toasts from a string or a string resource, either on a given Context or on
 * App.getApplication(). The Context variants skip empty text, while the application variants show
 * whatever they receive.
 */
package com.ixnefen.app.sdk.utancommon.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixnefen.app.sdk.utancommon.App;

/**
 * Toast 工具类
 */
public class UtanToast {

    /**
     * 吐司一下
     *
     * @param resourceId
     */
    public static void toastShow(Context context, int resourceId) {
        // The resource is resolved to a string first, so an empty resource string shows nothing.
        toastShow(context, context.getResources().getString(resourceId));
    }

    public static void toastShow(Context context, String tips) {
        if (!TextUtils.isEmpty(tips)) {
            Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 直接使用全局属性吐司一下
     * @param tips
     */
    @Deprecated
    public static void toastShow(String tips) {
        // Unlike the Context variant, this does not check for empty text.
        Toast.makeText(App.getApplication(), tips, Toast.LENGTH_SHORT).show();
    }

    public static void show(String tips) {
        Toast.makeText(App.getApplication(), tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * 使用全局属性吐司一下
     *
     * @param resourceId
     */
    @Deprecated
    public static void toastShow(int resourceId) {
        Toast.makeText(App.getApplication(), App.getApplication().getString(resourceId), Toast.LENGTH_SHORT).show();
    }

    public static void show(int resourceId) {
        Toast.makeText(App.getApplication(), App.getApplication().getString(resourceId), Toast.LENGTH_SHORT).show();
    }



    /**
     * Shows the given message, or a fixed failure message when it is null or empty.
     */
    public static void toastShowOfRequestError(String message) {
        if (!TextUtils.isEmpty(message)) {
            UtanToast.show(message);
        } else {
            UtanToast.show("请求数据失败");
        }
    }
}
