/*
 * Runs the password-reset screen: the user enters a mobile number, asks for an SMS code, types a
 * new password and the code, and submits. Asking for a code starts a Count countdown on the shared
 * mHandler, which disables the code button for up to RE_SEND_SMS_WAIT_TIME seconds; any SMS
 * failure cancels that countdown through resetSendSMS. Submitting validates the fields and sends
 * the reset through ForgetPassImpl. When the reply marks the user as found, the screen signs in
 * straight away with the new password. A successful sign-in then either returns result 10 to the
 * caller, when opened from the detail flow, or opens the personal center, and closes this screen.
 */
package com.ixnefen.app.toutiao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnefen.app.sdk.utancommon.text.StringUtils;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.dialog.UpdateUserNameDialog;
import com.ixnefen.app.toutiao.model.Account;
import com.ixnefen.app.toutiao.model.ForgetPassModel;
import com.ixnefen.app.toutiao.presenters.ForgetPassImpl;
import com.ixnefen.app.toutiao.presenters.SendSmsOfRegisterImpl;
import com.ixnefen.app.toutiao.presenters.SignPresenterImpl;
import com.ixnefen.app.toutiao.utils.ShowUtils;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.ForgetPassView;
import com.ixnefen.app.toutiao.view.SendSmsOfRegisterView;
import com.ixnefen.app.toutiao.view.SignView;

/**
 * Description: 找回密码页面
 */
public class ForgetPasswordActivity extends TopBaseActivity implements View.OnClickListener {

    /**
     * Root layout; a tap on it hides the soft keyboard (see onClick).
     */
    private LinearLayout allLayout;


    private Button commeitBtn;
    private ImageView back;

    //手机号码-账号
    private EditText account;
    //密码
    private EditText passward;
    //短信验证码
    private EditText captchaEdit;

    /**
     * Description:重新获取短信验证码倒计时时间
     */
    public static final int RE_SEND_SMS_WAIT_TIME = 60;

    /**
     * Description：改值在于标示出是找回密码还是注册受刑吗
     **/
    public static final String FIND_PWD = "findpwd";


    /**
     * Description： 接收短信验证码按钮
     **/
    private Button captcha;

    /**
     * Description： 账户
     **/
    private String userAccount;

    /**
     * Description： 来自哪
     **/
    private String fromWhere;

    /**
     * 来自详情页--未登录
     */
    private int REQUEST_FINISH_ACTIVITY = 10;
    /**
     * Bound to the looper of the thread that creates the activity, which is the main thread; every
     * countdown tick and the failure reset run through it.
     */
    private Handler mHandler = new Handler();

    /**
     * Countdown started by the latest code request; smsFailure hands it to resetSendSMS so that
     * its queued tick is removed.
     */
    private Count mCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        setPageName("忘记密码");
        initView();
    }

    private void initView() {
        // Both extras may be absent. The account is only copied into the field when it is
        // non-empty, and fromWhere is later compared with LoginActivity.FORM_DETAIL to decide
        // where a successful login goes.
        userAccount = getIntent().getStringExtra("account");
        fromWhere = getIntent().getStringExtra("from");
        account = (EditText) findViewById(R.id.account);
        if (!TextUtils.isEmpty(userAccount)) {
            account.setText(userAccount);
        }
        allLayout = (LinearLayout) findViewById(R.id.allLayout);
        passward = (EditText) findViewById(R.id.passward);

        captchaEdit = (EditText) findViewById(R.id.et_captcha);
        captcha = (Button) findViewById(R.id.btnCaptcha);

        commeitBtn = (Button) findViewById(R.id.commitBtn);

        back = (ImageView) findViewById(R.id.back);

        captcha.setOnClickListener(this);
        back.setOnClickListener(this);
        commeitBtn.setOnClickListener(this);
        allLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The code button only sends a request once the number passes
        // checkMobileInput, and submit only calls setPwd once checkAll passes.
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.btnCaptcha) {

            if (checkMobileInput()) {
                request();
            }

        } else if (v.getId() == R.id.commitBtn) {
            if (checkAll()) {
                setPwd(account.getText().toString(), passward.getText().toString(), captchaEdit.getText().toString());
            }

        } else if (v.getId() == R.id.allLayout) {
            // peekDecorView returns null before the window has a decor view, and then there is no
            // token to hide the keyboard from.
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own message: a valid
     * mobile number first, then the code, then a password of at least six characters (five
     * characters fails).
     */
    private Boolean checkAll() {
        if (!StringUtils.isMobileNumber(account.getText().toString().trim())) {
            ShowUtils.show(ForgetPasswordActivity.this, getResources().getString(R.string.check_your_account));
            return false;
        }
        if ("".equals(captchaEdit.getText().toString()) && captcha.getText().toString().length() < 6) {
            ShowUtils.show(ForgetPasswordActivity.this, getResources().getString(R.string.check_your_captcha));
            return false;
        }
        //短信验证通过后，判定密码
        if (passward.getText().toString().length() < 6) {
            ShowUtils.show(ForgetPasswordActivity.this, getResources().getString(R.string.check_your_password));
            return false;
        }
        return true;
    }

    /**
     * Description:密码重置请求
     */
    private void setPwd(final String mobile, final String pwd, String captcha) {
        // Each submit builds a new presenter whose callbacks drive the submit button label:
        // showLoading sets the busy text and every other path restores it.
        ForgetPassImpl pass = new ForgetPassImpl(new ForgetPassView() {
            @Override
            public void showForgetModel(ForgetPassModel data) {
                // Any non-zero flag is treated as an unknown user; zero goes on to sign in with
                // the mobile number and the new password.
                if (data.getUtanToToutiao() != 0) {
                    ShowUtils.show(ForgetPasswordActivity.this, "不存在此用户");
                } else {
                    login(mobile, pwd, String.valueOf(data.getUserid()));
                }
            }

            @Override
            public void showLoading(String message) {
                commeitBtn.setText("提交中...");
            }

            @Override
            public void hideLoading() {
                commeitBtn.setText("提交");
            }

            @Override
            public void showError(String message) {
                commeitBtn.setText("提交");
                ShowUtils.show(ForgetPasswordActivity.this, message);
            }

            @Override
            public void showException(String message) {
                commeitBtn.setText("提交");
            }

            @Override
            public void showNetError() {
                commeitBtn.setText("提交");
                ShowUtils.show(ForgetPasswordActivity.this, "提交失败");
            }
        });
        pass.setPwd(mobile, pwd, captcha);
    }

    /**
     * Description:用户登录
     */
    private void login(String account, String password, String userId) {
        // Signs in with the credentials just set; only showError reports to the user, and the
        // other failure callbacks do nothing.
        SignPresenterImpl signPresenter = new SignPresenterImpl(new SignView() {
            @Override
            public void createOrSignSuccess(int action, Account loginInfo) {
                // A user whose name flag is 1 is saved and the screen closes; otherwise the name
                // dialog is shown and this screen stays open.
                if (loginInfo.getUser().getNameExists() == 1) {
                    UserInfoUtils.saveUserInfo(loginInfo);
                    if (fromWhere != null && LoginActivity.FORM_DETAIL.equals(fromWhere)) {
                        // Result code 10 matches LoginActivity's REQUEST_FINISH_ACTIVITY, so the
                        // login screen that started this one for a result closes as well.
                        setResult(REQUEST_FINISH_ACTIVITY);
                    } else {
                        gotoPersionCenter();
                    }
                    finish();
                } else {
                    UpdateUserNameDialog.showUpdateName(ForgetPasswordActivity.this, loginInfo.getUser().getAvatar(),
                            loginInfo.getUser().getRealname());
                }
            }

            @Override
            public void createOrSignFailure(int action, String message) {

            }

            @Override
            public void showLoading(String message) {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String message) {
                ShowUtils.show(ForgetPasswordActivity.this, message);
            }

            @Override
            public void showException(String message) {

            }

            @Override
            public void showNetError() {

            }
        });
        signPresenter.signIn(account, password);

    }


    /**
     * Description:个人中心
     */
    private void gotoPersionCenter() {
        Intent intent = new Intent(this, PersionCenterActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Starts the countdown before the request goes out, then asks for an SMS of the FIND_PWD kind
     * for the typed number. Success only shows a toast, while errors, exceptions and network
     * failures all go through smsFailure.
     */
    private void request() {
        mCount = new Count();
        mHandler.post(mCount);
        SendSmsOfRegisterImpl sendSmsRequest = new SendSmsOfRegisterImpl(new SendSmsOfRegisterView() {
            @Override
            public void showSendSmsOfRegisterView(String msg) {
                ShowUtils.show(ForgetPasswordActivity.this, getResources().getString(R.string.send_sms_success_hit));
            }

            @Override
            public void showLoading(String message) {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String message) {
                smsFailure(message);
            }

            @Override
            public void showException(String message) {
                smsFailure("请求出现异常");
            }

            @Override
            public void showNetError() {
                smsFailure("网络异常");
            }
        });
        sendSmsRequest.sendSmsOfRegister(account.getText().toString(), FIND_PWD);
    }

    /**
     * Description:请求短信--失败
     */
    private void smsFailure(String data) {
        ShowUtils.show(ForgetPasswordActivity.this, data);
        // The reset is posted rather than run here, so it runs on mHandler's thread and removes
        // the tick that mCount has queued.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                resetSendSMS(mCount);
            }
        });
    }

    /**
     * Counts down on mHandler once a second. Starting from 60, the first run shows 59 and the last
     * decrement shows 1; the run after that sees cd equal to 1 and restores the button, about 59
     * seconds after the first tick.
     */
    class Count implements Runnable {
        int cd = RE_SEND_SMS_WAIT_TIME;

        @Override
        public void run() {
            if (cd > 1) {
                cd--;
                captcha.setTextColor(Color.GRAY);
                captcha.setEnabled(false);
                // The string resource is a format that takes the remaining seconds as its
                // argument.
                captcha.setText(String.format(getString(R.string.receive_message_captcha_next), cd));
                mHandler.postDelayed(this, 1000);
            } else {
                resetSendSMS(this);
            }
        }
    }

    /**
     * Same mobile-number check as the first step of checkAll, used before asking for a code.
     */
    private Boolean checkMobileInput() {
        if (!StringUtils.isMobileNumber(account.getText().toString().trim())) {
            ShowUtils.show(ForgetPasswordActivity.this, getResources().getString(R.string.check_your_account));
            return false;
        }
        return true;
    }

    /**
     * Restores the button's label, enabled state and colour and drops any pending run of task;
     * called by the countdown on its last run and by smsFailure.
     */
    private void resetSendSMS(Runnable task) {
        captcha.setText(R.string.register_receive_message_captcha);
        captcha.setEnabled(true);
        captcha.setTextColor(Color.BLACK);
        // This matters on the failure path, where the next tick is still queued; on the
        // countdown's own last run nothing is pending.
        mHandler.removeCallbacks(task);
    }
}
