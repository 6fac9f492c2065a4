/*
 * Final registration step: takes the phone number and verification code from the launching intent,
 * checks the password typed twice, and registers through UserManager. On success it stores the
 * login data in UtanPreference, then fetches the profile and stores that too. The activity closes
 * only after the profile arrives. A progress dialog stays up during each of the two requests.
 */
package com.ixnefen.psychology.ui.user;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.UserManager;
import com.sylalin.app.LeHandler;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.util.UserFriendlyUtil;
import com.ixnefen.common.widget.button.XButton;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.model.user.BaseData;
import com.ixnefen.psychology.model.user.UserData;
import com.ixnefen.psychology.ui.base.BaseActivity;

public class RegistFinishActivity extends BaseActivity implements View.OnClickListener{
	private XButton mBackButton;
	private XButton mFinishButton;
	private TextView mTitle;
	private EditText mEditText01;
	private EditText mEditText02;
	public ProgressDialog mProgressDialog;
	
	/**
	 * Both come from the launching intent's "userphone" and "code" extras and may be null if that
	 * screen did not supply them.
	 */
	private String mobile;
	private String code;
	@Override
	public void defineContentView() {
		super.defineContentView();
		setContentView(R.layout.activity_register_finish);
		
		mobile = getIntent().getStringExtra("userphone");
		code = getIntent().getStringExtra("code");
		
		
		mTitle = (TextView) findViewById(R.id.txt_title);
		mTitle.setText("完成注册");
		
		mBackButton = (XButton)findViewById(R.id.btn_back);
		mBackButton.setVisibility(View.VISIBLE);
		mBackButton.setOnClickListener(this);
		mFinishButton = (XButton)findViewById(R.id.btn_finishregist);
		mFinishButton.setOnClickListener(this);
		
		mEditText01 = (EditText)findViewById(R.id.edit_passwd);
		mEditText02 = (EditText)findViewById(R.id.edit_surepasswd);
	}

	@Override
	public void onClick(View v) {
		if(v == mBackButton){
			finish();
		}else if(v == mFinishButton){
			UserFriendlyUtil.hideSoftKeyboard(RegistFinishActivity.this,mEditText01);
			UserFriendlyUtil.hideSoftKeyboard(RegistFinishActivity.this,mEditText02);
			// Missing extras stop the flow with a toast, and no request is made.
			if(mobile == null || code == null){
				Toast.makeText(RegistFinishActivity.this, "信息不完整，请重新注册...", Toast.LENGTH_SHORT).show();
				return ;
			}
			String pwd = mEditText01.getText().toString().trim();
			String pwd2 = mEditText02.getText().toString().trim();
			if(StringUtil.isEmpty(pwd)){
				Toast.makeText(RegistFinishActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
				return ;
			}
			if(StringUtil.isEmpty(pwd2)){
				Toast.makeText(RegistFinishActivity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();
				return ;
			}
			if(pwd.equals(pwd2)){
				// Length is checked on the trimmed text after the two entries match. Example:
				// "abc12" has length 5 and is rejected, while "abc123" passes.
				if(pwd.length() < 6 || pwd.length() > 20){
					Toast.makeText(RegistFinishActivity.this, "请输入6-20位的密码...", Toast.LENGTH_SHORT).show();
					return ;
				}
				register(mobile, code, pwd);
			}else{
				Toast.makeText(RegistFinishActivity.this, "两次输入密码不一致，请重新输入...", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Creates a new dialog only when none is showing, so back-to-back calls never stack two
	 * dialogs.
	 */
	public void showProgeressDialog(){
		if (mProgressDialog != null) {
			if (!mProgressDialog.isShowing()) {
				mProgressDialog = ProgressDialog.show(RegistFinishActivity.this,"", "");
			}
		} else {
			mProgressDialog = ProgressDialog.show(RegistFinishActivity.this,"", "");
		}
	}
	
	public void cancleProgeressDialog(){
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog.cancel();
		}
	}
	
	/**
	 * The dialog is dismissed as soon as the callback returns, before the result is checked. On
	 * success the data is read as BaseData, and its id, token and account details are stored
	 * before getProfile is called.
	 */
	public void register(final String account, final String code, final String pwd) {
		showProgeressDialog();
		UserManager.register(RegistFinishActivity.this, account, code, pwd,
				new RequestListener() {
			
					@Override
					public void onResult(int isSuccess, final Object data) {
						cancleProgeressDialog();
						if (isSuccess == 0) {
							LeHandler.getInstance().post(new Runnable() {

								@Override
								public void run() {
									BaseData user = (BaseData) data;
									// An empty oauth value marks a password account, which
									// PersonInfoActivity checks before it allows a password
									// change.
									UtanPreference.getInstance(
											RegistFinishActivity.this)
											.storeCurrentLoginOauth("");
									UtanPreference.getInstance(
											RegistFinishActivity.this)
											.storeCurrentUserId(
													user.getUserId() + "");
									UtanPreference.getInstance(
											RegistFinishActivity.this)
											.storeCurrentUserToken(
													user.getToken());
									// The phone number is stored under the email key.
									UtanPreference
											.getInstance(
													RegistFinishActivity.this)
											.storeCurrentEmail(
													account);
									UtanPreference
											.getInstance(
													RegistFinishActivity.this)
											.storeCurrentPassword(pwd);
									UtanPreference.getInstance(RegistFinishActivity.this).storeCurrentEapEnterpriseId(user.getEapEnterpriseId());
									UtanPreference.getInstance(RegistFinishActivity.this).storeCurrentEapSpId(user.getEapSpId());
									UtanPreference.getInstance(RegistFinishActivity.this).storeCurrentEapAccount(user.getEapAccount());
									getProfile(user.getUserId());
								}
							});
						} else if (data != null) {
							LeHandler.getInstance().toastShow(
									RegistFinishActivity.this, data.toString());
						}
					}
				});
	}
	
	/**
	 * On success with a UserData result, stores the profile fields and then posts the refresh flag
	 * and finish. A success with any other data type only dismisses the dialog and leaves the
	 * screen open.
	 */
	public void getProfile(int userid) {
		showProgeressDialog();
		UserManager.getProfiles(RegistFinishActivity.this, userid,
				new RequestListener() {

					@Override
					public void onResult(int isSuccess, Object data) {
						cancleProgeressDialog();
						if (isSuccess == 0) {
							if(data != null && data instanceof UserData){
								UserData userData = (UserData) data;
								// Overwrites the user id that register stored with the id from the
								// profile.
								UtanPreference.getInstance(RegistFinishActivity.this).storeCurrentUserId(userData.getUserId()+"");
								UtanPreference.getInstance(RegistFinishActivity.this).storeCurrentUserName(userData.getRealName());
								UtanPreference.getInstance(RegistFinishActivity.this).storeCurrentUserSex(userData.getSex());
								UtanPreference.getInstance(RegistFinishActivity.this).storeCurrentIsExpert(userData.isExpert());
								UtanPreference.getInstance(RegistFinishActivity.this).storeCurrentUserAvater(userData.getAvatar());
								UtanPreference.getInstance(RegistFinishActivity.this).storeCurrentUserLevel(userData.getCeapLevelIntro());
								LeHandler.getInstance().post(new Runnable() {
									
									@Override
									public void run() {
										UtanPreference.getInstance(RegistFinishActivity.this).storeRefreshViewPager(true);
										finish();
										
									}
								});
							}
						} else {
							// Failure shows a fixed message and ignores any data returned.
							LeHandler.getInstance().toastShow(RegistFinishActivity.this, "获取用户信息失败");
						}
					}
		});
	}
}
