package com.ixnefen.app.sdk.utancommon.jump;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 页面跳转基类
 */
public class BaseJumpHelper {

    /**
     * 用系统浏览器打开链接
     */
    public static void openSysBrowser(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
