/*
 * First step of phone registration: the user types a mobile number, which is trimmed and checked
 * before the server is asked to send a verification code. On success the number goes to
 * RegistInputCodeActivity in the "userphone" extra and this screen finishes; on failure the
 * server's message is toasted. A second header button opens an expert registration page in
 * BroswerActivity instead. getProfile separately loads a user's profile into UtanPreference and
 * closes the screen. One mProgressDialog field is shared by showProgeressDialog and
 * cancleProgeressDialog around the code request.
 */
package com.ixnefen.psychology.ui.user;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.ixnefen.psychology.app.AppConfig;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.model.user.UserData;
import com.ixnefen.psychology.ui.base.BaseActivity;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private XButton mBackBtn;
    private TextView txt_title;
    private EditText mPhoneText;
    private XButton mNextButton;
    private XButton mExpertRegistButton;
    /**
     * Null until the first request; afterwards it keeps the last dialog, even after that dialog is
     * dismissed.
     */
    public ProgressDialog mProgressDialog;

    @Override
    public void defineContentView() {
        super.defineContentView();
        setContentView(R.layout.activity_register_quickly);
        initView();
    }

    @Override
    public void afterViewDefine() {
        super.afterViewDefine();
        // Empties the phone field after the views are set up, so the screen opens with no number.
        mPhoneText.setText("");
    }

    private void initView() {
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("快速注册");

        mBackBtn = (XButton) findViewById(R.id.btn_back);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);

        mPhoneText = (EditText) findViewById(R.id.edit_userphone);

        mNextButton = (XButton) findViewById(R.id.btn_nextbtn);
        mNextButton.setVisibility(View.VISIBLE);
        mNextButton.setOnClickListener(this);

        mExpertRegistButton = (XButton) findViewById(R.id.btn_function);
        mExpertRegistButton.setVisibility(View.VISIBLE);
        mExpertRegistButton.setText("专家注册");
        mExpertRegistButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, covering the three buttons registered in initView.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_function:
                Intent intent = new Intent();
                intent.setClass(this, BroswerActivity.class);
                // The URL travels under this extra key; this screen then finishes, so going back
                // from the browser does not return here.
                intent.putExtra("com.sylalin.app.intent.extra.Broswer.Url", AppConfig.expertregist_url);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_nextbtn:
                UserFriendlyUtil.hideSoftKeyboard(this, mPhoneText);
                final String mobile = mPhoneText.getText().toString().trim();
                if (StringUtil.isEmpty(mobile)) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both checks return before any request, so an empty or malformed number never
                // reaches submitMobile.
                if (!StringUtil.isMobile(mobile)) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitMobile(mobile, "register");
                break;
            default:
                break;
        }

    }


    public void getProfile(int userid) {
        UserManager.getProfiles(this, userid, new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {
                if (isSuccess == 0) {
                    // A success whose data is null or not a UserData stores nothing and leaves the
                    // screen open.
                    if (data != null && data instanceof UserData) {

                        UserData userData = (UserData) data;
                        UtanPreference.getInstance(RegisterActivity.this)
                                .storeCurrentUserId(userData.getUserId() + "");

                        UtanPreference.getInstance(RegisterActivity.this)
                                .storeCurrentIsExpert(userData.isExpert());
                        UtanPreference.getInstance(RegisterActivity.this)
                                .storeRefreshViewPager(true);
                        UtanPreference.getInstance(RegisterActivity.this)
                                .storeCurrentUserAvater(userData.getAvatar());
                        UtanPreference.getInstance(RegisterActivity.this)
                                .storeCurrentUserLevel(userData.getCeapLevelIntro());
                        RegisterActivity.this.finish();
                    }
                } else {
                    LeHandler.getInstance().toastShow(RegisterActivity.this,
                            "获取用户信息失败");
                }
            }

        });
    }

    /**
     * 注册时候，手机号码提交方法
     *
     * @param optype
     */
    public void submitMobile(final String mobile, String optype) {
        showProgeressDialog();
        UserManager.sendVerifyCode(this, mobile, optype, new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {
                cancleProgeressDialog();
                if (isSuccess == 0) {
                    // Queues the screen change on LeHandler instead of running it directly inside
                    // the listener callback.
                    LeHandler.getInstance().post(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent(RegisterActivity.this, RegistInputCodeActivity.class);
                            // RegistInputCodeActivity reads this key to show the number and to
                            // resend or verify the code.
                            intent.putExtra("userphone", mobile);
                            startActivity(intent);
                            finish();
                        }
                    });

                } else if (data != null) {
                    LeHandler.getInstance().toastShow(RegisterActivity.this,
                            data.toString());
                }

            }
        });
    }

    public void showProgeressDialog() {
        // A new dialog is shown only when none exists or the previous one is no longer showing, so
        // repeated calls while a request is pending do not stack dialogs.
        if (mProgressDialog != null) {
            if (!mProgressDialog.isShowing()) {
                // An empty title and message give a bare spinner.
                mProgressDialog = ProgressDialog.show(this, "", "");
            }
        } else {
            mProgressDialog = ProgressDialog.show(this, "", "");
        }
    }

    public void cancleProgeressDialog() {
        if (mProgressDialog != null) {
            // Nothing happens when the field is null or the dialog is already hidden, so a late
            // callback after the dialog has closed has no effect.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog.cancel();
            }
        }
    }

}
