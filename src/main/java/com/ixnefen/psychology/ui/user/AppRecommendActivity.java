/*
 * Shows a list of recommended apps fetched from SystemManager.getAppRecommend and offers to open
 * an app's download link. initList creates appAdapter, and getAppRecommend appends fetched entries
 * to it. The fetch therefore relies on defineContentView having run before afterViewDefine.
 * Picking an entry stores its link in apkconnect and opens a confirm dialog, whose positive button
 * opens that link with ACTION_VIEW. EasyTracker is started and stopped alongside onStart and
 * onStop.
 */
package com.ixnefen.psychology.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.SystemManager;
import com.sylalin.app.LeHandler;
import com.sylalin.app.controll.EntryAdapter;
import com.sylalin.data.Entry;
import com.sylalin.wight.ItemAppRecommend;
import com.sylalin.wight.SelectionListener;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.model.base.AppListEntry;
import com.ixnefen.psychology.ui.base.BaseActivity;

/**
 * @功能描述: 应用推荐
 * @com.ixnefen.psychology.ui.user - AppRecommendActivity.java
 */
public class AppRecommendActivity extends BaseActivity {
	private Button btn_back;
	private TextView txt_title;
	private ListView listView;
	private EntryAdapter appAdapter;
	/**
	 * Link of the most recently picked app; set by the selection listener and read only when the
	 * dialog's confirm button is pressed.
	 */
	private String apkconnect;

	/**
	 * 修改成为选中/非选中
	 */
	private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
		@Override
		public void onSelectionChanged(Entry item, boolean selected) {
			if (item.getIntent() != null) {
				String action = item.getIntent().getAction();
				if (item instanceof AppListEntry.AppInfoData) {
					AppListEntry.AppInfoData entry = (AppListEntry.AppInfoData) item;
					if (action
							.equals("com.sylalin.app.intent.action.apprecommend")) {
						apkconnect = entry.getLink();
						apkdialog();
					}

				}
			}

		}
	};

	@Override
	public void defineContentView() {
		super.defineContentView();
		setContentView(R.layout.activity_app_recommend);
		initTopBar();
		initList();
	}

	/**
	 * 初始化头部
	 */
	private void initTopBar() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("应用推荐");

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		listView = (ListView) findViewById(R.id.listview);
		appAdapter = new EntryAdapter(this);
		appAdapter.setSelectionListener(mSelectionListener);
		listView.setAdapter(appAdapter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * 询问是否下载安装应用，确定后打开下载链接
	 */
	private void apkdialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setCancelable(true);
		builder.setMessage("下载安装应用");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int button) {
						// apkconnect is read at click time, so it uses the link of whichever entry
						// was picked last.
						Uri uri = Uri.parse(apkconnect);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
					}
				});
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	@Override
	public void afterViewDefine() {
		super.afterViewDefine();
		getAppRecommend();
	}

	/**
	 * 获取应用推荐
	 */
	private void getAppRecommend() {

		// Results are handled on the LeHandler thread and only when isSuccess is 0; failures show
		// nothing. Entries are appended, so items already in the adapter stay.
		SystemManager.getAppRecommend(AppRecommendActivity.this,
				new RequestListener() {

					@Override
					public void onResult(int isSuccess, final Object data) {
						if (isSuccess == 0) {
							if (data != null && data instanceof AppListEntry) {
								LeHandler.getInstance().post(new Runnable() {
									@Override
									public void run() {
										AppListEntry listEntry = (AppListEntry) data;
										if (listEntry.getEntries() != null) {
											for (Entry entry : listEntry
													.getEntries()) {
												// Each entry is tagged with ItemAppRecommend's class
												// name as its view name before being added to the
												// adapter.
												entry.setViewName(ItemAppRecommend.class
														.getName());
												appAdapter.add(entry);
											}
										}

									}
								});
							}
						}
					}

				});

	}
}
