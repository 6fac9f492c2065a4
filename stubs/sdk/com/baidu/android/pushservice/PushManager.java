// Stand-in for the Baidu push SDK (Frontia era, not served by any registry): only the members the app calls.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

/**
 * There is no push service: startWork reports a failed bind to the app's own receiver
 * (declared for ACTION_RECEIVE in the manifest) by a broadcast limited to the app's package.
 */
public class PushManager {

    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String EXTRA_ERROR_CODE = "error_msg";
    /** Non-zero: the push service is not available. */
    public static final int ERROR_NO_SERVICE = 10001;

    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ERROR_CODE, ERROR_NO_SERVICE);
        context.sendBroadcast(intent);
    }
}
