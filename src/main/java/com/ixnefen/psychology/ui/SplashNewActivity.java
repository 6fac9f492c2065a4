/*
 * A launch screen that prepares local storage and push registration, then signs the user in from
 * stored credentials. defineContentView sets the layout, creates any missing app folders and
 * initializes LeHandler. It also chooses the splash image and starts push work if not yet bound.
 * afterViewDefine loads the stored email and password and calls startup, which sends the device
 * token. The startup callback routes to one of three paths: password login, OAuth login, or
 * clearing the credentials and opening NormalIndexActivity. A successful login stores session
 * fields in UtanPreference and calls getProfile, which stores profile fields and opens
 * NormalIndexActivity. Failures open LoginNewActivity, and each exit finishes the splash.
 */
package com.ixnefen.psychology.ui;

import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.SystemManager;
import com.sylalin.ams.controll.UserManager;
import com.sylalin.app.LeHandler;
import com.ixnefen.common.util.FileUtil;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.util.TelephoneUtil;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.app.AppConfig;
import com.ixnefen.psychology.app.push.Utils;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.constants.UtanConstants;
import com.ixnefen.psychology.model.user.BaseData;
import com.ixnefen.psychology.model.user.UserData;
import com.ixnefen.psychology.ui.base.BaseActivity;
import com.ixnefen.psychology.ui.user.LoginNewActivity;

public class SplashNewActivity extends BaseActivity implements Animation.AnimationListener{
	private ImageView img_splash;
	/**
	 * email and passwd are loaded in afterViewDefine before startup, and are read later inside the
	 * startup callback.
	 */
	private String email;
	private String passwd;

	@Override
	public void defineContentView() {
		super.defineContentView();
		String umengVersion = TelephoneUtil.getUmengVersion(this);
		setContentView(R.layout.activity_splash);
		initSdCard();
		// LeHandler must be initialized here, before the request callbacks below call
		// LeHandler.getInstance.
		LeHandler.init(this);
		img_splash = (ImageView) findViewById(R.id.img_splash);
		img_splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The three listed codes from getUmengVersion get splash_first; every other value gets the
		// default splash.
		if (umengVersion.equals("X12") || umengVersion.equals("X15") || umengVersion.equals("X27")) {
			img_splash.setBackgroundResource(R.drawable.splash_first);
		} else {
			img_splash.setBackgroundResource(R.drawable.splash);
		}
		// The alpha goes from 1.0 to 1.0 over 3000 ms, so the image stays fully opaque. Its
		// listener methods are empty, so navigation never waits for it.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 1.0f);
		animation.setDuration(3000);
		img_splash.setAnimation(animation);
		animation.setAnimationListener(this);
		// Push work starts only when Utils.hasBind reports no existing binding, using the
		// "api_key" meta value.
		if (!Utils.hasBind(getApplicationContext())) {
			PushManager.startWork(getApplicationContext(),
					0, Utils.getMetaValue(this, "api_key"));
		}

	}

	private void initSdCard() {
		// Folders are created only when the save location exists. Each missing folder, including
		// the APK path, is created independently.
		if (FileUtil.checkSaveLocationExists()) {
			if (!FileUtil.checkFileExists(UtanConstants.chat_img_folder)) {
				FileUtil.createFile(UtanConstants.chat_img_folder, "");
			}
			if (!FileUtil.checkFileExists(UtanConstants.consult_img_folder)) {
				FileUtil.createFile(UtanConstants.consult_img_folder, "");
			}
			if (!FileUtil.checkFileExists(UtanConstants.avater_img_folder)) {
				FileUtil.createFile(UtanConstants.avater_img_folder, "");
			}
			if (!FileUtil.checkFileExists(UtanConstants.mimi_img_folder)) {
				FileUtil.createFile(UtanConstants.mimi_img_folder, "");
			}
			if (!FileUtil.checkFileExists(UtanConstants.course_img_folder)) {
				FileUtil.createFile(UtanConstants.course_img_folder, "");
			}
			if (!FileUtil.checkFileExists(AppConfig.apkPath)) {
				FileUtil.createFile(AppConfig.apkPath, "");
			}
			if (!FileUtil.checkFileExists(UtanConstants.save)) {
				FileUtil.createFile(UtanConstants.save, "");
			}
		}
	}

	@Override
	public void afterViewDefine() {
		super.afterViewDefine();
		email = UtanPreference.getInstance(this)
				.getCurrentUserEmail();
		passwd = UtanPreference.getInstance(this)
				.getCurrentUserPassword();
		// The refresh flag is stored as true on every launch, before startup runs.
		UtanPreference.getInstance(this).storeRefreshViewPager(true);
		startup();
	}

	public void startup() {
		// The token is "userId,channelId" only when both push ids are stored; otherwise an empty
		// string is sent.
		String deviceToken = "";
		if (!StringUtil.isEmpty(UtanPreference.getInstance(this).getBaiduPushUserId())
				&& !StringUtil.isEmpty(UtanPreference.getInstance(this).getBaiduPushChannelId())) {
			deviceToken = UtanPreference.getInstance(this).getBaiduPushUserId() + ","
					+ UtanPreference.getInstance(this).getBaiduPushChannelId();
		}
		SystemManager.getStartUp(this, deviceToken, new RequestListener() {

			@Override
			public void onResult(int isSuccess, Object data) {
				// The callback ignores isSuccess and data, so routing happens even when the
				// startup request fails. Stored email and password take priority over a stored
				// OAuth type.
				if (!StringUtil.isEmpty(email) && !StringUtil.isEmpty(passwd)) {
					login(email, passwd);
				} else if (!StringUtil.isEmpty(UtanPreference.getInstance(SplashNewActivity.this).getCurrentLoginOauth())) {
					String type = UtanPreference.getInstance(SplashNewActivity.this).getCurrentLoginOauth();
					// Only "qqhl" and "weibo" are handled. Any other stored type matches neither
					// branch, so no request is made and no screen is opened from here.
					if (type.equals("qqhl")) {
						loginOfOauth(UtanPreference.getInstance(SplashNewActivity.this).getString("qqz_uid"), type,
								UtanPreference.getInstance(SplashNewActivity.this).getString("qqz_token"));
					} else if (type.equals("weibo")) {
						loginOfOauth(UtanPreference.getInstance(SplashNewActivity.this).getString("sina_uid"), type,
								UtanPreference.getInstance(SplashNewActivity.this).getString("sina_token"));
					}
				} else {
					// With no credentials at all, the stored email and password are cleared before
					// NormalIndexActivity is opened through LeHandler.
					UtanPreference.getInstance(SplashNewActivity.this).storeCurrentPassword("");
					UtanPreference.getInstance(SplashNewActivity.this).storeCurrentEmail("");
					LeHandler.getInstance().post(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent();
							intent.setClass(SplashNewActivity.this, NormalIndexActivity.class);
							startActivity(intent);
							finish();
						}
					});
				}
			}
		});
	}

	/**
	 * On success, stores the OAuth type, email, user id, token and the three EAP fields through
	 * LeHandler, then requests the profile. A success without BaseData does nothing.
	 */
	private void loginOfOauth(final String openid, final String type, final String token) {
		UserManager.loginOfOauth(this, openid, type, token, new RequestListener() {
			@Override
			public void onResult(int isSuccess, final Object data) {
				if (isSuccess == 0) {
					if (data != null && data instanceof BaseData) {
						LeHandler.getInstance().post(new Runnable() {
							@Override
							public void run() {
								BaseData baseData = (BaseData) data;
								UtanPreference.getInstance(SplashNewActivity.this).storeCurrentLoginOauth(type);
								UtanPreference.getInstance(SplashNewActivity.this).storeCurrentEmail(
										"" + baseData.getEmail());
								UtanPreference.getInstance(SplashNewActivity.this).storeCurrentUserId(
										"" + baseData.getUserId());
								UtanPreference.getInstance(SplashNewActivity.this).storeCurrentUserToken(
										baseData.getToken());
								UtanPreference.getInstance(SplashNewActivity.this).storeCurrentEapAccount(
										baseData.getEapAccount());
								UtanPreference.getInstance(SplashNewActivity.this).storeCurrentEapEnterpriseId(
										baseData.getEapEnterpriseId());
								UtanPreference.getInstance(SplashNewActivity.this).storeCurrentEapSpId(
										baseData.getEapSpId());
								getProfile(baseData.getUserId());
							}
						});

					}
				} else {
					// On failure, the server's message is toasted if present, then the login
					// screen opens.
					if (data != null) {
						LeHandler.getInstance().toastShow(SplashNewActivity.this, data.toString());
					}
					gotoLogin();
				}
			}
		});
	}

	/**
	 * Unlike the OAuth path, this stores the given account and password themselves and writes the
	 * fields directly in the callback, not through LeHandler.
	 */
	public void login(final String account, final String pwd) {
		UserManager.login(this, account, pwd, new RequestListener() {
			@Override
			public void onResult(int isSuccess, Object data) {
				if (isSuccess == 0) {
					if (data != null && data instanceof BaseData) {
						BaseData user = (BaseData) data;
						UtanPreference.getInstance(SplashNewActivity.this).storeCurrentUserId("" + user.getUserId());
						UtanPreference.getInstance(SplashNewActivity.this).storeCurrentUserToken(user.getToken());
						UtanPreference.getInstance(SplashNewActivity.this).storeCurrentEmail(account);
						UtanPreference.getInstance(SplashNewActivity.this).storeCurrentPassword(pwd);
						UtanPreference.getInstance(SplashNewActivity.this).storeCurrentEapEnterpriseId(
								user.getEapEnterpriseId());
						UtanPreference.getInstance(SplashNewActivity.this)
								.storeCurrentEapSpId(user.getEapSpId());
						UtanPreference.getInstance(SplashNewActivity.this).storeCurrentEapAccount(
								user.getEapAccount());
						getProfile(user.getUserId());
					}
				} else {
					gotoLogin();
				}
			}
		});
	}

	/**
	 * On success with UserData, stores the id, name, sex, avatar, level and expert flag, then
	 * opens NormalIndexActivity. A failed request toasts and falls back to login.
	 */
	public void getProfile(final int userid) {
		UserManager.getProfiles(this, userid, new RequestListener() {
			@Override
			public void onResult(int isSuccess, Object data) {
				if (isSuccess == 0) {
					if (data != null && data instanceof UserData) {
						UserData userData = (UserData) data;
						Intent intent = new Intent();
						UtanPreference.getInstance(SplashNewActivity.this).storeCurrentUserId("" + userData.getUserId());
						UtanPreference.getInstance(SplashNewActivity.this).storeCurrentUserName(userData.getRealName());
						UtanPreference.getInstance(SplashNewActivity.this).storeCurrentUserSex(
								userData.getSex());
						UtanPreference.getInstance(SplashNewActivity.this).storeCurrentUserAvater(
								userData.getAvatar());
						UtanPreference.getInstance(SplashNewActivity.this).storeCurrentUserLevel(
								userData.getCeapLevelIntro());
						UtanPreference.getInstance(SplashNewActivity.this).storeCurrentIsExpert(userData.isExpert());
						intent.setClass(SplashNewActivity.this, NormalIndexActivity.class);
						startActivity(intent);
						finish();
					}
				} else {
					LeHandler.getInstance().toastShow(SplashNewActivity.this, "获取用户信息失败");
					gotoLogin();
				}
			}
		});
	}

	public void gotoLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginNewActivity.class);
		startActivity(intent);
		// Finishing the splash keeps the back button from returning to it.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}


}
