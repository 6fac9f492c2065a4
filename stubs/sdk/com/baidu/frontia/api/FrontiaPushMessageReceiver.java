// Stand-in for the Baidu push SDK (Frontia era, not served by any registry): only the members the app calls.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;

import java.util.List;

/** Hands the bind answer (error code, user and channel ids), a pushed message and a notification click on to the app. */
public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (PushManager.ACTION_RECEIVE.equals(action)) {
            int errorCode = intent.getIntExtra(PushManager.EXTRA_ERROR_CODE, PushManager.ERROR_NO_SERVICE);
            onBind(context, errorCode, null, intent.getStringExtra(PushManager.EXTRA_USER_ID),
                    intent.getStringExtra(PushManager.EXTRA_CHANNEL_ID), null);
        } else if (PushManager.ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(PushManager.EXTRA_MESSAGE),
                    intent.getStringExtra(PushManager.EXTRA_CUSTOM_CONTENT));
        } else if (PushManager.ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra(PushManager.EXTRA_TITLE),
                    intent.getStringExtra(PushManager.EXTRA_DESCRIPTION),
                    intent.getStringExtra(PushManager.EXTRA_CUSTOM_CONTENT));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);
}
