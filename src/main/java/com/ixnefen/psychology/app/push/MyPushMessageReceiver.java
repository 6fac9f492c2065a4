/*
 * Handles Baidu Frontia push callbacks. onBind stores the user and channel ids in UtanPreference
 * and marks the binding through Utils when it succeeds. onMessage parses the message as JSON for
 * title, content, type and url. For type 7 with a usable url, it posts an auto-cancelling
 * notification that opens PlazaDetailActivity for the item id carried in url. The tag and unbind
 * callbacks do nothing.
 */
package com.ixnefen.psychology.app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.ui.plaza.PlazaDetailActivity;

import java.util.List;

import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {

	public static final String TAG = MyPushMessageReceiver.class
			.getSimpleName();

	/**
	 * Assigned only inside onMessage, just before it is used.
	 */
	private NotificationManager mNotificationManager;

	/**
	 * 绑定请求的结果，保存返回的user id和channel id。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param userId
	 *            百度推送服务分配给用户的ID
	 * @param channelId
	 *            用来标识该PushChannel服务的标识
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId) {

		// The ids are saved before errorCode is checked, so they are stored even on a failed bind;
		// only the bound flag depends on success.
		UtanPreference.getInstance(context).storeBaiduPushUserId(userId);
		UtanPreference.getInstance(context).storeBaiduPushChannelId(channelId);

		if (errorCode == 0) {
			Utils.setBind(context, true);
		}

	}

	@Override
	public void onUnbind(Context context, int state, String requestId) {
	}

	@Override
	public void onSetTags(Context context, int state,
			List<String> successTags, List<String> failTags, String requestId) {
	}

	@Override
	public void onDelTags(Context context, int state,
			List<String> successTags, List<String> failTags, String requestId) {
	}

	@Override
	public void onListTags(Context context, int state, List<String> tags,
			String requestId) {
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		// Defaults: type 0, a null url, and an empty title and content. A field that is missing or
		// JSON null keeps its default.
		int type = 0;
		long when = System.currentTimeMillis();
		String url = null;
		String title = "";
		String content = "";
		try {
			JSONObject jb = new JSONObject(message);
			if (!jb.isNull("title")) {
				title = jb.optString("title");
			}
			if (!jb.isNull("content")) {
				content = jb.optString("content");
			}
			if (!jb.isNull("type")) {
				type = jb.optInt("type");
			}
			if (!jb.isNull("url")) {
				url = jb.optString("url");
			}
			// Types 5 and 6 are silent on purpose. Any type other than 7, including the default 0,
			// also shows nothing.
			if (type == 5 || type == 6) {
				// 不显示通知
			} else if (type == 7) {

				// A url of "0" means no notification. Otherwise url must parse as an integer for
				// Integer.valueOf below; a value such as "abc" throws, the catch logs it, and
				// nothing is posted.
				if (!url.equals("0")) {
					mNotificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					Notification notification = new Notification(
							R.drawable.ic_launcher, content, when);
					notification.defaults = Notification.DEFAULT_SOUND;
					Intent intent = new Intent();
					intent.setClass(context.getApplicationContext(), PlazaDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra(
							"com.sylalin.app.intent.action.plazaitemid",
							Integer.valueOf(url));
					// Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
					// such notification and replaces its extras with the newest item id.
					PendingIntent contentIntent = PendingIntent.getActivity(
							context.getApplicationContext(), 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.setLatestEventInfo(context.getApplicationContext(), title + "", content, contentIntent);
					// The notification id is the type, which is always 7 here, so a new message
					// replaces the previous one instead of stacking.
					mNotificationManager.notify(type, notification);
				}
			} 
		} catch (Exception je) {
			// Any parse or notification error is logged at verbose level and the message is
			// dropped.
			Log.v("baidupush", "parser error:" + je.getMessage());
		}

	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
	}

	private void updateContent(Context context, String str) {
	}
}
