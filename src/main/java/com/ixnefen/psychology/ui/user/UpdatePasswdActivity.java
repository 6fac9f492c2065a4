package com.ixnefen.psychology.ui.user;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.UserManager;
import com.sylalin.app.LeHandler;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.util.UserFriendlyUtil;
import com.ixnefen.common.widget.toast.CroutonView;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.dao.UserDao;
import com.ixnefen.psychology.ui.base.BaseActivity;

/**
 * 密码设置
 * 
 */
public class UpdatePasswdActivity extends BaseActivity {

	private TextView txt_title;
	private Button btn_back;
	
	private EditText edit_oldpasswd;
	private EditText edit_newpasswd;
	private EditText edit_renewpasswd;
	private Button btn_update_pwd;
	
	//弹出框
	private ProgressDialog dialog;
	
	//提示
	private CroutonView croutonView;
	
	@Override
	public void defineContentView() {
		super.defineContentView();
		setContentView(R.layout.activity_update_pwd);
		initTopBar();
		initInput();
		
		this.croutonView = (CroutonView) findViewById(R.id.crouton);
	}

	private void initTopBar() {
		this.txt_title = (TextView) findViewById(R.id.txt_title);
		this.txt_title.setText("密码设置");
		this.btn_back = (Button) findViewById(R.id.btn_back);
		this.btn_back.setVisibility(View.VISIBLE);
		this.btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initInput(){
		this.edit_oldpasswd = (EditText) findViewById(R.id.edit_oldpasswd);
		this.edit_newpasswd = (EditText) findViewById(R.id.edit_newpassword);
		this.edit_renewpasswd = (EditText) findViewById(R.id.edit_renewpasswd);
		
		this.btn_update_pwd = (Button) findViewById(R.id.btn_update_passwd);
		this.btn_update_pwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updatePwd();
				
			}
		});
	}
	
	protected void updatePwd() {
		UserFriendlyUtil.hideSoftKeyboard(this, edit_oldpasswd);
		UserFriendlyUtil.hideSoftKeyboard(this, edit_newpasswd);
		UserFriendlyUtil.hideSoftKeyboard(this, edit_renewpasswd);
		
		String oldpassword = edit_oldpasswd.getText().toString().trim();
		String newpassword = edit_newpasswd.getText().toString().trim();
		String renewpassword = edit_renewpasswd.getText().toString().trim();
		
		if (StringUtil.isEmpty(oldpassword)) {
			showErrorMessage(UpdatePasswdActivity.this, "请输入您的原始密码", croutonView);
		} else if (oldpassword.length() < 6) {
			showConfirmMessage(UpdatePasswdActivity.this, R.string.passwd_input_error, croutonView);
		} else if (StringUtil.isEmpty(newpassword)) {
			showErrorMessage(UpdatePasswdActivity.this, R.string.passwd_not_null, croutonView);
		} else if (newpassword.length() < 6) {
			showConfirmMessage(UpdatePasswdActivity.this, R.string.passwd_input_error, croutonView);
		} else if (StringUtil.isEmpty(renewpassword)) {
			showErrorMessage(UpdatePasswdActivity.this, "请再次输入密码", croutonView);
		} else if (!newpassword.equals(renewpassword)) {
			showConfirmMessage(UpdatePasswdActivity.this, "两次密码输入不一致", croutonView);
		} else {
			setPwd(newpassword, oldpassword);
		}
	}
	
	private void setPwd(final String newPwd, final String oldPwd){
		dialog = new ProgressDialog(UpdatePasswdActivity.this);
		dialog.setMessage("正在修改中...");
		btn_update_pwd.setEnabled(false);
		
		UserManager.setPwd(UpdatePasswdActivity.this, newPwd, oldPwd, new RequestListener() {

			@Override
			public void onResult(int isSuccess, final Object data) {
				if (isSuccess == 0) {
					LeHandler.getInstance().post(new Runnable() {

						@Override
						public void run() {
							showSuccessMessage(UpdatePasswdActivity.this, "修改成功", croutonView);
							if (dialog != null) {
								dialog.cancel();
							}
						}
					});
					
				}else{
					LeHandler.getInstance().post(new Runnable(){

						@Override
						public void run() {
							// 失败后允许重新提交
							btn_update_pwd.setEnabled(true);
							if (data != null) {
								showConfirmMessage(UpdatePasswdActivity.this, data.toString(), croutonView);
							}
							if (dialog != null) {
								dialog.cancel();
							}
							
						}});
				}
				
			}
		});
		
	}
	
	class UpdatePasswdTask extends AsyncTask<String, String, String[]> {
		private UserDao userDao = new UserDao();

		public UpdatePasswdTask() {

			dialog = new ProgressDialog(UpdatePasswdActivity.this);
			dialog.setMessage("正在修改中...");
			btn_update_pwd.setEnabled(false);
		}

		@Override
		protected String[] doInBackground(String... params) {
			return userDao.changPassword(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			btn_update_pwd.setEnabled(true);
			if (result != null) {
				if (result[0].equals("0")) {
					showSuccessMessage(UpdatePasswdActivity.this, result[1], croutonView);
				} else {
					showConfirmMessage(UpdatePasswdActivity.this, result[1], croutonView);
				}

			} else {
				showErrorMessage(UpdatePasswdActivity.this, "修改密码失败", croutonView);
			}
			
			if (dialog != null) {
				dialog.cancel();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (dialog != null) {
				dialog.show();
			}
		}

	}
	
    @Override
    protected void onStart() {
        super.onStart();
        // make sure GA knows about it
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // make sure GA knows about it
        EasyTracker.getInstance(this).activityStop(this);
    }
	
}
