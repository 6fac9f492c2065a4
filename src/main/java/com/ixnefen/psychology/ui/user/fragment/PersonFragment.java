/*
 * Builds the personal-center screen: a title, a set of buttons that open other screens or the
 * store page, a numeric badge, and an invite flow that shares a link through QQ, WeChat or Weibo.
 * Pressing invite fetches a ShareEntry from SystemManager and copies its text, title, picture URL
 * and link into four fields. It then shows the share dialog for a logged-in user, or opens the
 * login screen otherwise. Each share button reads those four fields, so the dialog only has
 * content after a successful fetch. A broadcast receiver, registered in onResume and removed in
 * onPause, updates the badge, and onActivityResult passes results to the Weibo SSO handler so its
 * login can finish.
 */
package com.ixnefen.psychology.ui.user.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.SystemManager;
import com.sylalin.app.LeHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.util.TelephoneUtil;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.app.share.ShareAction;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.model.base.ShareEntry;
import com.ixnefen.psychology.ui.consult.MyConsultActivity;
import com.ixnefen.psychology.ui.user.AboutActivity;
import com.ixnefen.psychology.ui.user.AppRecommendActivity;
import com.ixnefen.psychology.ui.user.FeedbackActivity;
import com.ixnefen.psychology.ui.user.LoginNewActivity;
import com.ixnefen.psychology.ui.user.PersonInfoActivity;

/**
 * Acts as the click listener for all seven menu buttons; onClick dispatches on the view id.
 */
public class PersonFragment extends Fragment implements OnClickListener {
	private static final String TAG = "PersonFragment";
	private Button btn_my_consult;
	private Button btn_person_info;
	private Button btn_app_recommend;
	private Button btn_about_us;
	private Button btn_app_invite;
	private Button btn_advise;
	private Button btn_set_point;
	private MyBroadCastRecevier broadCastRecevier;
	
	public TextView txt_title;
	private TextView txt_msg_num_tips;
	/**
	 * Broadcast action the badge receiver listens for; senders put the count as a string extra
	 * named "user_remind_num".
	 */
	public static final String NUM_TIPS = "com.ixnefen.psychology.user_num_tip";
	public ProgressDialog mProgressDialog;
	
	private Dialog mShareDialog;
	private ShareAction mShareAction;
	public QQAuth mQQAuth;
	private Tencent mTencent;
	private SsoHandler mSsoHandler;
	public DisplayImageOptions options;
	
	/**
	 * Set only by initShareData; until an invite fetch succeeds they stay null, and the share
	 * methods pass them on as they are.
	 */
	private String shareTxt;
	private String shareTitle;
	private String sharePicUrl;
	private String shareUrl;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_person_center, null);
		// initData must run before any share button is pressed, because the buttons rely on the
		// Tencent instance, SsoHandler and ShareAction it creates.
		initLayout(contentView);
		initData();
		initShareDialog();
		return contentView;
	}
	
	private void initShareData(ShareEntry entry) {
		shareTxt = entry.getContent();
		shareTitle = entry.getTitle();
		sharePicUrl = entry.getPicUrl();
		shareUrl = entry.getShareUrl();
	}
	private void getShareData() {
		showProgeressDialog();
		// A result code of 0 means success. The progress dialog closes first on every result. On
		// success with a ShareEntry, the work is posted through LeHandler; other non-null success
		// data is shown as toast text; a non-zero code does nothing beyond closing the dialog.
		SystemManager.invite(getActivity(), new RequestListener() {

			@Override
			public void onResult(int isSuccess, Object data) {
				cancleProgeressDialog();
				if (isSuccess == 0) {
					if (data != null && data instanceof ShareEntry) {
						LeHandler.getInstance().post(new Runnable() {
							@Override
							public void run() {
								ShareEntry entry = (ShareEntry) data;
								initShareData((ShareEntry) data);
								if (!StringUtil.isEmpty(entry.getPicUrl())) {
									// Starts loading the picture ahead of any share, without
									// waiting for or using the result.
									ImageLoader.getInstance().loadImage(entry.getPicUrl(), null);
								}
									
									// An empty or missing stored user token counts as logged out,
									// so the login screen opens instead of the dialog; nothing
									// reruns the invite afterwards, so the user must press it
									// again.
									if (!StringUtil.isEmpty(UtanPreference.getInstance(getActivity())
														.getCurrentUserToken())) {
										mShareDialog.show();
									} else {
										Intent intent = new Intent();
										intent.setClass(getActivity(), LoginNewActivity.class);
										PersonFragment.this.startActivity(intent);
									}
									
							}
						});
					} else if (data != null) {
						LeHandler.getInstance().toastShow(getActivity(),
								data.toString());
					}
				}
			}

		});
	}
	
	private void initData() {
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
		// The QQ session is rebuilt from preference values saved earlier. "qqz_expires" holds an
		// absolute time in milliseconds, so a value 7,200,000 ms ahead of now gives an expires_in
		// of 7200, and a time already past gives a negative count.
		String openid =UtanPreference.getInstance(getActivity()).getString("qqz_uid");
        String access_token = UtanPreference.getInstance(getActivity()).getString("qqz_token");
        // remaining token lifetime in seconds
        long expires_in = (UtanPreference.getInstance(getActivity()).getLong("qqz_expires") - System.currentTimeMillis()) / 1000;
        mTencent.setOpenId(openid);
        mTencent.setAccessToken(access_token, String.valueOf(expires_in));

		// Kept in a field because onActivityResult must hand it the login result, and the Weibo
		// button starts authorization through it.
		mSsoHandler = new SsoHandler(getActivity(), new WeiboAuth(getActivity(), "YOUR_WEIBO_APP_KEY",
				"http://www.psy-app.example/oauth/weibo/successcallback/", null));
		
		mShareAction = new ShareAction();
	}

	private void shareToWx() {
		// With a picture URL, the share waits for the image to load and then passes the path of
		// its disc-cache file; on failure or cancel no share happens. Without a URL it shares at
		// once with an empty path.
		if (!StringUtil.isEmpty(sharePicUrl)) { 
			ImageLoader.getInstance().loadImage(sharePicUrl, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}

				@Override
				public void onLoadingFailed(String imageUri, View arg1, FailReason arg2) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View arg1, Bitmap arg2) {
					// The cached file is looked up by sharePicUrl, the same URL that was loaded,
					// rather than by the imageUri argument.
					String imgPath = ImageLoader.getInstance().getDiscCache().get(sharePicUrl).getPath();
					mShareAction.shareWx(getActivity(), shareTitle, shareTxt, imgPath, shareUrl, 2);
				}

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
					
				}
			});
		} else {
			mShareAction.shareWx(getActivity(), shareTitle, shareTxt, "", shareUrl, 2);
		}
	}

	private void shareToWxZone() {
		// Same flow as shareToWx, calling shareWxZone instead.
		if (!StringUtil.isEmpty(sharePicUrl)) {
			ImageLoader.getInstance().loadImage(sharePicUrl, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View arg1, FailReason arg2) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View arg1, Bitmap arg2) {
					String imgPath1 = ImageLoader.getInstance().getDiscCache().get(sharePicUrl).getPath();
					mShareAction.shareWxZone(getActivity(), shareTitle, shareTxt, imgPath1, shareUrl, 2);
				}

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
				}
			});
		} else {
			mShareAction.shareWxZone(getActivity(), shareTitle, shareTxt, "", shareUrl, 2);
		}
	}
	
	private void shareToQQZone() {
		// QQ sharing is given the picture URL directly instead of a cached file, so no image load
		// is awaited here.
		mShareAction.shareToQQZone(getActivity(), mTencent, shareTitle, shareTxt, sharePicUrl, shareUrl, 2);
	}
	
	public void shareToSinawb() {
		if (!StringUtil.isEmpty(sharePicUrl)) {
			ImageLoader.getInstance().loadImage(sharePicUrl, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View arg1, FailReason arg2) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View arg1, Bitmap arg2) {
					String imgPath = ImageLoader.getInstance().getDiscCache().get(sharePicUrl).getPath();
					mShareAction.shareSinaWeibo(getActivity(), mSsoHandler, shareTxt + shareUrl,  imgPath, 2);
				}

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
					
					
				}
				
			
				
			});
			
		} else {
			mShareAction.shareSinaWeibo(getActivity(), mSsoHandler, shareTxt + shareUrl, null, 2);
		}
	}
	
	private void initShareDialog() {
		// Built once per view creation and reused for every invite; each button dismisses it right
		// after starting its share.
		mShareDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
		
		mShareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    mShareDialog.setContentView(R.layout.share_dialog); 
	    
	    TextView title_txt = (TextView) mShareDialog.findViewById(R.id.dialog_title);
	    title_txt.setText("邀请");
	    Button btn_weiXin = (Button) mShareDialog.findViewById(R.id.share_tencent_weichat);
	    btn_weiXin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareToWx();
				mShareDialog.dismiss();
			}
		});
	    Button btn_weiXinPYQ = (Button) mShareDialog.findViewById(R.id.share_tencent_friend);
	    btn_weiXinPYQ.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareToWxZone();
				mShareDialog.dismiss();
			}
		});
	    
	    Button btn_qq = (Button) mShareDialog.findViewById(R.id.share_tencent);
	    btn_qq.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareToQQZone();
				mShareDialog.dismiss();
			}
		});
	    
	    Button btn_sina = (Button) mShareDialog.findViewById(R.id.share_sina);
	    btn_sina.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A stored Weibo token lets the share run at once. Otherwise SSO authorization
				// starts, and MyWeiboAuthListner runs the share after a successful login.
				Oauth2AccessToken accessToken = ShareAction.getSinaWeiBoOAuth(getActivity());
				if (accessToken != null) {
					shareToSinawb();
				} else {
					mSsoHandler.authorize(new MyWeiboAuthListner(getActivity()));
				}
				mShareDialog.dismiss();
			}
		});
	}
	
	public void showProgeressDialog() {
		// Creates a new progress dialog only when none exists or the current one is hidden, so
		// repeated calls while one is showing keep a single dialog.
		if (mProgressDialog != null) {
			if (!mProgressDialog.isShowing()) {
				mProgressDialog = ProgressDialog.show(getActivity(), "", "");
			}
		} else {
			mProgressDialog = ProgressDialog.show(getActivity(), "", "");
		}
	}

	public void cancleProgeressDialog() {
		// Does nothing if no dialog was ever shown or it is already hidden.
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog.cancel();
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Needed for Weibo SSO: the login comes back as an activity result, and the handler must
		// receive it before it can call the auth listener.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private void initLayout(View contentView) {
		txt_title = (TextView) contentView.findViewById(R.id.txt_title);
		txt_title.setText("个人中心");
		btn_my_consult = (Button) contentView.findViewById(R.id.btn_my_consult);
		btn_person_info = (Button) contentView.findViewById(R.id.btn_person_info);
		btn_app_recommend = (Button) contentView.findViewById(R.id.btn_app_recommend);
		btn_about_us = (Button) contentView.findViewById(R.id.btn_about_us);
		btn_advise = (Button) contentView.findViewById(R.id.btn_advise);
		btn_set_point = (Button) contentView.findViewById(R.id.btn_set_point);
		btn_app_invite = (Button) contentView.findViewById(R.id.btn_app_invite);
		txt_msg_num_tips = (TextView) contentView.findViewById(R.id.txt_msg_num_tips);

		btn_my_consult.setOnClickListener(this);
		btn_person_info.setOnClickListener(this);
		btn_app_recommend.setOnClickListener(this);
		btn_about_us.setOnClickListener(this);
		btn_advise.setOnClickListener(this);
		btn_set_point.setOnClickListener(this);
		btn_app_invite.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_my_consult:
			getMyConsultList();
			break;
		case R.id.btn_person_info:
			gotoPersonInfo();
			break;
		case R.id.btn_app_recommend:
			appRecommend();
			break;
		case R.id.btn_advise:
			feedback();
			break;
		case R.id.btn_set_point:
			setPoint();
			break;
		case R.id.btn_about_us:
			aboutUs();
			break;
		case R.id.btn_app_invite:
			getShareData();
			break;
		default:
			break;
		}
	}
	
	private void setPoint() {
		String appPackgename = TelephoneUtil.getInstance(getActivity()).getPackageInfo().packageName;
		Uri uri = Uri.parse("market://details?id=" + appPackgename);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	private void feedback() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), FeedbackActivity.class);
		startActivity(intent);
	}

	private void aboutUs() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), AboutActivity.class);
		startActivity(intent);
	}

	private void gotoPersonInfo() {
		// Opening personal info hides the badge; it stays hidden until a later broadcast carries a
		// positive count.
		txt_msg_num_tips.setVisibility(View.GONE);
		Intent intent = new Intent();
		intent.setClass(getActivity(), PersonInfoActivity.class);
		startActivity(intent);
	}

	private void getMyConsultList() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), MyConsultActivity.class);
		startActivity(intent);
	}

	private void appRecommend() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), AppRecommendActivity.class);
		startActivity(intent);
	}

	class MyBroadCastRecevier extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra must be empty or a decimal integer string. Counts 1 to 9 use the small
			// background, 10 and above use the big one, and 0 or a negative value hides the badge.
			// The text is set in every non-empty case, so "0" is written into a hidden view.
			String user_remind_num = intent.getStringExtra("user_remind_num");
			Log.i(TAG, String.valueOf(user_remind_num));
			if (StringUtil.isEmpty(user_remind_num)) {
				txt_msg_num_tips.setVisibility(View.GONE);
			} else {
				txt_msg_num_tips.setVisibility(View.VISIBLE);
				int num = Integer.parseInt(user_remind_num);
				if (num > 0 && num  < 10) {
					txt_msg_num_tips.setBackgroundResource(R.drawable.small_msg_tips);
				} else if (num >= 10){
					txt_msg_num_tips.setBackgroundResource(R.drawable.big_msg_tips);
				} else {
					txt_msg_num_tips.setVisibility(View.GONE); 
				}
				txt_msg_num_tips.setText(user_remind_num);
			}
		}
	}
   
	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(NUM_TIPS);
		// A fresh receiver is registered on every resume and unregistered on every pause. The two
		// calls must stay paired, because unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		broadCastRecevier = new MyBroadCastRecevier();
		getActivity().registerReceiver(broadCastRecevier, filter);
		MobclickAgent.onResume(getActivity()); 
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());  
		getActivity().unregisterReceiver(broadCastRecevier);
	}
	
	public void onTencentInvite() {
		// Sends a QQ invite only when the Tencent session restored in initData is valid and has an
		// open id; otherwise it does nothing.
		if (mTencent.isSessionValid() && mTencent.getOpenId() != null) {
			Bundle params = new Bundle();
			params.putString("app_icon", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");          
			params.putString("app_desc",  "AndroidSdk_1_3: invite description!");                          
			params.putString("app_custom", "AndroidSdk_1_3: invite message!"); 
			params.putString("act", "进入应用");
			mTencent.invite(getActivity(), params, new MyInviteFriendUiListener());
		}
	}

	public class MyInviteFriendUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
		}

		@Override
		public void onError(UiError e) {
		}

		@Override
		public void onCancel() {
			
		}
	}
	
	public class MyWeiboAuthListner implements WeiboAuthListener {
		private Context mContext;
		
		public MyWeiboAuthListner(Context context) {
			mContext = context;
		}
		
		@Override
		public void onCancel() {
			
		}

		@Override
		public void onComplete(Bundle values) {
			// Only a valid session is kept. The raw token, uid and expiry strings from the bundle
			// are stored under the "sina_" keys, and then the share runs. An invalid token, a
			// cancel or an exception leads to no share.
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				String accessToken = values.getString("access_token");
				String uid = values.getString("uid");
				String expires_in = values.getString("expires_in");
				UtanPreference.getInstance(mContext).storeString("sina_token", accessToken);
				UtanPreference.getInstance(mContext).storeString("sina_uid", uid);
				UtanPreference.getInstance(mContext).storeString("sina_expires", expires_in);
				shareToSinawb();
			} 
		}

		@Override
		public void onWeiboException(WeiboException exception) {
			exception.printStackTrace();
		}
	}
}
