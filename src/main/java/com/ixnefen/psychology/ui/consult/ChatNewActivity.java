/*
 * Runs one consultation chat session: it loads the participant profile for the session, then pages
 * through the message history and lets the user send text or dictated speech. The session and
 * expert ids come from the launching intent, and the profile request then picks which detail
 * request follows. Both detail requests post their results to one of two refresh methods, which
 * rebuild the adapter and move the paging cursor. The shared fields way, offsetid and isExpert tie
 * these steps together, so each request reads whatever the last caller left in them.
 */
package com.ixnefen.psychology.ui.consult;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.ZiXunManager;
import com.sylalin.app.LeHandler;
import com.sylalin.app.controll.EntryAdapter;
import com.sylalin.data.Entry;
import com.sylalin.data.ListEntry;
import com.sylalin.wight.zixun.ItemChatLeft;
import com.sylalin.wight.zixun.ItemChatRight;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnefen.common.util.NetWorkUtil;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.util.UserFriendlyUtil;
import com.ixnefen.common.widget.pulldown.PullDownView;
import com.ixnefen.common.widget.toast.CroutonView;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.model.base.PollingCfg;
import com.ixnefen.psychology.model.base.SendCfg;
import com.ixnefen.psychology.model.consult.ConsultData;
import com.ixnefen.psychology.model.consult.ConsultEntry;
import com.ixnefen.psychology.model.user.UserData;
import com.ixnefen.psychology.ui.base.BaseActivity;
import com.ixnefen.psychology.ui.user.TimelineActivity;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * 问答聊天界面
 * 
 */
@SuppressLint("HandlerLeak")
public class ChatNewActivity extends BaseActivity implements View.OnClickListener,
		PullDownView.OnPullDownListener {
	private static final String TAG = "ChatActivity";

	/**
	 * Static, so the value is shared by every instance and outlives this activity; afterViewDefine
	 * overwrites it from the intent extra, defaulting to 0, and onDestroy does not reset it.
	 */
	public static int sessionid = 0;

	private PullDownView mPullDownView;

	private Button btn_back;

	private TextView txt_title;

	private ListView listView;

	private EntryAdapter mEntryAdapter;

	private EditText edit_content;

	private ImageView img_photo;

	private Button btn_send;

	private RelativeLayout layout_send;

	private String picId = "";

	private String showPicUrl = "";

	private RelativeLayout layout_expert;

	private ImageView img_is_expert;

	private TextView expert_name;

	private ImageView expert_avatar;

	private TextView expert_desc;

	private TextView askNum; // 提问数

	private TextView feelNicePercent; // 好评率

	private LinearLayout layout_feel_num; // 好评率的展示

	private RelativeLayout askAndFeelLayout;

	private CroutonView croutonView;

	public ProgressDialog mProgressDialog;

	public static final String UPDATE_MSG_ACTION = "com.ixnefen.psychology.chat.update";

	/**
	 * Starts from the intent extra but is replaced by the profile's user id in drawExpertInfo;
	 * addChatLog sends whichever value is current.
	 */
	public int expertid = 0;

	/**
	 * Paging direction read by both refresh methods: "down" clears the adapter before adding a
	 * non-empty batch, and "up" appends and scrolls to the bottom.
	 */
	public String way = "up";

	/**
	 * Id of the newest message seen so far, sent as the paging cursor; 0 is used for a full
	 * reload.
	 */
	public int offsetid = 0;

	/**
	 * Replaced by the server's polling time in seconds times 1000, so a value of 10 gives 10000.
	 */
	public int loopTime = 10000; // 轮询间隔（毫秒）

	private RecognizerDialog iatDialog;

	/**
	 * 1 shows the input bar and any other value hides it; it keeps its previous value when a
	 * response carries no SendCfg.
	 */
	public int enable = 1;

	/**
	 * Starts true and is set in drawExpertInfo: true whenever the profile has a user, even a
	 * non-expert one, and false when it has none.
	 */
	private boolean isExpert = true; // 判断是否是专家

	private boolean isRequestLast = false;

	@Override
	public void defineContentView() {
		super.defineContentView();
		setContentView(R.layout.activity_chat);
		croutonView = (CroutonView) findViewById(R.id.crouton);

		initTopBar();
		initExpert();
		initList();
		initInput();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTopBar() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		btn_back = (Button) findViewById(R.id.btn_back);

		txt_title.setText("咨询详情");
		btn_back.setVisibility(View.VISIBLE);

		btn_back.setOnClickListener(this);
	}

	/**
	 * 初始化专家信息
	 */
	private void initExpert() {
		layout_expert = (RelativeLayout) findViewById(R.id.layout_expert);
		layout_expert.setVisibility(View.GONE);
		img_is_expert = (ImageView) findViewById(R.id.img_is_expert);
		expert_avatar = (ImageView) findViewById(R.id.img_expert_avatar);
		expert_name = (TextView) findViewById(R.id.txt_expert_name);
		expert_desc = (TextView) findViewById(R.id.txt_expert_desc);
		askNum = (TextView) findViewById(R.id.ask_num);
		feelNicePercent = (TextView) findViewById(R.id.feel_nice_num);
		layout_feel_num = (LinearLayout) findViewById(R.id.layout_feel_num);
		askAndFeelLayout = (RelativeLayout) findViewById(R.id.layout_expert_ask_and_feel);
	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		mPullDownView = (PullDownView) findViewById(R.id.pull_down_view);
		mPullDownView.setOnPullDownListener(this);

		listView = mPullDownView.getListView();
		listView.setDivider(null);

		mEntryAdapter = new EntryAdapter(this);
		listView.setAdapter(mEntryAdapter);
		mPullDownView.enableAutoFetchMore(true, 1);
		mPullDownView.setShowFooter();
		mPullDownView.setShowHeader();
	}

	/**
	 * 初始化对话输入操作项
	 */
	private void initInput() {
		layout_send = (RelativeLayout) findViewById(R.id.layout_send);
		layout_send.setVisibility(View.GONE);
		edit_content = (EditText) findViewById(R.id.edit_content);
		img_photo = (ImageView) findViewById(R.id.img_photo);
		btn_send = (Button) findViewById(R.id.btn_send);

		img_photo.setOnClickListener(this);
		btn_send.setOnClickListener(this);
	}

	@Override
	public void afterViewDefine() {
		super.afterViewDefine();
		// The profile and detail requests all use these ids, so they must be read before
		// procAsyncBeforeUI issues its first request.
		sessionid = this.getIntent().getIntExtra("sessionid", 0);
		expertid = this.getIntent().getIntExtra("expertid", 0);
	}

	@Override
	public void procAsyncBeforeUI() {
		super.procAsyncBeforeUI();
		if (NetWorkUtil.netState(this) == false) {
			showErrorMessage(this, R.string.network_not_connected, croutonView);
		} else {
			// Only the profile is requested here; its callback then issues the first detail
			// request, so the messages always load after the header is drawn.
			getUserProfilesofDetail(sessionid);
		}
	}

	@Override
	public void onRefresh() {
		// A pull-down reload restarts from cursor 0 with "down", so the adapter is cleared and
		// refilled once the response has messages.
		way = "down";
		offsetid = 0;
		if (!isExpert) {
			getZixunNoExpertDetail(sessionid, offsetid, way);
		} else {
			getZixunDetail(sessionid, offsetid, way);
		}
	}

	@Override
	public void onMore() {

		// Only sessions without a profile user page further; expert sessions hide the footer and
		// ignore load-more.
		if (!isExpert) {
			way = "up";
			getZixunNoExpertDetail(sessionid, offsetid, way);
		}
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_send:
			sendMessage();
			break;
		case R.id.img_photo:
			if (NetWorkUtil.netState(this) == true) {
				startVoiceInput();
			} else {
				showConfirmMessage(this, R.string.network_not_connected,
						croutonView);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly and consumes the key so the default handling does
		// not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 添加聊天记录
	 * 
	 * @param content
	 */
	private void addChatLog(String content) {
		// picId is sent with the text; clearValue resets it only after a successful send.
		ZiXunManager.addZiXunChatLog(this, expertid, sessionid, content, picId,
				new RequestListener() {
					@Override
					public void onResult(int error, final Object data) {
						if (error == 0) {
							// After a send, new messages are fetched from the current offsetid
							// with "up", so they are appended below the existing list rather than
							// replacing it.
							way = "up";
							LeHandler.getInstance().post(new Runnable() {

								@Override
								public void run() {
									if (mEntryAdapter.getCount() > 0) {
										listView.setSelection(mEntryAdapter
												.getCount());
									}
									showSuccessMessage(ChatNewActivity.this,
											R.string.send_success,
											croutonView);
									clearValue();
									// This always goes through getZixunDetail, so the result is
									// applied by refreshChatNormal whatever kind of session this
									// is.
									getZixunDetail(sessionid, offsetid, way);
									btn_send.setEnabled(true);
								}
							});
						} else {
							LeHandler.getInstance().post(new Runnable() {

								@Override
								public void run() {
									// On failure the input is kept so the user can retry, and the
									// server's message text is shown.
									showConfirmMessage(
											ChatNewActivity.this,
											data.toString(), croutonView);
									btn_send.setEnabled(true);
								}
							});
						}
					}
				});
	}

	/**
	 * 发送消息
	 */
	private void sendMessage() {
		UserFriendlyUtil.hideSoftKeyboard(this, edit_content);

		// Only the trimmed text is checked for emptiness, but the untrimmed text is what gets
		// sent.
		if (StringUtil.isEmpty(edit_content.getText().toString().trim())) {
			showConfirmMessage(this, R.string.send_content_not_null,
					croutonView);
		} else if (NetWorkUtil.netState(this) == false) {
			showErrorMessage(this, R.string.network_not_connected, croutonView);
		} else {
			// Disabled until addChatLog's callback re-enables it on either outcome, which blocks
			// duplicate sends while the request is in flight.
			btn_send.setEnabled(false);
			addChatLog(edit_content.getText().toString());
		}
	}

	/**
	 * Draws the header from the profile's user, or hides the header and input bar when there is
	 * none. An expert user gets the level intro, badge, avatar link, consult count and rating. A
	 * non-expert user is shown with an age line only when the current account is an expert.
	 * Otherwise the header stays hidden.
	 */
	public void drawExpertInfo(ConsultData consultData) {
		if (consultData != null) {
			final UserData user = consultData.getUserData();
			String currentUerLevel = UtanPreference.getInstance(this)
					.getCurrentUserLevel(); // 获取当前用户的等级
			if (user != null) {
				layout_expert.setVisibility(View.VISIBLE);
				isExpert = true;
				mPullDownView.setHideFooter(); // 专家进来后隐藏
				expert_name.setText(user.getRealName());
				// This replaces the intent's expertid, so later sends go to the user named in the
				// profile.
				expertid = user.getUserId();
				ImageLoader
						.getInstance()
						.displayImage(user.getAvatar(), expert_avatar, options);
				if (user.isExpert()) {
					expert_desc.setText(user.getCeapLevelIntro());
					img_is_expert.setVisibility(View.VISIBLE);
					expert_avatar.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(ChatNewActivity.this,
									TimelineActivity.class);
							intent.putExtra("expertid", user.getUserId());
							startActivity(intent);
						}
					});
					layout_expert.setBackgroundResource(R.drawable.expert_inquiry);
					askAndFeelLayout.setVisibility(View.VISIBLE);
					int counseling_numer = consultData.getCounseling_num();
					askNum.setText(counseling_numer + "");
					// A rating of 0 is treated as none and its row is hidden instead of showing
					// "0".
					if (consultData.getManyidu() != 0) {
						layout_feel_num.setVisibility(View.VISIBLE);
						feelNicePercent.setText(consultData.getManyidu() + "");
					} else {
						layout_feel_num.setVisibility(View.GONE);
					}

				} else {
					// 判断是否是用户
					if (UtanPreference.getInstance(this).getCurrentIsExpert()) {
						img_is_expert.setVisibility(View.GONE);
						int age = user.getAge();
						expert_desc.setText("年龄：" + age);
						layout_expert
								.setBackgroundResource(R.drawable.user_inquiry);
						askAndFeelLayout.setVisibility(View.GONE);
					} else {
						layout_expert.setVisibility(View.GONE);
						img_is_expert.setVisibility(View.GONE);
					}
				}
			} else {
				layout_expert.setVisibility(View.GONE);
				layout_send.setVisibility(View.GONE);
				isExpert = false;
				// Sessions without a profile user use the footer for load-more, which is driven by
				// onMore.
				mPullDownView.setShowFooter();
			}
		}
	}

	// 获取用户，专家，助理的基本信息
	private void getUserProfilesofDetail(int sessionId) {
		ZiXunManager.getUserProfilesofDetail(this, sessionId,
				new RequestListener() {

					@Override
					public void onResult(int error, final Object data) {
						if (error == 0) {
							// A successful response that is not a ConsultData is dropped silently,
							// so no detail request follows and the list stays empty.
							if (data == null || !(data instanceof ConsultData)) {
								return;
							}

							LeHandler.getInstance().post(new Runnable() {

								@Override
								public void run() {
									final ConsultData consultData = (ConsultData) data;
									drawExpertInfo(consultData);
									final UserData user = consultData
											.getUserData();
									// Only a user flagged as expert takes the getZixunDetail
									// route. Otherwise the detail request's callback picks the
									// refresh by isExpert, which is false with no user and true
									// with a non-expert user, giving refreshChatExpert.
									if (user != null && user.isExpert()) {
										getZixunDetail(sessionid, offsetid, way);
									} else {
										getZixunNoExpertDetail(sessionid,
												offsetid, way);
									}
								}
							});
						} else {
							LeHandler.getInstance().toastShow(
									ChatNewActivity.this, data.toString());
						}
					}
				});
	}

	/**
	 * Requests one page of messages and always applies it with refreshChatNormal. The way
	 * parameter shadows the field, but the refresh method reads the field.
	 */
	private void getZixunDetail(int sessionId, int offsetId, String way) {
		ZiXunManager.getZiXunDetail(this, sessionId, offsetId, way,
				new RequestListener() {

					@Override
					public void onResult(int error, final Object data) {
						if (error == 0) {
							if (data == null || !(data instanceof ConsultEntry)) {
								return;
							}
							LeHandler.getInstance().post(new Runnable() {

								@Override
								public void run() {
									refreshChatNormal((ConsultEntry) data);
								}
							});

						} else {
							LeHandler.getInstance().toastShow(
									ChatNewActivity.this, data.toString());
						}
					}
				});
	}

	/**
	 * 获得咨询详情
	 * 
	 * @param sessionId
	 * @param offsetId
	 * @param way
	 */
	private void getZixunNoExpertDetail(int sessionId, int offsetId, String way) {
		ZiXunManager.getZiXunDetail(this, sessionId, offsetId, way,
				new RequestListener() {

					@Override
					public void onResult(int error, final Object data) {
						if (error == 0) {
							if (data == null || !(data instanceof ConsultEntry)) {
								return;
							}
							LeHandler.getInstance().post(new Runnable() {

								@Override
								public void run() {
									// Chosen when the result arrives, so a change to isExpert made
									// after the request also changes which refresh runs.
									if (!isExpert) {
										refreshChatNormal((ConsultEntry) data);
									} else {
										refreshChatExpert((ConsultEntry) data);
									}
								}
							});

						} else {
							LeHandler.getInstance().toastShow(
									ChatNewActivity.this, data.toString());
						}
					}
				});
	}

	public void clearValue() {
		edit_content.setText("");
		picId = "";
		showPicUrl = "";
		img_photo.setImageBitmap(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		expertid = 0;
		offsetid = 0;

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * A new dialog is created only when none exists or the current one is not showing, so repeated
	 * calls do not stack dialogs.
	 */
	public void showProgeressDialog() {
		if (mProgressDialog != null) {
			if (!mProgressDialog.isShowing())
				mProgressDialog = ProgressDialog.show(this, "", "");
		} else {
			mProgressDialog = ProgressDialog.show(this, "", "");
		}
	}

	public void cancleProgeressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog.cancel();
		}
	}

	class UpdateMsgBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e(TAG, "到广播");
		}
	}

	/**
	 * 刷新聊天记录
	 * 
	 * @param consultEntry
	 */
	protected void refreshChatNormal(ConsultEntry consultEntry) {
		// Applies a page of messages. It updates the send switch and polling time, replaces or
		// appends entries depending on way, and sets offsetid to the last message's id in this
		// batch. The footer is then shown for more than 10 entries, for example 11, and hidden
		// otherwise, for example 10.
		if (consultEntry != null) {
			SendCfg sendCfg = consultEntry.getSendCfg();
			if (sendCfg != null) {
				enable = sendCfg.getEnable();
			}
			if (enable == 1) {
				layout_send.setVisibility(View.VISIBLE);
			} else {
				layout_send.setVisibility(View.GONE);
			}

			PollingCfg pollingCfg = consultEntry.getPollingCfg();
			if (pollingCfg != null) {
				loopTime = pollingCfg.getTime() * 1000;
			}

			ListEntry entrys = consultEntry.getMessages();
			if (entrys != null && entrys.getEntries() != null
					&& entrys.getEntries().size() > 0) {
				if (way.equals("down")) {
					mEntryAdapter.clear();
				}
				// The cursor takes the id of the batch's last element, which is the newest message
				// only when the server returns them in ascending id order.
				ConsultEntry.Messages lastMsg = (ConsultEntry.Messages) entrys
						.getEntries().get(entrys.getEntries().size() - 1);
				offsetid = lastMsg.getId();
				for (Entry entry : entrys.getEntries()) {
					if (getItemViewType(entry) == 0) {
						entry.setViewName(ItemChatRight.class.getName());
					} else {
						entry.setViewName(ItemChatLeft.class.getName());
					}
					mEntryAdapter.add(entry);
				}
			}
			if (way.equals("up")) {
				listView.setSelection(mEntryAdapter.getCount());
			}
			Log.i(TAG, "offsetid is:" + this.offsetid);
		}
		// Both pull-down states are closed even when consultEntry is null, so the spinner never
		// stays stuck after a response.
		mPullDownView.RefreshComplete();
		mPullDownView.notifyDidMore();
		if (isExpert == false) { // 非专家时按条数决定是否显示底部
			if (mEntryAdapter.getCount() > 10) {
				mPullDownView.setShowFooter();
			} else {
				mPullDownView.setHideFooter();
			}
		}

		mEntryAdapter.notifyDataSetChanged();
	}

	class ChatMessageComparator implements Comparator<ConsultEntry.Messages> {

		@Override
		public int compare(ConsultEntry.Messages lhs,
				ConsultEntry.Messages rhs) {
			return lhs.getId() > rhs.getId() ? 1 : (lhs.getId() < rhs.getId() ? -1 : 0);
		}
	}

	/**
	 * Returns 0 for ItemChatRight and 1 for ItemChatLeft, with the side flipped for level "5"
	 * accounts. For example, a message with way "right" gives 0 for a level "3" account and 1 for
	 * a level "5" one. Any value other than "right" is handled like "left".
	 */
	private int getItemViewType(Entry entry) {
		ConsultEntry.Messages msg = (ConsultEntry.Messages) entry;
		boolean isExpert = false;
		String currentUerLevel = UtanPreference.getInstance(this)
				.getCurrentUserLevel(); // 获取当前用户的等级
		// The level is compared as a string, so it must be exactly "5"; a null level would throw
		// here.
		if (currentUerLevel.equals("5")) { // 当前用户等级为5
			isExpert = true;
		}
		if (msg.getWay().equals("right")) {
			if (isExpert) {
				return 1;
			} else {
				return 0;
			}
		} else {
			if (isExpert) {
				return 0;
			} else {
				return 1;
			}
		}
	}

	/**
	 * 刷新专家会话的聊天记录
	 * 
	 * @param consultEntry
	 */
	protected void refreshChatExpert(ConsultEntry consultEntry) {
		// Same as refreshChatNormal, except offsetid is derived afterwards from the adapter's last
		// item and the footer is always hidden.
		if (consultEntry != null) {

			SendCfg sendCfg = consultEntry.getSendCfg();
			if (sendCfg != null) {
				enable = sendCfg.getEnable();
			}
			if (enable == 1) {
				layout_send.setVisibility(View.VISIBLE);
			} else {
				layout_send.setVisibility(View.GONE);
			}

			PollingCfg pollingCfg = consultEntry.getPollingCfg();
			if (pollingCfg != null) {
				loopTime = pollingCfg.getTime() * 1000;
			}

			if (consultEntry.getMessages() != null
					&& consultEntry.getMessages().getEntries() != null
					&& consultEntry.getMessages().getEntries().size() > 0) {
				if (way.equals("down")) {
					mEntryAdapter.clear();
				}
				for (Entry entry : consultEntry.getMessages().getEntries()) {
					if (getItemViewType(entry) == 0) {
						entry.setViewName(ItemChatRight.class.getName());
					} else {
						entry.setViewName(ItemChatLeft.class.getName());
					}
					mEntryAdapter.add(entry);
				}
			}
			if (way.equals("up")) {
				listView.setSelection(mEntryAdapter.getCount());
			}
		}

		if (mEntryAdapter.getCount() > 0) {
			// Read from the adapter, not the batch, so the cursor keeps the last known id even
			// when a response has no messages. For example, after 3 entries with ids 7, 8 and 9 it
			// stays 9.
			offsetid = ((ConsultEntry.Messages) mEntryAdapter
					.getItem(mEntryAdapter.getCount() - 1))
					.getId();
		}
		mPullDownView.RefreshComplete();
		mPullDownView.notifyDidMore();
		mPullDownView.setHideFooter(); // 隐藏

	}

	/**
	 * 
	 * 语音输入操作
	 */
	private void startVoiceInput() {
		// The dialog is built and configured once and then reused for every later voice input.
		if (null == iatDialog) {
			// 初始化听写Dialog
			iatDialog = new RecognizerDialog(this,
					"appid=YOUR_APP_ID");
			iatDialog.setListener(new RecognizerDialogListener() {

				@Override
				public void onResults(
						ArrayList<com.iflytek.speech.RecognizerResult> results,
						boolean isLast) {
					StringBuilder builder = new StringBuilder();
					for (com.iflytek.speech.RecognizerResult recognizerResult : results) {
						builder.append(recognizerResult.text);
					}
					// 填入转换结果
					edit_content.append(builder);
					// 设置光标到结尾
					edit_content.setSelection(edit_content.length());
				}

				@Override
				public void onEnd(SpeechError arg0) {
				}
			});

			iatDialog.setEngine("sms", "", null);
			// 设置采样率
			iatDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		}

		iatDialog.show();
	}
}
