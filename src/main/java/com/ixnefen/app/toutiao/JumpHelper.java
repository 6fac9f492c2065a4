/*
 * Static navigation helpers that build an explicit Intent for one screen and start it from the
 * caller's context. The browser screen receives its URL, title and share flag as Intent extras.
 * The personal-center jump also applies an enter animation, which needs an Activity.
 */
package com.ixnefen.app.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixnefen.app.sdk.utancommon.jump.BaseJumpHelper;
import com.ixnefen.app.toutiao.activity.BrowerActivity;
import com.ixnefen.app.toutiao.activity.PersionCenterActivity;
import com.ixnefen.app.toutiao.activity.SettingActivity;

public class JumpHelper extends BaseJumpHelper {

    /**
     * 个人中心
     * @param context
     */
    public static void showPersionCenterActivity(Context context){
        Intent intent = new Intent(context,PersionCenterActivity.class);
        // The context must be an Activity, because the following line casts it to set the enter
        // transition, and a non-Activity context would throw.
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.popwindwo_in,0);
    }

    /**
     * 展示设置界面
     * @param context
     */
    public static void showSettingActivity(Context context){
        Intent intent = new Intent(context,SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开自带的浏览器
     * @param context
     * @param url
     * @param title
     * @param isShare
     */
    public static void openBrowerActivity(Context context, String url, String title, boolean isShare) {
        Intent intent = new Intent(context, BrowerActivity.class);
        // Any screen reading these values must use these exact key strings.
        intent.putExtra("broweractivity_webview_url", url);
        intent.putExtra("broweractivity_webview_title", title);
        intent.putExtra("broweractivity_webview_is_share", isShare);
        context.startActivity(intent);
    }


}
