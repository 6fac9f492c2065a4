/*
 * Downloads an update APK from the "apkUrl" extra and shows the progress in one custom RemoteViews
 * notification. The notification is then swapped to a done state, and the package installer is
 * launched. onCreate builds and posts that notification under INIT_UPDATE_NOTIFY. onStart checks
 * external storage and starts DownloadUpdateFilesTask. The task's pre-, progress and
 * post-callbacks change the shared updateNotify and repost it under the same id, so they depend on
 * onCreate having set up updateNotifMg and updateNotify first. A finished download stops the
 * service; a failed one shows a toast.
 */
package com.ixnefen.psychology.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.ixnefen.common.util.FileUtil;
import com.ixnefen.common.util.LogUtil;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.app.AppConfig;
import com.ixnefen.psychology.ui.NormalIndexActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
	Resources res;

	private String getMIMEType(File f) {
		String type = "";
		String fName = f.getName();
		/* extension name */
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();

		/* find MIME type */
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		if (end.equals("apk")) {

		} else {
			type += "/*";
		}
		return type;
	}

	/**
	 * 下载更新APK的异步任务
	 * 
	 */
	class DownloadUpdateFilesTask extends AsyncTask<String, Integer, File> {

		@Override
		protected File doInBackground(String... params) {
			try {
				URL url = new URL(params[0]);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// getContentLength is -1 when the server sends no length. Then percent stays 0,
				// and the bar never moves past its start.
				final int length = conn.getContentLength();// 获取文件大小
				InputStream is = conn.getInputStream();// 获取输入流
				// Makes sure the target directory exists before the output stream opens the file
				// inside it.
				FileUtil.createFile(AppConfig.apkPath, "");
				FileOutputStream out = new FileOutputStream(
						AppConfig.apkPath + File.separator
								+ "utanpsychology.apk");
				byte[] buffer = new byte[1024];// 缓冲数组
				int offset;
				int destPos = 0;
				int currentPercent = 0;
				while ((offset = is.read(buffer)) != -1) {
					out.write(buffer, 0, offset);
					destPos += offset;
					// The long arithmetic stops destPos * 100 from overflowing int on large files.
					// For example, 3,500,000 of 10,000,000 bytes gives 35.
					final int percent = length > 0 ? (int) (destPos * 100L / length) : 0;
					// Updates are posted only on multiples of 10 that differ from the last one. A
					// 1024-byte read can jump from 19 to 21, so that step is never shown, and 0 is
					// never reposted because it equals the starting value.
					if ((percent % 10 == 0) && percent != currentPercent) {
						currentPercent = percent;
						publishProgress(percent);// 每完成10%就需要显示一次进度
					}
				}
				out.flush();
				out.close();
				is.close();
				return new File(AppConfig.apkPath + File.separator
						+ "utanpsychology.apk");
			} catch (Exception e) {
				LogUtil.getLogger().e(e.getMessage());
			}
			return null;
		}

		protected void onPreExecute() {
			// Resets the bar to 0 of 100 before any bytes arrive.
			updateNotify.contentView.setProgressBar(R.id.notify_ProgressBar,
					100, 0, false);
			updateNotify.contentView.setTextViewText(R.id.text_percent, "0%");
			updateNotifMg.notify(INIT_UPDATE_NOTIFY, updateNotify);
		};

		@Override
		protected void onProgressUpdate(Integer... values) {

			updateNotify.contentView.setProgressBar(R.id.notify_ProgressBar,
					100, values[0], false);
			updateNotify.contentView.setTextViewText(R.id.text_percent,
					values[0] + "%");
			updateNotifMg.notify(INIT_UPDATE_NOTIFY, updateNotify);

		};

		protected void onPostExecute(File result) {
			try {
				// Success is judged only by a non-null returned file that exists on disk.
				if (result != null && result.exists()) {
					Uri uri = Uri.fromFile(result);
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent.setDataAndType(uri,
							"application/vnd.android.package-archive");
					installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getMIMEType(result);

					// The vibration pattern is an 80 ms delay followed by 80 ms of vibration.
					long[] vibra = new long[2];
					vibra[0] = 80;
					vibra[1] = 80;

					updateNotify.vibrate = vibra;
					updateNotify.icon = android.R.drawable.stat_sys_download_done;
					updateNotify.flags = Notification.FLAG_AUTO_CANCEL;
					updateNotify.defaults = Notification.DEFAULT_SOUND;

					// Tapping the finished notification opens the installer for the downloaded
					// file.
					updateNotify.contentIntent = PendingIntent.getActivity(
							UpdateService.this, 0, installIntent, 0);

					updateNotify.contentView.setViewVisibility(
							R.id.progressBlock, View.GONE);
					updateNotify.contentView.setViewVisibility(
							R.id.notify_download_done, View.VISIBLE);

					updateNotifMg.notify(INIT_UPDATE_NOTIFY, updateNotify);

					// The installer is started, and only then are the notification cancelled and
					// the service stopped, so the done state is visible only briefly.
					startActivity(installIntent);

					updateNotifMg.cancel(INIT_UPDATE_NOTIFY);
					stopSelf();
				} else {
					Toast.makeText(UpdateService.this, "update failed", 1000)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	}

	public static final String TAG = "UpdateService";
	/**
	 * One shared id, so every notify call replaces the same notification.
	 */
	public static final int INIT_UPDATE_NOTIFY = 10010;// 更新通知ID

	private NotificationManager updateNotifMg;// 更新通知服务管理器:
	private Notification updateNotify;// 更新通知对象:

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Without mounted external storage, the service toasts and stops without downloading.
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			Toast.makeText(this, "SDCard未挂载", 1000).show();
			stopSelf();
		} else {
			String apkUrl = intent.getStringExtra("apkUrl");
			Log.i(TAG, "apkUrl update is:" + apkUrl);
			// An empty URL stops the service; any other value starts one download task.
			if (apkUrl.equals("")) {
				stopSelf();
			} else {
				new DownloadUpdateFilesTask().execute(apkUrl);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		updateNotifMg = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is built here because the task callbacks write to its contentView and
		// repost it.
		updateNotify = new Notification();// 实例化更新通知

		updateNotify.contentView = new RemoteViews(getPackageName(),
				R.layout.notification);
		// The done marker stays hidden until onPostExecute shows it and hides the progress block.
		updateNotify.contentView.setViewVisibility(R.id.notify_download_done,
				View.GONE);
		updateNotify.icon = android.R.drawable.stat_sys_download;

		// While the download runs, tapping the notification brings NormalIndexActivity forward.
		Intent i = new Intent();
		i.setClass(this, NormalIndexActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, 0);

		updateNotify.contentIntent = pendingIntent;
		updateNotifMg.notify(INIT_UPDATE_NOTIFY, updateNotify);
		super.onCreate();
		res = getResources();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
