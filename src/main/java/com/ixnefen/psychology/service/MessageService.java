/*
 * A background service that polls the server every 20 seconds and rebroadcasts what comes back. A
 * single worker thread calls ping() in a loop. Each successful reply is parsed as JSON, and its
 * results are posted through LeHandler. The server time is converted by DateUtil and sent on four
 * date actions, and the remind count is sent on a user-count action. onStart keeps only one worker
 * alive, and onDestroy interrupts it. publishProgress builds a chat notification for any session
 * other than the one held in ChatNewActivity.sessionid.
 */
package com.ixnefen.psychology.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.SystemManager;
import com.sylalin.app.LeHandler;
import com.ixnefen.common.util.DateUtil;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.ui.consult.ChatNewActivity;
import com.ixnefen.psychology.ui.user.BroswerActivity;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageService extends Service {
	public static String date = "0";
	/**
	 * The one polling worker. It is created in onStart and interrupted and cleared in onDestroy.
	 */
	private Thread pollThread;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// onStart runs again on every startService call, so this early return keeps a second loop
		// from starting while the first is alive.
		if (pollThread != null && pollThread.isAlive()) {
			return;
		}
		pollThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// ping runs before the sleep, so the first request goes out as soon as the thread
				// starts. An interrupt that arrives during a ping leaves the flag set, which makes
				// the next sleep throw at once.
				while (!Thread.currentThread().isInterrupted()) {
					ping();
					try {
						Thread.sleep(20000);
					} catch (InterruptedException e) {
						// An interrupt during the 20000 ms sleep ends the thread; other exceptions
						// are only printed, and the loop goes on.
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		pollThread.start();
	}

	private void ping() {
		SystemManager.getPing(this, new RequestListener() {
			@Override
			public void onResult(int isSuccess, Object data) {
				// Only result code 0 with String data is parsed. A reply that is not valid JSON is
				// printed and dropped, and missing keys come back from optString as empty strings.
				if (isSuccess == 0 && data != null && data instanceof String) {
					try {
						JSONObject resultObj = new JSONObject(data.toString());
						final String user_remind_num = resultObj.optString("userRemindNum");
						final String server_time = resultObj.optString("serverTime");
						// Both results are handed to LeHandler together, so the date broadcasts
						// and the count broadcast go out from the same posted task.
						LeHandler.getInstance().post(new Runnable() {
							@Override
							public void run() {
								getWebData(server_time);
								sendBroadCast(user_remind_num);
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	protected void getWebData(String server_time) {
		// An empty serverTime skips all four date broadcasts, but the remind count is still
		// broadcast by the caller.
		if (!StringUtil.isEmpty(server_time)) {
			String date = DateUtil.numPareseDate(server_time);
			sendToXinling(date);
			sendToEvalution(date);
			sendToCourse(date);
			sendToBroswer(date);
		}

	}

	private void sendToCourse(String date) {
		Intent intent = new Intent();
		intent.setAction("com.ixnefen.psychology.webview.course");
		intent.putExtra("date", date);
		sendBroadcast(intent);
	}

	private void sendToEvalution(String date) {
		Intent intent = new Intent();
		intent.setAction("com.ixnefen.psychology.webview.test");
		intent.putExtra("date", date);
		sendBroadcast(intent);
	}

	private void sendToXinling(String date) {
		Intent intent = new Intent();
		intent.setAction("com.ixnefen.psychology.webview");
		intent.putExtra("date", date);
		sendBroadcast(intent);
	}

	private void sendToBroswer(String date)
	{
		Intent intent = new Intent();
		intent.setAction(BroswerActivity.UTAN_BROSWER);
		intent.putExtra("date", date);
		sendBroadcast(intent);
	}
	
	/**
	 * The count is passed as the raw string from the reply, so receivers can get "" when the key
	 * was absent.
	 */
	protected void sendBroadCast(String user_remind_num) {
		Intent intent = new Intent();
		intent.setAction("com.ixnefen.psychology.user_num_tip");
		intent.putExtra("user_remind_num", user_remind_num);
		sendBroadcast(intent);
	}

	protected void publishProgress(String connect, String sessionid,
			String command) {
		if (!StringUtil.isEmpty(connect)) {
			// sessionid must be non-null here. When it matches the open chat session as text,
			// nothing is shown.
			if (sessionid.equals(String.valueOf(ChatNewActivity.sessionid))) {

			} else {
				Intent mIntent = new Intent();
				mIntent.putExtra("sessionid", sessionid);
				mIntent.putExtra("from", "MessageService");
				mIntent.setClass(MessageService.this, ChatNewActivity.class);
				// A random request code keeps each PendingIntent apart from earlier ones, so every
				// notification carries its own sessionid extra.
				PendingIntent contentIntent = PendingIntent.getActivity(
						MessageService.this, new Random(
								System.currentTimeMillis()).nextInt(), mIntent,
						16);
				// 设置通知的属性
				NotificationManager nm = (NotificationManager) this
						.getSystemService(Service.NOTIFICATION_SERVICE);
				Notification notification = new Notification(
						R.drawable.ic_launcher, connect,
						System.currentTimeMillis());
				notification.setLatestEventInfo(MessageService.this, connect,
						connect, contentIntent);
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_SOUND
						| Notification.DEFAULT_VIBRATE
						| Notification.DEFAULT_LIGHTS;// 闪光灯\振动\声音
				// The numeric session id is the notification id, so a newer message for the same
				// session replaces the older notification. A non-numeric sessionid throws
				// NumberFormatException here.
				int ids = Integer.parseInt(sessionid);
				nm.notify(ids, notification);
			}
		}
	}

	@Override
	public void onDestroy() {
		if (pollThread != null) {
			// The interrupt stops the loop at its next sleep or loop check. A ping already in
			// flight can still run its callback and broadcast.
			pollThread.interrupt();
			pollThread = null;
		}
		super.onDestroy();
	}
}
