/*
 * Registers a new account with a mobile number, an SMS code and a password, then signs in with the
 * same credentials. Tapping the code button validates the number, starts a Count countdown on the
 * shared Handler that disables the button, and sends the SMS request; a failed send resets the
 * button. Tapping register validates all fields, derives a nickname and calls RegisterImpl. On
 * success, login() signs in, then returns a result, opens the personal center or shows a rename
 * dialog, depending on the "from" extra and whether the user has a name.
 */
package com.ixnefen.app.toutiao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnefen.app.sdk.utancommon.text.StringUtils;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.dialog.UpdateUserNameDialog;
import com.ixnefen.app.toutiao.model.Account;
import com.ixnefen.app.toutiao.model.RegisterModel;
import com.ixnefen.app.toutiao.presenters.RegisterImpl;
import com.ixnefen.app.toutiao.presenters.SendSmsOfRegisterImpl;
import com.ixnefen.app.toutiao.presenters.SignPresenterImpl;
import com.ixnefen.app.toutiao.utils.ShowUtils;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.RegisterView;
import com.ixnefen.app.toutiao.view.SendSmsOfRegisterView;
import com.ixnefen.app.toutiao.view.SignView;

public class RegisterActivity extends TopBaseActivity implements View.OnClickListener {
    private EditText account;

    private Button captcha;
    private EditText passward;
    private LinearLayout protocol;
    private Button register;
    private TextView captchEdit;
    private RelativeLayout back;
    private String pwd;
    private String accountId;
    /**
     * Type value sent with the SMS request to mark it as a registration code.
     */
    public static final String REGISTER = "register";
    /**
     * Countdown length in seconds before the code button can be used again.
     */
    public static final int RE_SEND_SMS_WAIT_TIME = 60;
    /**
     * Handler() binds to the looper of the thread that creates it; this field is set while the
     * activity is constructed, so the countdown and resets run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * The countdown currently running; smsFailure() resets the button using this instance.
     */
    private Count mCount;
    /**
     * The "from" extra; "from_detail" makes a finished login return a result instead of opening
     * the personal center.
     */
    private String fromWhere;
    /**
     * Result code set for the caller when registration came from "from_detail".
     */
    private int REQUEST_FINISH_ACTIVITY = 10;
    private LinearLayout allLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setPageName("注册");
        fromWhere = getIntent().getStringExtra("from");
        initView();


    }

    private void initView() {
        account = (EditText) findViewById(R.id.account);
        passward = (EditText) findViewById(R.id.passward);
        captcha = (Button) findViewById(R.id.btnCaptcha);
        protocol = (LinearLayout) findViewById(R.id.protocol);
        register = (Button) findViewById(R.id.reigsterBtn);
        back = (RelativeLayout) findViewById(R.id.back);
        captchEdit = (TextView) findViewById(R.id.et_captcha);
        allLayout = (LinearLayout) findViewById(R.id.allLayout);
        captcha.setOnClickListener(this);
        protocol.setOnClickListener(this);
        register.setOnClickListener(this);
        back.setOnClickListener(this);
        // Taps on the background layout hide the soft keyboard in onClick.
        allLayout.setOnClickListener(this);



    }

    private void request() {
        // The countdown starts before the request is sent, so the button is disabled while the
        // request is in flight; every failure callback undoes this through smsFailure().
        mCount = new Count();
        handler.post(mCount);
        SendSmsOfRegisterImpl sendSmsRequest = new SendSmsOfRegisterImpl(new SendSmsOfRegisterView() {
            @Override
            public void showSendSmsOfRegisterView(String msg) {
                ShowUtils.show(RegisterActivity.this, RegisterActivity.this.getResources().getString(R.string.send_sms_success_hit));
            }

            @Override
            public void showLoading(String s) {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String s) {
                smsFailure(s);
            }

            @Override
            public void showException(String s) {
                smsFailure("请求出现异常");
            }

            @Override
            public void showNetError() {
                smsFailure("网络异常");
            }
        });
        sendSmsRequest.sendSmsOfRegister(account.getText().toString(), REGISTER);
    }

    /**
     * Shows the message, then posts the reset to the handler. resetSendSMS removes mCount's
     * pending callbacks, which stops the countdown.
     */
    private void smsFailure(String data) {
        ShowUtils.show(RegisterActivity.this, data);
        handler.post(new Runnable() {
            @Override
            public void run() {
                resetSendSMS(mCount);
            }
        });
    }

    private void registerRequest(final String mobile, final String realname, final String pwd, final String captcha) {
        RegisterImpl registerRequest = new RegisterImpl(new RegisterView() {
            @Override
            public void showRegister(RegisterModel registerModel) {
                ShowUtils.show(RegisterActivity.this, "注册成功");
                // Signs in with the same mobile number and password that were just registered.
                login(mobile, pwd, String.valueOf(registerModel.getUserid()));
            }

            @Override
            public void showLoading(String s) {
                // The button label shows progress; every failure callback restores it to the
                // normal label.
                RegisterActivity.this.register.setText("注册中...");
            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String s) {
                RegisterActivity.this.register.setText("注册");
                ShowUtils.show(RegisterActivity.this, s);
            }

            @Override
            public void showException(String s) {
                RegisterActivity.this.register.setText("注册");
            }

            @Override
            public void showNetError() {
                RegisterActivity.this.register.setText("注册");
                ShowUtils.show(RegisterActivity.this, "注册失败");
            }
        });
        registerRequest.register(mobile, realname, pwd, captcha);
    }

    private void login(String account, String password, String userId) {
        SignPresenterImpl signPresenter = new SignPresenterImpl(new SignView() {
            @Override
            public void createOrSignSuccess(int action, Account loginInfo) {
                // A user who already has a name (nameExists 1) is saved and the screen closes;
                // otherwise the rename dialog is shown, this screen stays open and the login is
                // not saved here.
                if (loginInfo.getUser().getNameExists() == 1) {
                    UserInfoUtils.saveUserInfo(loginInfo);
                    // When coming from "from_detail", the caller receives REQUEST_FINISH_ACTIVITY;
                    // any other origin opens the personal center.
                    if (fromWhere != null && "from_detail".equals(fromWhere)) {
                        RegisterActivity.this.setResult(REQUEST_FINISH_ACTIVITY);
                    } else {
                        gotoPersionCenter();
                    }
                    RegisterActivity.this.finish();
                } else {
                    UpdateUserNameDialog.showUpdateName(RegisterActivity.this, loginInfo.getUser().getAvatar(), loginInfo.getUser().getRealname());
                }
            }

            @Override
            public void createOrSignFailure(int action, String message) {

            }

            @Override
            public void showLoading(String s) {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String s) {

            }

            @Override
            public void showException(String s) {

            }

            @Override
            public void showNetError() {

            }
        });
       signPresenter.signIn(account,password);
    }

    private void gotoPersionCenter() {
        Intent intent = new Intent(RegisterActivity.this, PersionCenterActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCaptcha) {
            if (checkMobileInput()) {
                request();
            }
        } else if (v.getId() == R.id.protocol) {

        } else if (v.getId() == R.id.reigsterBtn) {
            if (checkAll()) {
                accountId = account.getText().toString().trim();
                // The nickname is the register_nickname format filled with the last four
                // characters of the trimmed account. Example: 13800001234 gives 1234. The
                // substring needs at least four characters and runs only after checkAll() has
                // accepted the number.
                String mNickName = String.format(getResources().getString(R.string.register_nickname), accountId.substring(accountId.length() - 4, accountId.length()));
                pwd = passward.getText().toString();
                String cap = captchEdit.getText().toString();
                registerRequest(accountId, mNickName, pwd, cap);
            }
        } else if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.allLayout) {
            // peekDecorView can return null before the window has a decor view, so the keyboard is
            // hidden only when one exists.
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Shows a toast and returns false when the trimmed account is not a mobile number according to
     * StringUtils.isMobileNumber.
     */
    private Boolean checkMobileInput() {
        Boolean b;
        if (!StringUtils.isMobileNumber(account.getText().toString().trim())) {
            ShowUtils.show(this, getResources().getString(R.string.check_your_account));
            b = false;
        } else {
            b = true;
        }
        return b;
    }

    /**
     * Checks in order and stops at the first failure, each with its own toast: mobile number, SMS
     * code, then a password of at least six characters. Example: password "12345" is rejected,
     * "123456" passes.
     */
    private Boolean checkAll() {
        Boolean b;
        if (!StringUtils.isMobileNumber(account.getText().toString().trim())) {
            ShowUtils.show(this, getResources().getString(R.string.check_your_account));
            b = false;
        } else if (("").equals(captchEdit.getText().toString()) && captcha.getText().toString().length() < 6) {
            ShowUtils.show(this, getResources().getString(R.string.check_your_captcha));
            b = false;
        } else if (passward.getText().toString().length() < 6) {
            ShowUtils.show(this, getResources().getString(R.string.check_your_password));
            b = false;
        } else {
            b = true;
        }
        return b;
    }

    ///////////////////////////////////////////////////////////////////
    ///                 验证码模块                                 ///
    //////////////////////////////////////////////////////////////////


    class Count implements Runnable {
        /**
         * Remaining seconds; each new Count starts at 60.
         */
        int cd = RE_SEND_SMS_WAIT_TIME;

        @Override
        public void run() {
            // Each run decrements, shows the remaining seconds and reposts itself one second
            // later. The first run shows 59 at once, and the run that finds cd at 1, about 59
            // seconds later, resets the button instead.
            if (cd > 1) {
                cd--;
                captcha.setTextColor(Color.GRAY);
                captcha.setEnabled(false);
                captcha.setText(String.format(getString(R.string.receive_message_captcha_next), cd));
                handler.postDelayed(this, 1000);
            } else {
                resetSendSMS(this);
            }
        }
    }

    /**
     * Restores the code button's label, enables it and makes its text black, then removes any
     * pending post of the given runnable so the countdown stops.
     */
    private void resetSendSMS(Runnable r) {
        captcha.setText(R.string.register_receive_message_captcha);
        captcha.setEnabled(true);
        captcha.setTextColor(Color.BLACK);
        handler.removeCallbacks(r);
    }
}
