/*
 * Signs the user in either with a typed account and password or through QQ or Weibo authorization,
 * then loads the user's profile and closes the screen. Password login checks the input in login(),
 * sends it through UserManager.login, stores the returned ids and tokens in UtanPreference, then
 * calls getProfile. A QQ or Weibo login first stores the provider's uid, token and expiry in
 * UtanPreference and fetches the provider's name, avatar and sex. loginOfOauth then exchanges the
 * provider uid and token for the app's own session and also ends in getProfile. UtanPreference is
 * the shared state between these steps, and later steps read back what earlier ones stored.
 */
package com.ixnefen.psychology.ui.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.UserManager;
import com.sylalin.app.LeHandler;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.util.UserFriendlyUtil;
import com.ixnefen.common.widget.toast.CroutonView;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.model.user.BaseData;
import com.ixnefen.psychology.model.user.UserData;
import com.ixnefen.psychology.ui.base.BaseActivity;

import org.json.JSONObject;

/**
 * Acts as the single click listener for all five buttons, which onClick tells apart by view id.
 */
public class LoginNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created anew for each password login attempt and cancelled when that attempt's result
     * arrives.
     */
    private ProgressDialog dialog;
    private EditText edit_userName;
    private EditText edit_passwd;
    private Button btn_login;
    private Button btn_regist;
    /**
     * Target view for the validation and error messages shown by the password login path.
     */
    private CroutonView croutonView;
    private ImageView btn_login_sina,btn_login_qq,btn_login_weichat;

    /**
     * setContentView must run before initView, because findViewById only finds views once the
     * layout is set.
     */
    @Override
    public void defineContentView() {
        super.defineContentView();
        setContentView(R.layout.activity_login_new);

        initView();

        // Built here because loginBySina hands this instance to each new SsoHandler; the last
        // argument is a comma-separated list of requested permissions.
        mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "http://app.example/oauth/weibo/successcallback/","email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog,invitation_write");
        mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", this);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",this);
        // Restores the QQ session that BaseUiListener.doComplete saved on an earlier login.
        String openid = UtanPreference.getInstance(this).getString("qqz_uid");
        String access_token = UtanPreference.getInstance(this).getString("qqz_token");
        // The stored expiry is absolute epoch milliseconds, but the SDK takes seconds remaining; a
        // stored value of now + 7,200,000 ms gives 7200, and an expiry already past gives a
        // negative number.
        long expires = (UtanPreference.getInstance(this).getLong("qqz_expires")-System.currentTimeMillis())/1000L;
        mTencent.setOpenId(openid);
        mTencent.setAccessToken(access_token, String.valueOf(expires));
    }

    /**
     * Every clickable view here is wired to this activity, so adding a button also needs a
     * matching case in onClick.
     */
    private void initView(){
        edit_userName = (EditText) findViewById(R.id.edit_username);
        edit_passwd = (EditText) findViewById(R.id.edit_passwd);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_regist = (Button) findViewById(R.id.btn_regist);
        btn_regist.setOnClickListener(this);
        croutonView = (CroutonView) findViewById(R.id.crouton);
        btn_login.setOnClickListener(this);
        btn_login_sina = (ImageView) findViewById(R.id.loginbysina);
        btn_login_sina.setOnClickListener(this);
        btn_login_qq = (ImageView) findViewById(R.id.loginbyqq);
        btn_login_qq.setOnClickListener(this);
        btn_login_weichat = (ImageView) findViewById(R.id.loginbyweichat);
        btn_login_weichat.setOnClickListener(this);
    }

    @Override
    public void afterViewDefine() {
        super.afterViewDefine();
        // Both fields are emptied each time this hook runs, so no earlier input stays on screen.
        edit_userName.setText("");
        edit_passwd.setText("");
    }

    /**
     * Weibo single sign-on returns through an activity result, and forwarding it lets SsoHandler
     * call MyWeiboAuthListner.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // mSsoHandler stays null until loginBySina has run, so results before any Weibo attempt
        // are ignored.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_regist:
                startActivity(new Intent(this, RegisterActivity.class));
                // Finishing here means backing out of the registration screen does not return to
                // this one.
                finish();
                break;
            case R.id.loginbysina:
                loginBySina();
                break;
            case R.id.loginbyweichat:
                loginByWeichat();
                break;
            case R.id.loginbyqq:
                loginByQQ();
                break;
            default:
                break;
        }
    }
    /*************QQ*******************/
    public static QQAuth mQQAuth;
    /**
     * Recreated by loginByQQ on each QQ click; the instance from defineContentView carries the
     * restored session.
     */
    private Tencent mTencent;
    private UserInfo mInfo;
    /**
     * The QQ login screen opens only when the fresh QQAuth reports no valid session; otherwise the
     * click does nothing.
     */
    private void loginByQQ(){
        mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",this);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",this);
        if (mQQAuth!=null && !mQQAuth.isSessionValid()){
            mTencent.login(this, "all", new BaseUiListener(this));
        }
    }
    /**
     * Receives the QQ login result and continues the QQ chain by saving the session and requesting
     * the user's details.
     */
    private class BaseUiListener implements IUiListener{
        private Context mContext;
        public BaseUiListener(Context context) {
            mContext = context;
        }

        @Override
        public void onComplete(Object response) {
            // The QQ login response is cast straight to JSONObject before its fields are read.
            doComplete((JSONObject)response);
        }

        protected void doComplete(JSONObject values){
            String token = values.optString("access_token");
            String openid = values.optString("openid");
            // expires_in is in seconds and is stored as absolute milliseconds, the inverse of what
            // defineContentView does; a value of 7776000 gives now + 7,776,000,000, and a missing
            // key makes optLong return 0, so the expiry equals now.
            long expires = System.currentTimeMillis()+values.optLong("expires_in")*1000;
            UtanPreference.getInstance(mContext).storeString("qqz_token", token);
            UtanPreference.getInstance(mContext).storeString("qqz_uid", openid);
            UtanPreference.getInstance(mContext).storeLong("qqz_expires", expires);
            // The details request only goes ahead if mQQAuth reports a valid session.
            updateQQUserInfo();
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }
    /**
     * Fetches the QQ profile with the current token, stores what it contains, then starts the
     * app's own login for the QQ account.
     */
    private void updateQQUserInfo(){
        if (mQQAuth!=null && mQQAuth.isSessionValid()){
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {

                }
                @Override
                public void onComplete(Object response) {
                    final JSONObject json = (JSONObject)response;
                    // Each field is stored only when present, so a missing key keeps whatever
                    // value was stored before.
                    if (json.has("figureurl")){
                        String figureurl =json.optString("figureurl");
                        UtanPreference.getInstance(LoginNewActivity.this).storeCurrentUserAvater(figureurl);
                    }
                    if (json.has("gender")){
                        // A gender equal to the compared literal is stored as 1; any other value
                        // stores 0.
                        if (json.optString("gender").equals("男")){
                            UtanPreference.getInstance(LoginNewActivity.this).storeCurrentUserSex(1);
                        }else{
                            UtanPreference.getInstance(LoginNewActivity.this).storeCurrentUserSex(0);
                        }
                    }
                    if (json.has("nickname")){
                        String nickname = json.optString("nickname");
                        UtanPreference.getInstance(LoginNewActivity.this).storeCurrentUserName(nickname);
                    }
                    // Reads back the uid and token saved by doComplete; the tag "qqhl" is passed
                    // on and later saved as the login type.
                    loginOfOauth(UtanPreference.getInstance(LoginNewActivity.this).getString("qqz_uid"), "qqhl", UtanPreference.getInstance(LoginNewActivity.this).getString("qqz_token"));
                }
                @Override
                public void onCancel() {
                }
            };
            // Uses the token held by mQQAuth, not the values just written to preferences.
            mInfo = new UserInfo(this, mQQAuth.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    /**************新浪微博**************/
    public ProgressDialog mProgressDialog;
    private UsersAPI mUsersAPI;
    private Oauth2AccessToken mAccessToken;
    private SsoHandler mSsoHandler;
    private WeiboAuth mWeiboAuth;
    /**
     * A new SsoHandler is kept in a field on each attempt so onActivityResult can pass the result
     * to it.
     */
    private void loginBySina(){
        mSsoHandler = new SsoHandler(this, mWeiboAuth);
        mSsoHandler.authorize(new MyWeiboAuthListner(this));
    }

    private void loginByWeichat(){
    }
    /**
     * Handles the Weibo authorization result: it saves the session, then requests the user's
     * details.
     */
    public class MyWeiboAuthListner implements WeiboAuthListener {
        private Context mContext;
        public MyWeiboAuthListner(Context context){
            mContext = context;
        }
        @Override
        public void onComplete(Bundle values) {
            // If the parsed token is not valid, nothing is stored and the Weibo chain ends here.
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                String token = values.getString("access_token");
                String uid = values.getString("uid");
                // Unlike QQ, the expiry is stored as the raw expires_in string, not converted to
                // an absolute time.
                String expires_in = values.getString("expires_in");
                UtanPreference.getInstance(mContext).storeString("sina_token", token);
                UtanPreference.getInstance(mContext).storeString("sina_uid", uid);
                UtanPreference.getInstance(mContext).storeString("sina_expires", expires_in);

                mUsersAPI = new UsersAPI(mAccessToken);
                // The uid is parsed as a long for the user lookup, and an empty uid skips the
                // lookup.
                if (!StringUtil.isEmpty(uid)) {
                    mUsersAPI.show(Long.valueOf(uid).longValue(), new MyRequestListener());
                }
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWeiboException(WeiboException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the Weibo user lookup, stores name, avatar and sex, then starts the app's own login
     * for the Weibo account.
     */
    public class MyRequestListener implements com.sina.weibo.sdk.net.RequestListener {
        @Override
        public void onComplete(String response) {
            // 调用 User#parse 将JSON串解析成User对象
            if (!TextUtils.isEmpty(response)) {


                // When parsing gives no User, the raw response is shown instead.
                User user = User.parse(response);
                if (user != null) {
                    UtanPreference.getInstance(LoginNewActivity.this).storeCurrentUserName(user.screen_name);
                    UtanPreference.getInstance(LoginNewActivity.this).storeCurrentUserAvater(user.avatar_hd);
                    // Same mapping as the QQ path: the compared literal gives 1, anything else 0.
                    if (user.gender.equals("男")){
                        UtanPreference.getInstance(LoginNewActivity.this).storeCurrentUserSex(1);
                    }else{
                        UtanPreference.getInstance(LoginNewActivity.this).storeCurrentUserSex(0);
                    }
                    // The tag "weibo" is saved as the login type when loginOfOauth succeeds.
                    loginOfOauth(UtanPreference.getInstance(LoginNewActivity.this).getString("sina_uid"), "weibo", UtanPreference.getInstance(LoginNewActivity.this).getString("sina_token"));
                } else {
                    Toast.makeText(LoginNewActivity.this, response,
                            Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // The exception message is parsed as error info so a readable description can be
            // shown.
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            Toast.makeText(LoginNewActivity.this, info.toString(), Toast.LENGTH_LONG)
                    .show();

        }
    }

    @Override
    public void procAsyncBeforeUI() {
        super.procAsyncBeforeUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics start and stop are paired with onStart and onStop so each visible period is
        // tracked.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    /**
     * The checks run in order and stop at the first failure: empty username, username length,
     * empty password, password length.
     */
    public void login() {
        //隐藏软键盘
        UserFriendlyUtil.hideSoftKeyboard(LoginNewActivity.this, edit_userName);
        UserFriendlyUtil.hideSoftKeyboard(LoginNewActivity.this, edit_passwd);
        // Trimming happens before the checks, so "  abcdef  " passes as "abcdef".
        final String userName = edit_userName.getText().toString().trim();
        final String password = edit_passwd.getText().toString().trim();
        if (StringUtil.isEmpty(userName)) {
            showErrorMessage(this, R.string.username_not_null, croutonView);
            return;
        } else if (userName.length() < 6 || userName.length()>26) {

            showConfirmMessage(this, R.string.username_input_error, croutonView);
            return;
        }
        if (StringUtil.isEmpty(password)) {
            showErrorMessage(this, R.string.passwd_not_null, croutonView);
            return;
        } else if (password.length() < 6 || password.length()>26) {

            showConfirmMessage(this, R.string.passwd_input_error, croutonView);
            return;
        }
        login(userName, password);
    }

    /**
     * Sends the checked credentials to the server; on success it stores the session and chains
     * into getProfile.
     */
    public void login(final String account, final String pwd) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在登录...");
        // The button stays disabled until the result arrives, so repeated taps cannot start a
        // second request.
        btn_login.setEnabled(false);
        UserManager.login(this, account, pwd, new RequestListener() {

            @Override
            public void onResult(final int errno, final Object data) {
                // Every outcome first posts the re-enabling of the button and the cancelling of
                // the dialog through LeHandler.
                LeHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        btn_login.setEnabled(true);
                        if (dialog != null)
                        {
                            dialog.cancel();
                        }
                    }
                });
                if (errno == 0) {
                    // Success also needs BaseData as the payload; a success code with any other
                    // payload is treated as a failed login.
                    if (data != null && data instanceof BaseData) {
                        LeHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                BaseData user = (BaseData) data;
                                //保存token
                                UtanPreference.getInstance(LoginNewActivity.this)
                                        .storeCurrentLoginOauth("");
                                UtanPreference.getInstance(LoginNewActivity.this)
                                        .storeCurrentUserId(user.getUserId() + "");
                                UtanPreference.getInstance(LoginNewActivity.this)
                                        .storeCurrentUserToken(user.getToken());
                                UtanPreference.getInstance(LoginNewActivity.this)
                                        .storeCurrentEmail(account);
                                UtanPreference.getInstance(LoginNewActivity.this)
                                        .storeCurrentPassword(pwd);
                                //保存云洽信息
                                UtanPreference.getInstance(LoginNewActivity.this)
                                        .storeCurrentEapEnterpriseId(user.getEapEnterpriseId());
                                UtanPreference.getInstance(LoginNewActivity.this)
                                        .storeCurrentEapSpId(user.getEapSpId());
                                UtanPreference.getInstance(LoginNewActivity.this)
                                        .storeCurrentEapAccount(user.getEapAccount());
                                // The activity stays open until getProfile succeeds.
                                getProfile(user.getUserId());//获取用户个人资料
                            }
                        });
                    } else {
                        // Shows the generic failure message and clears the stored email and
                        // password.
                        LeHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                showErrorMessage(LoginNewActivity.this, R.string.login_fail, croutonView); //加载数据失败
                                UtanPreference.getInstance(LoginNewActivity.this)
                                        .storeCurrentEmail("");
                                UtanPreference.getInstance(LoginNewActivity.this)
                                        .storeCurrentPassword("");
                            }
                        });
                    }
                } else {
                    // A non-zero errno shows the payload's text when there is one, then clears the
                    // stored name and password.
                    LeHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (data != null) {
                                showErrorMessage(LoginNewActivity.this, data.toString(), croutonView); //加载数据失败
                            }
                            UtanPreference.getInstance(LoginNewActivity.this)
                                    .storeCurrentUserName("");
                            UtanPreference.getInstance(LoginNewActivity.this)
                                    .storeCurrentPassword("");
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取个人资料
     *
     * @param userid
     */
    public void getProfile(final int userid) {
        // The progress dialog opens before the request and is closed first thing in the callback,
        // whatever the outcome.
        showProgeressDialog();
        UserManager.getProfiles(this, userid, new RequestListener() {
            @Override
            public void onResult(int errno, Object data) {
                cancleProgeressDialog();
                if (errno == 0) {
                    // With a success code but no UserData payload, nothing is stored and the
                    // activity stays open.
                    if (data != null && data instanceof UserData) {
                        UserData userData = (UserData) data;
                        UtanPreference.getInstance(LoginNewActivity.this)
                                .storeCurrentUserId(userData.getUserId() + "");
                        UtanPreference.getInstance(LoginNewActivity.this)
                                .storeCurrentUserName(userData.getRealName());
                        UtanPreference.getInstance(LoginNewActivity.this)
                                .storeCurrentUserSex(userData.getSex());
                        UtanPreference.getInstance(LoginNewActivity.this)
                                .storeCurrentIsExpert(userData.isExpert());
                        // Sets the refresh flag along with the newly stored profile.
                        UtanPreference.getInstance(LoginNewActivity.this).storeRefreshViewPager(true);
                        UtanPreference.getInstance(LoginNewActivity.this)
                                .storeCurrentUserAvater(userData.getAvatar());
                        UtanPreference.getInstance(LoginNewActivity.this)
                                .storeCurrentUserLevel(userData.getCeapLevelIntro());
                        // This is the only path that closes the screen after a login.
                        finish();
                    }
                } else {
                    // On failure the stored token is cleared, while the user id saved by the login
                    // step is kept.
                    UtanPreference.getInstance(LoginNewActivity.this).storeCurrentUserToken("");
                    LeHandler.getInstance().toastShow(LoginNewActivity.this, "获取用户信息失败");
                }
            }
        });
    }
    /**
     * Exchanges a provider uid and token, tagged "qqhl" or "weibo", for the app's own session,
     * stores it, and then loads the profile.
     */
    private void loginOfOauth(String openid,final String type, String token){
        showProgeressDialog();
        UserManager.loginOfOauth(LoginNewActivity.this, openid, type, token,
                new RequestListener() {

                    @Override
                    public void onResult(final int errno, final Object data) {
                        // The dialog opened above is closed on every result before the result is
                        // examined.
                        cancleProgeressDialog();
                        if (errno == 0) {
                            // A success code without a BaseData payload ends the chain silently.
                            if (data != null && data instanceof BaseData) {
                                LeHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseData baseData = (BaseData) data;
                                        UtanPreference.getInstance(LoginNewActivity.this)
                                                .storeCurrentEmail(baseData.getEmail() + "");
                                        UtanPreference.getInstance(LoginNewActivity.this)
                                                .storeCurrentLoginOauth(type);
                                        UtanPreference.getInstance(LoginNewActivity.this)
                                                .storeCurrentUserId(baseData.getUserId() + "");
                                        UtanPreference.getInstance(LoginNewActivity.this)
                                                .storeCurrentUserToken(baseData.getToken());
                                        //保存云洽信息
                                        UtanPreference.getInstance(LoginNewActivity.this)
                                                .storeCurrentEapAccount(baseData.getEapAccount());
                                        UtanPreference.getInstance(LoginNewActivity.this)
                                                .storeCurrentEapEnterpriseId(baseData.getEapEnterpriseId());
                                        UtanPreference.getInstance(LoginNewActivity.this)
                                                .storeCurrentEapSpId(baseData.getEapSpId());
                                        // Chains into getProfile, just as the password login does.
                                        getProfile(baseData.getUserId());
                                    }
                                });
                            }
                        }else if (data != null) {
                            LeHandler.getInstance().toastShow(LoginNewActivity.this, data.toString());
                        }
                    }
                });
    }
    /**
     * 显示进度条
     */
    public void showProgeressDialog() {
        // If a dialog is already showing it is reused, so at most one progress dialog is open at a
        // time.
        if (mProgressDialog != null) {
            if (!mProgressDialog.isShowing())
                mProgressDialog = ProgressDialog.show(LoginNewActivity.this,
                        "",
                        "");
        } else {
            mProgressDialog = ProgressDialog.show(LoginNewActivity.this,
                    "",
                    "");
        }
    }

    /**
     * 关闭进度条
     */
    public void cancleProgeressDialog() {
        // Only a dialog that is showing is closed, so calling this with none open, or twice, does
        // nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog.cancel();
        }
    }
}
