/*
 * Runs the login screen, with four routes into SignPresenterImpl: account and password, QQ, Weibo
 * and WeChat. The three third-party routes each get a token and a user id from their SDK and call
 * oauthSignIn with a provider key. WeChat's grant code comes back later as a WXAuthorEvent on
 * EventBus, so the activity registers in onCreate and unregisters in onDestroy. The activity is
 * itself the SignView: loading callbacks lock the login button, and a successful sign-in returns
 * RESULT_CODE_LOGIN, routes onward by the "from" extra and closes. It also opens the register and
 * forgot-password screens and passes the same "from" value on.
 */
package com.ixnefen.app.toutiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.ixnefen.app.sdk.utanshare.AccessTokenKeeper;
import com.ixnefen.app.sdk.utanshare.author.QQAuthor;
import com.ixnefen.app.sdk.utanshare.author.WBAuthUtils;
import com.ixnefen.app.toutiao.JumpHelper;
import com.ixnefen.app.toutiao.MainFragment;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.ToutiaoApp;
import com.ixnefen.app.toutiao.dialog.UpdateUserNameDialog;
import com.ixnefen.app.toutiao.eventbus.StartOutActivityEvent;
import com.ixnefen.app.toutiao.eventbus.WXAuthorEvent;
import com.ixnefen.app.toutiao.model.Account;
import com.ixnefen.app.toutiao.model.WeiXinAuthorModel;
import com.ixnefen.app.toutiao.presenters.SignPresenterImpl;
import com.ixnefen.app.toutiao.presenters.WeiXinAuthorImpl;
import com.ixnefen.app.toutiao.utils.ShowUtils;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.SignView;
import com.ixnefen.app.toutiao.view.WeiXinAuthorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 登录页面
 */
public class LoginActivity extends TopBaseActivity implements View.OnClickListener,
        SignView {

    /**
     * Root layout; tapping it hides the soft keyboard.
     */
    private RelativeLayout allLayout;

    private EditText account;
    private EditText passward;
    private Button loginBtn;

    private ImageView weiboLogin;
    private ImageView weixinLogin;
    private ImageView qqLogin;

    private TextView register;
    private LinearLayout btnBack;
    private TextView forgetPassword;

    /**
     * Delays the post-login steps by 500 ms.
     */
    private Handler handler = new Handler();
    /**
     * Values of the "from" extra: gotoActivity acts on FORM_LOGIN, FORM_FOOT, FORM_SYSTEM_INFO and
     * FORM_USHOP, and ForgetPasswordActivity checks FORM_DETAIL.
     */
    public static final String FORM_LOGIN = "from_login";
    public static final String FORM_ARTICLE = "from_article";
    public static final String FORM_DETAIL = "from_detail";
    public static final String FORM_FOOT = "from_foot";
    public static final String FORM_USHOP = "from_ushop";
    public static final String FORM_SYSTEM_INFO = "from_system_info";
    /**
     * Overwritten by initData with the extra, which can be null; every comparison puts the
     * constant first, so a null value never throws.
     */
    private String fromWhere = "";
    /**
     * A child screen returning this code makes this screen close too; ForgetPasswordActivity
     * returns 10 after its detail-flow login.
     */
    private int REQUEST_FINISH_ACTIVITY = 10;
    public static final int RESULT_CODE_LOGIN = 10;

    private SignPresenterImpl signPresenter;
    /**
     * True while a password sign-in is loading; onClick ignores login taps while it is set.
     */
    private boolean already;
    /**
     * Both SDK helpers are created on first use and kept, so that onActivityResult can forward
     * results to them.
     */
    private WBAuthUtils wbAuthUtils;
    private QQAuthor qqAuthor;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setPageName("登录页面");
        // Registers for WXAuthorEvent, which carries the WeChat grant code to weixinAuthorLogin.
        EventBus.getDefault().register(this);
        initData();
        initView();
    }

    public void initData() {
        fromWhere = getIntent().getStringExtra("from");
    }

    private void initView() {
        allLayout = (RelativeLayout) findViewById(R.id.allLayout);
        account = (EditText) findViewById(R.id.account);
        passward = (EditText) findViewById(R.id.passward);
        loginBtn = (Button) findViewById(R.id.loginBtn);

        weiboLogin = (ImageView) findViewById(R.id.weiboLogin);
        weixinLogin = (ImageView) findViewById(R.id.weixinLogin);
        qqLogin = (ImageView) findViewById(R.id.qqLogin);

        register = (TextView) findViewById(R.id.register);
        btnBack = (LinearLayout) findViewById(R.id.back);
        forgetPassword = (TextView) findViewById(R.id.forgetPassword);
        forgetPassword.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        weiboLogin.setOnClickListener(this);
        weixinLogin.setOnClickListener(this);
        qqLogin.setOnClickListener(this);
        register.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        signPresenter = new SignPresenterImpl(this);
    }

    private void loginQQ() {
        // Built once; later taps reuse the helper and only call create again.
        if (qqAuthor == null) {
            qqAuthor = new QQAuthor(LoginActivity.this, null, new QQAuthor.QQAuthorSuccessListener() {
                @Override
                public void qqAuthorSuccess(String qqAccessToken, String openId) {
                    // Stores the QQ token and open id, then signs in with provider key qqhltoutiao
                    // and "0" in the last argument, the slot where the WeChat route passes its
                    // grant code.
                    AccessTokenKeeper.setQQAccessToken(LoginActivity.this, qqAccessToken);
                    AccessTokenKeeper.setOpenId(LoginActivity.this, openId);
                    //第三方qq登录验证成功之后，toutiao登录
                    signPresenter.oauthSignIn("qqhltoutiao", qqAccessToken, openId, "0");
                }
            });
        }
        qqAuthor.create(1);
    }

    private void loginBySina() {
        if (wbAuthUtils == null) {
            wbAuthUtils = new WBAuthUtils(this, new WBAuthUtils.WeiboAuthorSSOListener() {
                @Override
                public void weiboAuthorSuccess(String weiboAccessToken, String uid) {
                    ShowUtils.show(LoginActivity.this, "weibo登录成功");
                    // Uses key weibotoutiao, with the Weibo uid as the id and "0" as the last
                    // argument.
                    signPresenter.oauthSignIn("weibotoutiao", weiboAccessToken, uid, "0");
                }
            }, null);
        }
        wbAuthUtils.create();
    }

    /**
     * Description:微信登录
     */
    private void loginWeixin() {
        // With no WeChat API object nothing happens, and with no usable WeChat app the user gets a
        // long toast. Otherwise an auth request for the snsapi_userinfo scope is sent, and its
        // result is handled when a WXAuthorEvent arrives.
        if (ToutiaoApp.api != null) {
            boolean isSetupWx = ToutiaoApp.api.isWXAppInstalled();
            if (!isSetupWx) {
                Toast.makeText(this, "未检测到微信或版本过低", Toast.LENGTH_LONG).show();
            } else {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "carjob_wx_login";
                ToutiaoApp.api.sendReq(req);
            }
        }
    }

    /***
     * Description:微信登录成功回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weixinAuthorLogin(WXAuthorEvent event) {
        getAccessToken(event.getCode());
    }

    /**
     * Description:微信登录成功请求微信服务器，获取openID
     */
    private String getAccessToken(final String code) {
        // Exchanges the code through WeiXinAuthorImpl. When a model comes back, its access token,
        // its open id and the original code go to oauthSignIn with key wechattoutiao; a null model
        // and all failure callbacks are ignored.
        WeiXinAuthorImpl weiXinAuthor = new WeiXinAuthorImpl(new WeiXinAuthorView() {
            @Override
            public void showWeiXinAuthor(WeiXinAuthorModel weiXinAuthorModel) {
                if (weiXinAuthorModel != null) {
                    signPresenter.oauthSignIn("wechattoutiao", weiXinAuthorModel.getAccess_token(),
                            weiXinAuthorModel.getOpenId(), code);
                }

            }

            @Override
            public void showLoading(String message) {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String message) {

            }

            @Override
            public void showException(String message) {

            }

            @Override
            public void showNetError() {

            }
        });
        weiXinAuthor.getWeiXinAuthorData(code);
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 10 from a child screen, such as ForgetPasswordActivity after its own login,
        // closes this screen; the SDK helpers still receive the result either way.
        if (resultCode == REQUEST_FINISH_ACTIVITY) {
            finish();
        }
        if (wbAuthUtils != null) {
            // SSO 授权回调
            // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
            wbAuthUtils.onActivityForResult(requestCode, resultCode, data);
        }
        if (qqAuthor != null) {
            qqAuthor.onActivityForResult(requestCode, resultCode, data);
        }
    }

    /**
     * Emptiness is checked on the raw text, but the values sent are trimmed.
     */
    private void loginRequest() {
        String userName = account.getText().toString();
        String userPaw = passward.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ShowUtils.show(this, "用户名不能为空");
        } else if (TextUtils.isEmpty(userPaw)) {
            ShowUtils.show(this, "密码不能为空");
        } else {
            signPresenter.signIn(userName.trim(), userPaw.trim());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loginBtn) {
            // Taps are dropped while a sign-in is in flight.
            if (!already) {
                loginRequest();
            }
        } else if (v.getId() == R.id.weiboLogin) {
            loginBySina();
        } else if (v.getId() == R.id.weixinLogin) {
            loginWeixin();
        } else if (v.getId() == R.id.qqLogin) {
            loginQQ();
        } else if (v.getId() == R.id.register) {
            // Register replaces this screen and keeps the "from" value, whereas forgot-password is
            // opened for a result (request code 1) with the typed account prefilled, so its result
            // 10 can close this screen.
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("from", fromWhere);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.forgetPassword) {
            Intent intent = new Intent(this, ForgetPasswordActivity.class);
            intent.putExtra("account", account.getText().toString());
            intent.putExtra("from", fromWhere);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.allLayout) {
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Description:跳转页面
     **/
    private void gotoActivity() {
        // FORM_LOGIN posts a StartOutActivityEvent, FORM_FOOT opens the footprint screen for the
        // stored user id, FORM_SYSTEM_INFO opens system info, and FORM_USHOP opens the shop page
        // in the in-app browser. Any other value, including null, FORM_ARTICLE and FORM_DETAIL,
        // opens nothing and relies on the result code alone.
        if (FORM_LOGIN.equals(fromWhere)) {
            StartOutActivityEvent event = new StartOutActivityEvent();
            EventBus.getDefault().post(event);
        } else if (FORM_FOOT.equals(fromWhere)) {
            Intent intentFoot = new Intent(this, FootPrintActivity.class);
            intentFoot.putExtra("userid", UserInfoUtils.getUserId());
            startActivity(intentFoot);
        } else if (FORM_SYSTEM_INFO.equals(fromWhere)) {
            Intent intentSystem = new Intent(this, SystemInfoActivity.class);
            startActivity(intentSystem);
        } else if (FORM_USHOP.equals(fromWhere)) {
            JumpHelper.openBrowerActivity(context, MainFragment.ushop, getString(R.string.ushop), false);
        }
    }

    @Override
    public void createOrSignSuccess(int action, Account loginInfo) {
        // With name flag 1, the toast, result, routing and finish run 500 ms later on handler;
        // otherwise the name dialog is shown and the screen stays open.
        if (loginInfo.getUser().getNameExists() == 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShowUtils.show(LoginActivity.this, "登录成功");
                    setResult(RESULT_CODE_LOGIN);
                    gotoActivity();
                    finish();
                }
            }, 500);
        } else {
            UpdateUserNameDialog.showUpdateName(this, loginInfo.getUser().getAvatar(),
                    loginInfo.getUser().getRealname());
        }

    }

    @Override
    public void createOrSignFailure(int action, String message) {

    }

    @Override
    public void showLoading(String message) {

        // Setting the flag and removing the listener both stop a second tap from sending another
        // request; hideLoading undoes both.
        already = true;
        loginBtn.setOnClickListener(null);
        loginBtn.setText("登录中...");
    }

    @Override
    public void hideLoading() {
        loginBtn.setText("登录");
        already = false;
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void showError(String message) {
        // Error paths only reset the button text; the lock set in showLoading is lifted by
        // hideLoading.
        ShowUtils.show(this, message);
        loginBtn.setText("登录");
    }

    @Override
    public void showException(String message) {
        loginBtn.setText("登录");
    }

    @Override
    public void showNetError() {
        loginBtn.setText("登录");
        ShowUtils.show(this, "登录失败");
    }
}
