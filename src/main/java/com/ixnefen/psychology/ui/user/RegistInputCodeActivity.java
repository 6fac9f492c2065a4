/*
 * Second step of phone registration: it shows the number passed in the "userphone" extra, counts
 * down before the resend button may be used, and checks a six-character code with the server. A
 * java.util.Timer ticks once per second on a background thread. Each tick bumps mSecond and posts
 * a COUNTING or COUNTSTOP message to mHandler, which updates the resend button on the thread that
 * created the activity. A successful verification forwards the phone and code to
 * RegistFinishActivity and closes this screen.
 */
package com.ixnefen.psychology.ui.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.ixnefen.psychology.ui.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class RegistInputCodeActivity extends BaseActivity implements
		View.OnClickListener {

	private XButton mBackBtn;
	private TextView mTitle;
	private TextView mPhoneView;
	private EditText mCodeText;
	private XButton mReGetCodeButton;
	private XButton mNextStep;
	private String mPhoneNum;
	private ProgressDialog mProgressDialog;// 等待对话框
	/**
	 * Seconds elapsed in the current countdown; the timer task increments it and the COUNTSTOP
	 * branch resets it to 0, so a later countdown starts again from the full wait.
	 */
	private int mSecond = 0;
	private final int COUNTING = 0;
	private final int COUNTSTOP = 1;
	private Timer mTimer = null;// 计时器
	private TimerTask mTimerTask = null;
	/**
	 * Built with the no-argument constructor, so it delivers on the looper of the thread that
	 * creates the activity; this lets messages sent from the timer thread change views.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 等待倒计时方法
			case COUNTING:
				mReGetCodeButton.setEnabled(false);
				mReGetCodeButton
						.setBackgroundResource(R.drawable.regetcodebtnbg);
				mReGetCodeButton.setText("重新获取(" + msg.arg1 + ")秒");
				break;
			case COUNTSTOP:
				mReGetCodeButton.setEnabled(true);
				mReGetCodeButton.setBackgroundResource(R.drawable.bluebtn);
				mReGetCodeButton.setText("重新获取");
				// Tearing both down here lets the next startTimer call build a fresh Timer and
				// TimerTask.
				stopTimer();
				mSecond = 0;
				break;
			}

		}
	};

	public static final int RE_SEND_SMS_WAIT_TIME = 60;// 等待60秒才能点击重新发送验证码按钮

	@Override
	public void defineContentView() {
		super.defineContentView();
		setContentView(R.layout.activity_register_inputcode);
		mPhoneNum = getIntent().getStringExtra("userphone");
		initView();
		// The countdown starts at once because RegisterActivity opens this screen only after a
		// code request for this number has succeeded.
		startTimer();
	}

	private void initView() {
		mTitle = (TextView) findViewById(R.id.txt_title);
		mTitle.setText("填写验证码");
		mBackBtn = (XButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		mPhoneView = (TextView) findViewById(R.id.register_quickly_phonenum);
		if (mPhoneNum != null) {
			mPhoneView.setText(mPhoneNum);
		}
		mCodeText = (EditText) findViewById(R.id.edit_inputcode);
		mReGetCodeButton = (XButton) findViewById(R.id.btn_regetcodebtn);
		mReGetCodeButton.setBackgroundResource(R.drawable.bluebtn);
		// Starts disabled; only the COUNTSTOP message enables it once the wait is over.
		mReGetCodeButton.setEnabled(false);
		mReGetCodeButton.setOnClickListener(this);
		mNextStep = (XButton) findViewById(R.id.btn_nextbtn);
		mNextStep.setOnClickListener(this);
	}

	/**
	 * 
	 * 手机号码提交方法
	 * 
	 * @param mobile
	 * @param optype
	 */
	public void submitMobile(String mobile, String optype) {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在提交信息...");
		UserManager.sendVerifyCode(this, mobile, optype,
				new RequestListener() {

					@Override
					public void onResult(int isSuccess, Object data) {
						if (mProgressDialog != null) {
							mProgressDialog.cancel();
						}
						// Zero is treated as success; on failure the message in data is shown only
						// when data is non-null.
						if (isSuccess == 0) {
							LeHandler.getInstance().toastShow(
									RegistInputCodeActivity.this,
									"信息提交成功,请稍等...");
						} else if (data != null) {
							LeHandler.getInstance().toastShow(
									RegistInputCodeActivity.this,
									data.toString());
						}

					}
				});
	}

	/**
	 * 验证手机号码和验证码
	 * 
	 * @param mobile
	 *            手机号码
	 * @param code
	 *            验证码的值
	 */
	public void verifyMobile(final String mobile, final String code) {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在验证信息...");
		UserManager.verifyMobile(this, mobile, code, new RequestListener() {

			@Override
			public void onResult(int isSuccess, Object data) {
				if (mProgressDialog != null) {
					mProgressDialog.cancel();
				}
				if (isSuccess == 0) {
					Intent intent = new Intent(RegistInputCodeActivity.this,
							RegistFinishActivity.class);
					intent.putExtra("userphone", mobile);
					intent.putExtra("code", code);
					startActivity(intent);
					// Finishing removes this screen, so going back from the next step skips it.
					finish();
				} else {
					LeHandler.getInstance().toastShow(
							RegistInputCodeActivity.this, "验证码提交失败,请重试...");
				}

			}
		});
	}

	/**
	 * 发送验证码后，开始倒计时
	 */
	private void startTimer() {
		if (mTimer == null) {
			mTimer = new Timer();
		}

		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {

				@Override
				public void run() {
					Message msg = new Message();
					mSecond++;
					// Worked example with RE_SEND_SMS_WAIT_TIME 60: the first tick, one second
					// after scheduling, shows 59, the sixtieth shows 0, and the sixty-first gives
					// -1 and sends COUNTSTOP.
					int lastCount = (RE_SEND_SMS_WAIT_TIME - mSecond);
					if (lastCount >= 0) {
						msg.what = COUNTING;
						msg.arg1 = lastCount;
					} else {
						msg.what = COUNTSTOP;
					}
					mHandler.sendMessage(msg);
				}
			};
		}

		if (mTimer != null && mTimerTask != null) {
			// Both delay and period are 1000 ms. A cancelled Timer cannot accept new tasks and a
			// TimerTask cannot be scheduled twice, which is why stopTimer clears both fields.
			mTimer.schedule(mTimerTask, 1000, 1000);
		}

	}

	private void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mReGetCodeButton) {
			// 验证码的获取取决于手机号码。
			if (mReGetCodeButton.isEnabled()) {
				// Requests a new code for the same number and restarts the countdown; the first
				// COUNTING tick, one second later, disables the button again.
				submitMobile(mPhoneNum, "register");
				startTimer();
			}
		} else if (v == mNextStep) {
			UserFriendlyUtil.hideSoftKeyboard(this, mCodeText);
			// 需判断验证码是否符合要求
			String code = mCodeText.getText().toString().trim();
			if (StringUtil.isEmpty(code)) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else if (mCodeText.getText().toString().trim().length() != 6) {
				Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
			} else {
				verifyMobile(mPhoneNum, mCodeText.getText().toString().trim());
			}

		} else if (v == mBackBtn) {
			finish();
		}

	}

}
