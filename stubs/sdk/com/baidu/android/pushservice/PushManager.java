// Stand-in for the Baidu push SDK (Frontia era, not served by any registry): only the members the app calls.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

/**
 * There is no push service: startWork reports a failed bind to the app's own receiver
 * (declared for ACTION_RECEIVE in the manifest) by a broadcast limited to the app's package.
 * A pushed message (ACTION_MESSAGE) or a notification click (ACTION_NOTIFICATION_CLICK) comes as a broadcast
 * with the EXTRA_ names below, which the receiver stand-in reads.
 */
public class PushManager {

    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
    public static final String EXTRA_ERROR_CODE = "error_msg";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_MESSAGE = "message_string";
    public static final String EXTRA_TITLE = "notification_title";
    public static final String EXTRA_DESCRIPTION = "notification_content";
    public static final String EXTRA_CUSTOM_CONTENT = "extra_extra_custom_content";
    /** Non-zero: the push service is not available. */
    public static final int ERROR_NO_SERVICE = 10001;

    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ERROR_CODE, ERROR_NO_SERVICE);
        context.sendBroadcast(intent);
    }
}
