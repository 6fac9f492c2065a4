package com.ixnefen.psychology.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.terence.slidemenu.lib.SlidingMenu;
import com.terence.slidemenu.lib.app.SlidingFragmentActivity;
import com.ixnefen.common.util.GetScreenUtil;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.widget.dialog.UtanAlertDialog;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.app.AppConfig;
import com.ixnefen.psychology.app.share.ShareAction;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.constants.UtanConstants;
import com.ixnefen.psychology.model.base.ShareEntry;
import com.ixnefen.psychology.service.MessageService;
import com.ixnefen.psychology.ui.consult.MyConsultActivity;
import com.ixnefen.psychology.ui.consult.fragment.RecommendExpertFragment;
import com.ixnefen.psychology.ui.user.AboutActivity;
import com.ixnefen.psychology.ui.user.AppRecommendActivity;
import com.ixnefen.psychology.ui.user.FeedbackActivity;
import com.ixnefen.psychology.ui.user.LoginNewActivity;
import com.ixnefen.psychology.ui.user.PersonInfoActivity;
import com.ixnefen.psychology.ui.user.PointStoreActivity;
import com.ixnefen.psychology.ui.user.fragment.EvaluationFragment;
import com.ixnefen.psychology.ui.user.fragment.NormalPlazaNewFragment;
import com.ixnefen.psychology.ui.user.fragment.PersonFragment;
import com.ixnefen.psychology.ui.user.fragment.XinlingFragment;
import com.ixnefen.psychology.ui.user.fragment.YunCourseFragment;

import java.util.ArrayList;

public class NormalIndexActivity extends SlidingFragmentActivity {
	public static SlidingMenu mSlidingMenu;
	private ImageView btn_index_plazz, btn_index_consult, btn_index_class, btn_index_heart, btn_index_test, btn_index_timeline;
	private Button btn_person_info, btn_my_consult, btn_app_recommend, btn_about_us, btn_advise, btn_set_point, btn_app_invite;
	private TextView txt_index_plazz, txt_index_consult, txt_index_class, txt_index_heart, txt_index_test, txt_index_timeline;
	private TextView txt_msg_num_tips;
	private String shareTitle, shareTxt, shareUrl, sharePicUrl;
	private ShareAction mShareAction;
	public ProgressDialog mProgressDialog;
	private RelativeLayout layout_index_plazz, layout_index_clinic, layout_index_class, layout_index_heart, layout_index_test, layout_index_timeline;
	private MyBroadCastRecevier broadCastRecevier;
	public static final String NUM_TIPS = "com.ixnefen.psychology.user_num_tip";
	private Dialog mShareDialog;
	private Tencent mTencent;
	public QQAuth mQQAuth;
	public DisplayImageOptions options;
	private IWXAPI wxAPI;
	private SsoHandler mSsoHandler;
	private boolean isExpert = false;
	private Fragment aFragment, bFragment, cFragment, dFragment, eFragment, fFragment;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LeHandler.init(this);
		
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		
		initSlidingMenu();
		setContentView(R.layout.activity_index_normal);
		
		UtanConstants.SCREENWIDTH = GetScreenUtil.getScreenWidth(this);
		UtanConstants.SCREENHEIGHT = GetScreenUtil.getScreenHeight(this);
		
		initView();
		initButton();
		initViewPager();
		initData();
		initShareDialog();
		initStartUp();
	}

	private void initView() {
		mPager = (ViewPager) findViewById(R.id.vpager);
		fragmentsList = new ArrayList<Fragment>();
	}

	private void initData() {
		mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", this);
		mSsoHandler = new SsoHandler(this, new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "http://www.app.example/oauth/weibo/successcallback/",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		String openid = UtanPreference.getInstance(this).getString("qqz_uid");
		String access_token = UtanPreference.getInstance(this).getString("qqz_token");
		long expires_in = (UtanPreference.getInstance(this).getLong("qqz_expires") - System.currentTimeMillis()) / 1000;
		mTencent.setOpenId(openid);
		mTencent.setAccessToken(access_token, String.valueOf(expires_in));

		// 注册微信分享
		initWxEntty();

		mShareAction = new ShareAction();
	}

	private void initWxEntty() {
		// 通过WXAPIFactory工厂，获取IWXAPI实例
		wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		// 将应用的appId注册到微信
		wxAPI.registerApp("YOUR_WX_APP_ID");
	}

	private void initShareData(ShareEntry entry) {
		shareTxt = entry.getContent();
		shareTitle = entry.getTitle();
		sharePicUrl = entry.getPicUrl();
		shareUrl = entry.getShareUrl();
	}

	private void initSlidingMenu() {
		/** 创建侧边栏 **/
		setBehindContentView(R.layout.slidingmenu); // 侧边栏定义布局

		/** 设置侧边栏初始化滑动状态 **/
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setShadowDrawable(R.drawable.squaremenu);

		/** 设置侧边栏偏移量 **/
		mSlidingMenu.setBehindOffset(GetScreenUtil.getScreenWidth(this) / 4);
		mSlidingMenu.setTouchModeAbove(0);
		mSlidingMenu.setBehindScrollScale(0f);

		btn_my_consult = (Button) findViewById(R.id.btn_my_consult);
		btn_person_info = (Button) findViewById(R.id.btn_person_info);
		btn_app_recommend = (Button) findViewById(R.id.btn_app_recommend);
		btn_about_us = (Button) findViewById(R.id.btn_about_us);
		btn_advise = (Button) findViewById(R.id.btn_advise);
		btn_set_point = (Button) findViewById(R.id.btn_set_point);
		btn_app_invite = (Button) findViewById(R.id.btn_app_invite);

		txt_msg_num_tips = (TextView) findViewById(R.id.txt_msg_num_tips);

		btn_my_consult.setOnClickListener(new MyOnClickListener());
		btn_person_info.setOnClickListener(new MyOnClickListener());
		btn_app_recommend.setOnClickListener(new MyOnClickListener());
		btn_about_us.setOnClickListener(new MyOnClickListener());
		btn_advise.setOnClickListener(new MyOnClickListener());
		btn_set_point.setOnClickListener(new MyOnClickListener());
		btn_app_invite.setOnClickListener(new MyOnClickListener());
	}

	private void initStartUp() {
		initMsgService();
		if (AppConfig.app_isupdate.equals("1")) {
			UtanAlertDialog.showUpdateDiaLog(this, AppConfig.app_updateurl, AppConfig.update_content);
		}
	}

	private void getShareData() {
		showProgeressDialog();
		SystemManager.invite(this, new RequestListener() {
			@Override
			public void onResult(int isSuccess, final Object data) {
				cancleProgeressDialog();
				if (isSuccess == 0) {
					if (data != null && data instanceof ShareEntry) {
						LeHandler.getInstance().post(new Runnable() {
							public void run() {
								ShareEntry entry = (ShareEntry) data;
								initShareData((ShareEntry) data);
								if (!StringUtil.isEmpty(entry.getPicUrl())) {
									ImageLoader.getInstance().loadImage(entry.getPicUrl(), null);
								}
									if (!StringUtil.isEmpty(UtanPreference.getInstance(NormalIndexActivity.this)
											.getCurrentUserToken())) { // 判断用户登录
										// 显示分享
										mShareDialog.show();
									} else {
										// 跳转登录界面
										gotoLogin();
									}

							};
						});
					} else if (data != null) {
						LeHandler.getInstance().toastShow(NormalIndexActivity.this, data.toString());
					}
				}
			}
		});
	}

	private void initMsgService() {
		Intent msgIntent = new Intent(this, MessageService.class);
		this.startService(msgIntent);
	}

	public void showProgeressDialog() {
		if (mProgressDialog != null) {
			if (!mProgressDialog.isShowing()) {
				mProgressDialog = ProgressDialog.show(this, "", "");
			}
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

	private void initButton() {
		txt_index_plazz = (TextView) findViewById(R.id.txt_index_plazz);
		txt_index_consult = (TextView) findViewById(R.id.txt_index_consult);
		txt_index_class = (TextView) findViewById(R.id.txt_index_class);
		txt_index_heart = (TextView) findViewById(R.id.txt_index_xinling);
		txt_index_test = (TextView) findViewById(R.id.txt_index_evaluation);
		txt_index_timeline = (TextView) findViewById(R.id.txt_index_timeline);

		btn_index_plazz = (ImageView) findViewById(R.id.btn_index_plazz);
		btn_index_consult = (ImageView) findViewById(R.id.btn_index_consult_info);
		btn_index_class = (ImageView) findViewById(R.id.btn_index_class);
		btn_index_heart = (ImageView) findViewById(R.id.btn_index_xinling);
		btn_index_test = (ImageView) findViewById(R.id.btn_index_evaluation);
		btn_index_timeline = (ImageView) findViewById(R.id.btn_index_timeline);

		layout_index_plazz = (RelativeLayout) findViewById(R.id.layout_index_plazz);
		layout_index_clinic = (RelativeLayout) findViewById(R.id.layout_index_consult);
		layout_index_class = (RelativeLayout) findViewById(R.id.layout_index_class);
		layout_index_heart = (RelativeLayout) findViewById(R.id.layout_index_xinling);
		layout_index_test = (RelativeLayout) findViewById(R.id.layout_index_evaluation);
		layout_index_timeline = (RelativeLayout) findViewById(R.id.layout_index_timeline);

		layout_index_plazz.setOnClickListener(new MyOnClickListener());
		layout_index_clinic.setOnClickListener(new MyOnClickListener());
		layout_index_class.setOnClickListener(new MyOnClickListener());
		layout_index_heart.setOnClickListener(new MyOnClickListener());
		layout_index_test.setOnClickListener(new MyOnClickListener());
		layout_index_timeline.setOnClickListener(new MyOnClickListener());
	}

	private void changeButton(boolean isChange) {
		layout_index_plazz.setVisibility(View.GONE);
		layout_index_clinic.setVisibility(View.GONE);
		layout_index_class.setVisibility(View.GONE);
		layout_index_heart.setVisibility(View.GONE);
		layout_index_test.setVisibility(View.GONE);
		layout_index_timeline.setVisibility(View.GONE);

		int screenWidth = GetScreenUtil.getScreenWidth(this);
		LinearLayout.LayoutParams params;

		if (isExpert) {
			params = new LinearLayout.LayoutParams(screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT);

			layout_index_class.setLayoutParams(params);
			layout_index_class.setVisibility(View.VISIBLE);
			layout_index_timeline.setLayoutParams(params);
			layout_index_timeline.setVisibility(View.VISIBLE);
		} else {
			params = new LinearLayout.LayoutParams(screenWidth / 5, LinearLayout.LayoutParams.MATCH_PARENT);
			layout_index_clinic.setLayoutParams(params);
			layout_index_clinic.setVisibility(View.VISIBLE);
			layout_index_class.setLayoutParams(params);
			layout_index_class.setVisibility(View.VISIBLE);
			layout_index_heart.setLayoutParams(params);
			layout_index_heart.setVisibility(View.VISIBLE);
			layout_index_test.setLayoutParams(params);
			layout_index_test.setVisibility(View.VISIBLE);
		}

		layout_index_plazz.setLayoutParams(params);
		layout_index_plazz.setVisibility(View.VISIBLE);

		switchButton(0);
	}

	private ViewPager mPager;// 页卡内容
	private MyFragmentPagerAdapter mPagerAdapter;
	private ArrayList<Fragment> fragmentsList;

	private void initViewPager() {
		aFragment = new NormalPlazaNewFragment();
		bFragment = new RecommendExpertFragment(); // 优质专家
		cFragment = new YunCourseFragment(); // 云课堂
		dFragment = new XinlingFragment(); // 解析心理
		eFragment = new EvaluationFragment(); // 心理评测
		fFragment = new PersonFragment();
	}

	private void changeViewPager(boolean isChange) {
		fragmentsList.clear();
		initViewPager();
		fragmentsList.add(aFragment);
		if (isExpert) {
			fragmentsList.add(cFragment);
			fragmentsList.add(fFragment);
			mPager.setOffscreenPageLimit(0);
		} else {
			fragmentsList.add(bFragment);
			fragmentsList.add(cFragment);
			fragmentsList.add(dFragment);
			fragmentsList.add(eFragment);
			mPager.setOffscreenPageLimit(0);
		}

		mPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mPager, fragmentsList);
		mPager.setAdapter(mPagerAdapter);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);
	}

	private void initShareDialog() {
		mShareDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		mShareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mShareDialog.setContentView(R.layout.share_dialog);

		((TextView) mShareDialog.findViewById(R.id.dialog_title)).setText("邀请");

		Button btn_share_wx = ((Button) mShareDialog.findViewById(R.id.share_tencent_weichat));
		btn_share_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToWx();
				mShareDialog.dismiss();
			}
		});

		Button btn_share_wx_zone = (Button) mShareDialog.findViewById(R.id.share_tencent_friend);
		btn_share_wx_zone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToWxZone();
				mShareDialog.dismiss();
			}
		});

		Button btn_share_qq_zone = (Button) mShareDialog.findViewById(R.id.share_tencent);
		btn_share_qq_zone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToQQZone();
				mShareDialog.dismiss();
			}
		});

		Button btn_share_sina_weibo = (Button) mShareDialog.findViewById(R.id.share_sina);
		btn_share_sina_weibo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Oauth2AccessToken accessToken = ShareAction.getSinaWeiBoOAuth(NormalIndexActivity.this);
				if (accessToken != null) {
					// 用户已授权
					shareToSinawb();
				} else {
					mSsoHandler.authorize(new MyWeiboAuthListner(NormalIndexActivity.this));
				}

				mShareDialog.dismiss();
			}
		});
	}

	private void shareToWx() {
		if (!StringUtil.isEmpty(sharePicUrl)) {
			ImageLoader.getInstance().loadImage(sharePicUrl, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String arg0, View arg1) {

				}
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				}
				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
					String imgPath = ImageLoader.getInstance().getDiscCache().get(sharePicUrl).getPath();
					mShareAction.shareWx(NormalIndexActivity.this, shareTitle, shareTxt, imgPath, shareUrl, 2);
				}
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {

				}
			});
		} else {
			mShareAction.shareWx(NormalIndexActivity.this, shareTitle, shareTxt, "", shareUrl, 2);
		}
	}

	private void shareToWxZone() {
		if (!StringUtil.isEmpty(sharePicUrl)) {
			ImageLoader.getInstance().loadImage(sharePicUrl, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String arg0, View arg1) {

				}
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

				}
				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
					String imgPath1 = ImageLoader.getInstance().getDiscCache().get(sharePicUrl).getPath();
					mShareAction.shareWxZone(NormalIndexActivity.this, shareTitle, shareTxt, imgPath1, shareUrl, 2);
				}
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {

				}
			});
		} else {
			mShareAction.shareWxZone(NormalIndexActivity.this, shareTitle, shareTxt, "", shareUrl, 2);
		}
	}

	private void shareToQQZone() {
		// share to qq zone
		mShareAction.shareToQQZone(NormalIndexActivity.this, mTencent, shareTitle, shareTxt, sharePicUrl, shareUrl, 2);
	}

	public void shareToSinawb() {
		// share to sina weibo
		if (!StringUtil.isEmpty(sharePicUrl)) {
			ImageLoader.getInstance().loadImage(sharePicUrl, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String arg0, View arg1) {

				}
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

				}
				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
					String imgPath = ImageLoader.getInstance().getDiscCache().get(sharePicUrl).getPath();
					mShareAction.shareSinaWeibo(NormalIndexActivity.this, mSsoHandler, shareTxt + shareUrl, imgPath, 2);
				}
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {

				}
			});
		} else {
			mShareAction.shareSinaWeibo(NormalIndexActivity.this, mSsoHandler, shareTxt + shareUrl, null, 2);
		}
	}

	private void gotoLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginNewActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mSsoHandler != null && data != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private void setPoint() {
		Intent intent = new Intent();
		intent.setClass(this, PointStoreActivity.class);
		startActivity(intent);
	}

	private void feedback() {
		Intent intent = new Intent();
		intent.setClass(this, FeedbackActivity.class);
		startActivity(intent);
	}

	private void aboutUs() {
		Intent intent = new Intent();
		intent.setClass(this, AboutActivity.class);
		startActivity(intent);
	}

	private void gotoPersonInfo() {
		txt_msg_num_tips.setVisibility(View.GONE);
		Intent intent = new Intent();
		intent.setClass(this, PersonInfoActivity.class);
		startActivity(intent);
	}

	private void getMyConsultList() {
		Intent intent = new Intent();
		intent.setClass(this, MyConsultActivity.class);
		startActivity(intent);
	}

	private void appRecommend() {
		Intent intent = new Intent();
		intent.setClass(this, AppRecommendActivity.class);
		startActivity(intent);
	}

	public class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_my_consult:
				if (!StringUtil.isEmpty(UtanPreference.getInstance(NormalIndexActivity.this).getCurrentUserToken())) { // 判断用户登录
					// 我的咨询
					getMyConsultList();
				} else {
					// 跳转登录界面
					gotoLogin();
				}
				toggle();
				break;
			case R.id.btn_person_info:
				if (!StringUtil.isEmpty(UtanPreference.getInstance(NormalIndexActivity.this).getCurrentUserToken())) { // 判断用户登录
					// 个人信息
					gotoPersonInfo();
				} else {
					// 跳转登录界面
					gotoLogin();
				}
				toggle();
				break;
			case R.id.btn_app_recommend:
				if (!StringUtil.isEmpty(UtanPreference.getInstance(NormalIndexActivity.this).getCurrentUserToken())) { // 判断用户登录
					// 应用推荐
					appRecommend();
				} else {
					// 跳转登录界面
					gotoLogin();
				}
				toggle();
				break;
			case R.id.btn_advise:
				if (!StringUtil.isEmpty(UtanPreference.getInstance(NormalIndexActivity.this).getCurrentUserToken())) { // 判断用户登录
					feedback();
				} else {
					// 跳转登录界面
					gotoLogin();
				}
				toggle();
				break;
			case R.id.btn_set_point:
				if (!StringUtil.isEmpty(UtanPreference.getInstance(NormalIndexActivity.this).getCurrentUserToken())) { // 判断用户登录
					setPoint();
				} else {
					// 跳转登录界面
					gotoLogin();
				}
				toggle();
				break;
			case R.id.btn_about_us:
				// 关于我们
				aboutUs();
				toggle();
				break;
			case R.id.layout_index_plazz:
				switchButton(0);
				mPager.setCurrentItem(0);
				break;
			case R.id.layout_index_class:
				if (isExpert) {
					switchButton(1);
					mPager.setCurrentItem(1);
				} else {
					switchButton(2);
					mPager.setCurrentItem(2);
				}
				break;
			case R.id.layout_index_consult:
				switchButton(1);
				mPager.setCurrentItem(1);
				break;
			case R.id.layout_index_xinling:
				switchButton(3);
				mPager.setCurrentItem(3);
				break;
			case R.id.layout_index_evaluation:
				switchButton(4);
				mPager.setCurrentItem(4);
				break;
			case R.id.layout_index_timeline:
				switchButton(2);
				mPager.setCurrentItem(2);
				break;
			case R.id.btn_app_invite:
				getShareData();
				toggle();
				break;
			}
		}
	}

	private void switchButton(int position) {
		btn_index_plazz.setBackgroundResource(R.drawable.plazz_normal);
		txt_index_plazz.setTextColor(getResources().getColor(R.color.darker_gray));

		btn_index_consult.setBackgroundResource(R.drawable.consult_info_normal);
		txt_index_consult.setTextColor(getResources().getColor(R.color.darker_gray));
		btn_index_class.setBackgroundResource(R.drawable.class_normal);
		txt_index_class.setTextColor(getResources().getColor(R.color.darker_gray));
		btn_index_heart.setBackgroundResource(R.drawable.jiayou_normal);
		txt_index_heart.setTextColor(getResources().getColor(R.color.darker_gray));
		btn_index_test.setBackgroundResource(R.drawable.test_normal);
		txt_index_test.setTextColor(getResources().getColor(R.color.darker_gray));
		btn_index_timeline.setBackgroundResource(R.drawable.clinic_normal);
		txt_index_timeline.setTextColor(getResources().getColor(R.color.darker_gray));

		switch (position) {
		case 0:
			btn_index_plazz.setBackgroundResource(R.drawable.plazz_focus);
			txt_index_plazz.setTextColor(getResources().getColor(R.color.index_color));
			break;
		case 1:
			if (isExpert) {
				btn_index_class.setBackgroundResource(R.drawable.class_focus);
				txt_index_class.setTextColor(getResources().getColor(R.color.index_color));
			} else {
				btn_index_consult.setBackgroundResource(R.drawable.consult_info_focus);
				txt_index_consult.setTextColor(getResources().getColor(R.color.index_color));
			}
			break;
		case 2:
			if (isExpert) {
				btn_index_timeline.setBackgroundResource(R.drawable.clinic_press);
				txt_index_timeline.setTextColor(getResources().getColor(R.color.index_color));
			} else {
				btn_index_class.setBackgroundResource(R.drawable.class_focus);
				txt_index_class.setTextColor(getResources().getColor(R.color.index_color));
			}
			break;
		case 3:
			btn_index_heart.setBackgroundResource(R.drawable.jiayou_focus);
			txt_index_heart.setTextColor(getResources().getColor(R.color.index_color));
			break;
		case 4:
			btn_index_test.setBackgroundResource(R.drawable.test_focus);
			txt_index_test.setTextColor(getResources().getColor(R.color.index_color));
			break;
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageSelected(int arg0) {
			if (arg0 == 0) {
				mSlidingMenu.setSlidingEnabled(true);
			} else {
				mSlidingMenu.setSlidingEnabled(false);
			}
			switchButton(arg0);
		}
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		public void onPageScrollStateChanged(int arg0) {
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
		public void onComplete(Bundle arg0) {
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(arg0);
			if (mAccessToken.isSessionValid()) {
				String accessToken = arg0.getString("access_token");
				String uid = arg0.getString("uid");
				String expires_in = arg0.getString("expires_in");
				UtanPreference.getInstance(mContext).storeString("sina_token", accessToken);
				UtanPreference.getInstance(mContext).storeString("sina_uid", uid);
				UtanPreference.getInstance(mContext).storeString("sina_expires", expires_in);
				shareToSinawb();
			}
		}

		@Override
		public void onWeiboException(WeiboException arg0) {
			arg0.printStackTrace();
		}

	}

	class MyBroadCastRecevier extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String user_remind_num = intent.getStringExtra("user_remind_num");
			if (StringUtil.isEmpty(user_remind_num)) {
				txt_msg_num_tips.setVisibility(View.GONE);
			} else {
				txt_msg_num_tips.setVisibility(View.VISIBLE);
				int num = Integer.parseInt(user_remind_num);
				if (num > 0 && num < 10) {
					txt_msg_num_tips.setBackgroundResource(R.drawable.small_msg_tips);
				} else if (num >= 10) {
					txt_msg_num_tips.setBackgroundResource(R.drawable.big_msg_tips);
				} else {
					txt_msg_num_tips.setVisibility(View.GONE);
				}
				txt_msg_num_tips.setText(user_remind_num);
			}
		}
	};
	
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
	protected void onResume() {
		super.onResume();
		
		boolean isRefreshView = UtanPreference.getInstance(this).getRefreshViewPager();
		isExpert = UtanPreference.getInstance(this).getCurrentIsExpert();
		if(isRefreshView) {
			changeButton(isRefreshView);
			changeViewPager(isRefreshView);
			UtanPreference.getInstance(this).storeRefreshViewPager(false);
		}
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(NUM_TIPS);
		broadCastRecevier = new MyBroadCastRecevier();
		registerReceiver(broadCastRecevier, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UtanPreference.getInstance(this).storeFirstVisitWebView(true);
		UtanPreference.getInstance(this).storeCurrentIsExpert(false);

		UtanPreference.getInstance(this).storeCurrentUserToken("");
		UtanPreference.getInstance(this).storeCurrentUserId("");
		UtanPreference.getInstance(this).storeCurrentUserLevel("");// 用户类型为空
		
		UtanPreference.getInstance(this).storeFirstVisitWebView(true);
		UtanPreference.getInstance(this).storeCurrentIsExpert(false);
		
		//将是否更新视图标记设为TRUE
		UtanPreference.getInstance(this).storeRefreshViewPager(true);

		Intent msgIntent = new Intent(this, MessageService.class);
		this.stopService(msgIntent);
		System.exit(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控返回键
			UtanAlertDialog.showExitDialog(NormalIndexActivity.this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(broadCastRecevier);
	}
}
