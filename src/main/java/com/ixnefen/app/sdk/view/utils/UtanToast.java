/*
 * Static helpers that show short toasts from a string, a string resource id or a request-error
 * message. Overloads without a Context use the application from App.getApplication().
 */
package com.ixnefen.app.sdk.view.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixnefen.app.sdk.utancommon.App;

public class UtanToast {

    public  static void toastShow(Context context ,int arg) {
        // Resolves the resource id through the given context, then uses the string overload, so
        // empty resource text shows nothing.
        String args = context.getResources().getString(arg);
        toastShow(context, args);
    }
    public  static void toastShow(Context context ,String arg) {
          // Null or empty text is skipped silently, with no toast.
          if(!TextUtils.isEmpty(arg))
              Toast.makeText(context, arg, Toast.LENGTH_SHORT).show();

          }

    /**
     * 通知toast
     * @param message
     */
    @Deprecated
    public static void toastShow(String message){
        Toast.makeText(App.getApplication(),message,Toast.LENGTH_SHORT).show();
    }
    public static void show(String message){
        // Unlike the Context overload, this one has no empty check.
        Toast.makeText(App.getApplication(),message,Toast.LENGTH_SHORT).show();
    }
    /**
     * 通知toast
     * @param message
     */
    @Deprecated
    public static void toastShow(int message){
        Toast.makeText(App.getApplication(), App.getApplication().getString(message), Toast.LENGTH_SHORT).show();
    }
    public static void show(int message){
        Toast.makeText(App.getApplication(), App.getApplication().getString(message), Toast.LENGTH_SHORT).show();
    }

    public static void toastShowOfRequestError(String msg){
        // A null or empty message falls back to a fixed Chinese text meaning "failed to request
        // data".
        if(!TextUtils.isEmpty(msg))
            show(msg);
        else
            show("请求数据失败");
    }
}
