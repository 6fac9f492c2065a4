/*
 * Starts another activity from the given Activity, optionally with an extras bundle and custom
 * transition animations. Every public overload ends in skip, which reads the request code: the
 * sentinel -1 means a plain start, and any other value means a start for result. The for-result
 * overloads reject -1 so that a result request cannot turn into a plain start.
 */
package com.mivelor.unity_base_dev_helper.dev_utils.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

public class UtilsIntent {

    /**
     * Sentinel meaning "no result wanted"; skipActivity always passes it, and
     * skipActivityForResult refuses it.
     */
    private static final int DIVIDER_USER_REQUEST_OR_SYSTEM_CREATE = -1;  //分隔 用户手动创建和系统创建 的请求码
    private static final UtilsLog lg = UtilsLog.getLogger(UtilsIntent.class).setInVisiable();

    public static void skipActivity(Activity target, Class<?> cls) {
        skipActivity(target, cls, null, null, null);
    }

    public static void skipActivity(Activity target, Class<?> cls, Bundle bundle) {
        skipActivity(target, cls, bundle, null, null);
    }

    public static void skipActivity(Activity target, Class<?> cls, Bundle bundle, Integer fromRight2Left, Integer fromLeft2Right) {
        skip(target, cls, bundle, DIVIDER_USER_REQUEST_OR_SYSTEM_CREATE, fromRight2Left, fromLeft2Right);
    }

    public static void skipActivityForResult(Activity target, Class<?> cls, Bundle bundle, int requestCode) {
        skipActivityForResult(target, cls, bundle, requestCode, null, null);
    }

    public static void skipActivityForResult(Activity target, Class<?> cls, Bundle bundle, int requestCode, Integer fromRight2Left, Integer fromLeft2Right) {
        // Throws before any intent is built, so nothing is started with the reserved code.
        if (requestCode == DIVIDER_USER_REQUEST_OR_SYSTEM_CREATE) {
            throw new RuntimeException("Request Code can not be equal to System Default Key");
        }
        skip(target, cls, bundle, requestCode, fromRight2Left, fromLeft2Right);
    }

    private static void skip(Activity target, Class<?> cls, Bundle bundle, int requestCode, Integer fromRight2Left, Integer fromLeft2Right) {
        Intent intent = new Intent();
        intent.setClass(target, cls);
        if (bundle != null) {  //参数可以为空
            intent.putExtras(bundle);
        }

        if (requestCode != DIVIDER_USER_REQUEST_OR_SYSTEM_CREATE) {
            lg.e("startActivityForResult");
            target.startActivityForResult(intent, requestCode);
        } else {
            lg.e("startActivity");
            target.startActivity(intent);
        }

        // Runs right after the start call so it applies to this launch; both animation ids are
        // required, and if either is null the default transition is kept.
        if (fromRight2Left != null && fromLeft2Right != null) {
            target.overridePendingTransition(fromRight2Left, fromLeft2Right);
        }
    }
}
