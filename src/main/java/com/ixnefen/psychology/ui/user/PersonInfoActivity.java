/*
 * Shows the signed-in user's profile and lets them edit it: name, sex, avatar, password access and
 * logout. Values come from UtanPreference when the view is built, and each change goes to
 * UserManager, whose callbacks post their UI work through LeHandler. Name and sex are written back
 * to preferences only after the server accepts them. An avatar change runs as a chain: photo pick,
 * then the crop activity, then a local save, an upload, and a final call that sets the uploaded
 * address as the avatar.
 */
package com.ixnefen.psychology.ui.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.UserManager;
import com.sylalin.app.LeHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnefen.common.util.FileUtil;
import com.ixnefen.common.util.ImageUtil;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.widget.dialog.UtanAlertDialog;
import com.ixnefen.common.widget.imageview.CircularImage;
import com.ixnefen.common.widget.toast.CroutonView;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.constants.UtanConstants;
import com.ixnefen.psychology.ui.base.BaseActivity;

import java.io.File;

@SuppressLint("HandlerLeak")
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_back, btn_save, btn_login_out;
	private EditText edit_current_user_name;
	private TextView txt_current_user_sex;
	private CircularImage img_current_user_avater;
	private RelativeLayout layout_passwd, layout_sex;
	/**
	 * Snapshot of the stored name taken in afterViewDefine; updatePersonInfo compares the edited
	 * name against it to tell whether anything changed.
	 */
	private String userName, userAvater;
	private CroutonView croutonView;
	/**
	 * Stored sex code. The display treats 0 as "女" and every other value as "男".
	 */
	private int sex;

	@Override
	public void defineContentView() {
		super.defineContentView();
		setContentView(R.layout.activity_person_info);

		croutonView = (CroutonView) findViewById(R.id.crouton);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_login_out = (Button) findViewById(R.id.btn_login_out);
		btn_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_login_out.setOnClickListener(this);
		edit_current_user_name = (EditText) findViewById(R.id.txt_current_user_name);
		txt_current_user_sex = (TextView) findViewById(R.id.txt_current_user_sex);
		img_current_user_avater = (CircularImage) findViewById(R.id.img_current_user_avater);
		layout_sex = (RelativeLayout) findViewById(R.id.layout_sex);
		layout_passwd = (RelativeLayout) findViewById(R.id.layout_passwd);
		layout_sex.setOnClickListener(this);
		layout_passwd.setOnClickListener(this);
		img_current_user_avater.setOnClickListener(this);
	}

	@Override
	public void afterViewDefine() {
		super.afterViewDefine();
		userName = UtanPreference.getInstance(this).getCurrentUserName();
		userAvater = UtanPreference.getInstance(this).getCurrentUserAvater();
		edit_current_user_name.setText(userName);
		sex = UtanPreference.getInstance(this).getCurrentUserSex();
		// Any nonzero code shows "男". updatePersonInfo maps that label back to 1, so a stored 2
		// would be saved as 1 on the next save.
		if (sex == 0) {
			txt_current_user_sex.setText("女");
		} else {
			txt_current_user_sex.setText("男");
		}
		// With no stored avatar address, the layout's own image stays in place.
		if (!StringUtil.isEmpty(userAvater)) {
			ImageLoader.getInstance().displayImage(userAvater,
					img_current_user_avater, options);
		}
	}

	/**
	 * Sends the new name and sex to the server. Only a result of 0 counts as success, and only
	 * then are both values written to preferences and a success message shown.
	 */
	private void setUserInfo(final String realname, final int sex) {
		UserManager.setUserInfo(this, realname, sex, new RequestListener() {

			@Override
			public void onResult(final int isSuccess, final Object data) {
				LeHandler.getInstance().post(new Runnable() {

					@Override
					public void run() {
						// Re-enables the save button that updatePersonInfo disabled, whatever the
						// outcome. A failure with null data shows no message.
						btn_save.setEnabled(true);
						if (isSuccess == 0) {
							UtanPreference.getInstance(PersonInfoActivity.this)
									.storeCurrentUserSex(sex);
							UtanPreference.getInstance(PersonInfoActivity.this)
									.storeCurrentUserName(realname);
							showSuccessMessage(PersonInfoActivity.this,
									"修改资料成功", croutonView);
						} else if (data != null) {
							showErrorMessage(PersonInfoActivity.this,
									data.toString(), croutonView);
						}
					}
				});

			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Any new intent delivered to this activity closes it.
		if (intent != null) {
			finish();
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
			finish();
			break;
		case R.id.btn_save:
			updatePersonInfo();
			break;
		case R.id.layout_passwd:
			String oauth = UtanPreference.getInstance(PersonInfoActivity.this)
					.getCurrentLoginOauth();
			// Opens the password change screen only when no oauth login is recorded. Phone
			// registration in RegistFinishActivity stores an empty oauth value, so those accounts
			// qualify.
			if(StringUtil.isEmpty(oauth)){
				Intent intent = new Intent();
				intent.setClass(PersonInfoActivity.this, UpdatePasswdActivity.class);
				startActivity(intent);
			}
			
			break;
		case R.id.img_current_user_avater:
			if (FileUtil.checkSaveLocationExists()) {
				// Uses the same folder and file name that onActivityResult reads for request code
				// 0.
				UtanAlertDialog.getPhoto(this, UtanConstants.chat_img_folder, "chat_temp.jpg");
			} else {
				showConfirmMessage(PersonInfoActivity.this,
						R.string.sd_card_not_remount, croutonView);
			}
			break;
		case R.id.btn_login_out:
			logOut();
			break;
		case R.id.layout_sex:
			selectSex();
			break;
		default:
			break;
		}
	}

	// 退出登录
	private void logOut() {
		// Clears all stored session data only after the server confirms logout, then closes the
		// screen.
		UserManager.logOut(this, new RequestListener() {

			@Override
			public void onResult(int isSuccess, Object data) {
				if (isSuccess == 0) {
					LeHandler.getInstance().post(new Runnable() {

						@Override
						public void run() {
							UtanPreference.getInstance(PersonInfoActivity.this).storeCurrentUserToken("");
							UtanPreference.getInstance(PersonInfoActivity.this).storeCurrentPassword("");
							UtanPreference.getInstance(PersonInfoActivity.this).storeCurrentUserId("");
							UtanPreference.getInstance(PersonInfoActivity.this).storeCurrentEmail("");
							UtanPreference.getInstance(PersonInfoActivity.this).storeCurrentUserLevel("");
							// These flags are set to true, not cleared, so the next visit reloads
							// the web view and the pager.
							UtanPreference.getInstance(PersonInfoActivity.this).storeFirstVisitWebView(true);
							UtanPreference.getInstance(PersonInfoActivity.this).storeCurrentIsExpert(false);
							UtanPreference.getInstance(PersonInfoActivity.this).storeRefreshViewPager(true);
							UtanPreference.getInstance(PersonInfoActivity.this).storeCurrentLoginOauth("");
							UtanPreference.getInstance(PersonInfoActivity.this).storeCurrentUtanCookie("");
							UtanPreference.getInstance(PersonInfoActivity.this).storeCurrentUtanJiaCookie("");
							finish();
						}
					});
				} else if (data != null) {
					// On failure the message goes straight to LeHandler.toastShow, not through
					// post.
					LeHandler.getInstance().toastShow(PersonInfoActivity.this,
							data.toString());
				}
			}
		});
	}

	private void selectSex() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择您的性别").setItems(R.array.sex,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Maps list position to a label: 0 gives "男" and 1 gives "女". Only the
						// label changes here; updatePersonInfo turns it into the numeric code on
						// save.
						switch (which) {
						case 0:
							txt_current_user_sex.setText("男");
							dialog.cancel();
							break;
						case 1:
							txt_current_user_sex.setText("女");
							dialog.cancel();
							break;
						default:
							break;
						}
					}

				});
		AlertDialog dialog = builder.create();
		// Tapping outside the dialog closes it and leaves the label unchanged.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void updatePersonInfo() {
		int changSex;
		String changeName = edit_current_user_name.getText().toString().trim();
		// Sex is read back from the displayed label, which is set either from preferences or by
		// selectSex.
		String changSexStr = txt_current_user_sex.getText().toString().trim();
		if (changSexStr.equals("女")) {
			changSex = 0;
		} else {
			changSex = 1;
		}
		if (StringUtil.isEmpty(changeName)) {
			showConfirmMessage(this, "姓名不能为空", croutonView);
		} else {
			// Sends only when something differs. Example: stored name "Li" with sex 1, and the
			// field still reads "Li" with label "男", gives changSex 1, so nothing is sent and a
			// confirm prompt appears.
			if (!changeName.equals(userName) || changSex != sex) {
				// Disabled so a second tap cannot send a duplicate request before the callback
				// re-enables it.
				btn_save.setEnabled(false);
				setUserInfo(changeName, changSex);
			} else {
				showConfirmMessage(this, "请确认您已对信息做出更改", croutonView);
			}
		}
	}

	private void uploadUserAvatar(String filePath) {
		// Uploads the saved cropped image. A successful String result is taken as the picture
		// address and handed to setAvatarRequest.
		UserManager.uploadUserAvatar(this, filePath, new RequestListener() {

			@Override
			public void onResult(final int isSuccess, final Object data) {
				LeHandler.getInstance().post(new Runnable() {

					@Override
					public void run() {
						if (isSuccess == 0) {
							if (data != null && data instanceof String) {
								setAvatarRequest(data.toString());
							}
						} else if (data != null) {
							showConfirmMessage(PersonInfoActivity.this,
									data.toString(), croutonView);
						}
					}
				});
			}
		});
	}

	private void setAvatarRequest(String picurl) {
		// Second step of the avatar change: sets the uploaded address on the profile and, on
		// success, stores the server's returned String as the avatar in preferences.
		UserManager.setUserAvatar(this, picurl, new RequestListener() {

			@Override
			public void onResult(final int isSuccess, final Object data) {
				LeHandler.getInstance().post(new Runnable() {

					@Override
					public void run() {
						if (isSuccess == 0) {
							if (data != null && data instanceof String) {
								UtanPreference.getInstance(PersonInfoActivity.this).storeCurrentUserAvater(data.toString());
								showSuccessMessage(PersonInfoActivity.this,
										"更新头像成功", croutonView);
							}
						} else if (data != null) {
							showConfirmMessage(PersonInfoActivity.this,
									data.toString(), croutonView);
						}
					}
				});
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and crops are ignored.
		if (resultCode == RESULT_OK) {
			try {
				String path = null;
				// Code 0 reads the fixed temp file in chat_img_folder and code 1 uses the returned
				// content URI. Both feed the crop activity, whose result comes back as code 2.
				if (requestCode == 0) {
					path = UtanConstants.chat_img_folder + "chat_temp.jpg";
					File temp = new File(path);
					startPhotoZoom(Uri.fromFile(temp));
				} else if (requestCode == 1) {
					startPhotoZoom(data.getData());
				} else if (requestCode == 2) {
					if (data != null) {
						String picUrl = setPicToView(data);
						if (!StringUtil.isEmpty(picUrl)) {
							uploadUserAvatar(picUrl);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Asks the system crop action for a 150×150 square and returns the bitmap in the result extras
	 * under "data", delivered as request code 2.
	 */
	public void startPhotoZoom(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // aspectX/aspectY 是宽高的比例这里设置为1:1
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150); // outputX, outputY 是裁剪图片宽高像素数值
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true); // return-data=true表示返回的是bitmap
		startActivityForResult(intent, 2);
	}

	/**
	 * Shows the cropped bitmap rounded at once, before any upload, and saves the result intent's
	 * image under a generated name in SAVEFOLDER.
	 */
	private String setPicToView(Intent picdata) {
		String result = "";
		Bundle extras = picdata.getExtras();
		String path = UtanConstants.SAVEFOLDER + FileUtil.getFileName();
		String filePath = path;
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			img_current_user_avater.setImageBitmap(ImageUtil
					.getRoundedCornerBitmap(photo, 50));
			result = ImageUtil.saveImageToSD(picdata, path);
			// When extras are present, the path is returned only if the save reports "1";
			// otherwise it is an empty string, which onActivityResult treats as nothing to upload.
			if (result.equals("1")) {
				filePath = path;
			} else {
				filePath = "";
			}
		}
		return filePath;
	}
}
