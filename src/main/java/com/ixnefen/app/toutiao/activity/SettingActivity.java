/*
 * Settings screen with the app version, a night-mode switch, a new-message switch, links to the
 * about and statement pages, a text-size entry and, for logged-in users, a sign-out row. Both
 * switches write to the shared "configs" preferences. A night-mode toggle, or a text size returned
 * from SetTextSizeActivity that differs from the one read at start, sends message 0 to the
 * handler, which calls changeTheme and posts a ChangeModeEvent. Sign-out runs through a confirm
 * dialog to LoginOutIml, and the LoginOutView callbacks here handle its result. onEndSetting
 * closes the loading dialog that the night-mode switch opens.
 */
package com.ixnefen.app.toutiao.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.DefaultHeader;
import com.ixnefen.app.sdk.utannet.entity.WebView;
import com.ixnefen.app.sdk.utanphotopicker.utils.CircleLoadingDialog;
import com.ixnefen.app.toutiao.JumpHelper;
import com.ixnefen.app.toutiao.MainFragment;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.colorUi.util.ChangeThemeUtil;
import com.ixnefen.app.toutiao.eventbus.ChangeModeEvent;
import com.ixnefen.app.toutiao.eventbus.MessageEvent;
import com.ixnefen.app.toutiao.presenters.LoginOutIml;
import com.ixnefen.app.toutiao.utils.ShowUtils;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.LoginOutView;
import com.ixnefen.app.toutiao.view.SettingView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class SettingActivity extends TopBaseActivity implements View.OnClickListener,LoginOutView,SettingView,ChangeThemeUtil.SetThemeLoading{

    private LinearLayout btnBack;
    private RelativeLayout layoutShare, layoutSignOut;
    RelativeLayout layoutNightMode, layoutFont;
    CheckBox switchNightMode, switchNewMsg;
    private TextView actionBar;
    private String realName= "";
    private View view_loginout, view_layoutNightMode;
    /**
     * Set as the result after a successful sign-out, just before this screen finishes.
     */
    public static int RESULT_CODE_SETTING = 3;
    /**
     * Text size read in onCreate. onActivityResult compares the size saved by SetTextSizeActivity
     * against it and restyles only when the two differ.
     */
    private String textSize="";
    private CircleLoadingDialog circleLoadingDialog;
    private LoginOutIml request;

    /**
     * Handles only what == 0. It calls changeTheme on the thread that created the handler, then
     * posts ChangeModeEvent to EventBus from a separate new thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                changeTheme();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new ChangeModeEvent());
                    }
                }).start();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        setPageName("设置页面");

        layoutSignOut = (RelativeLayout) findViewById(R.id.layoutSignOut);
        actionBar = (TextView) findViewById(R.id.tab_bar_text);
        if(!TextUtils.isEmpty(realName)){
            actionBar.setText(realName);
        }else{
            actionBar.setText("应用设置");
        }
        TextView tab_bar_user_finish = (TextView) findViewById(R.id.tab_bar_user_finish);

        ImageView iv_share = (ImageView)findViewById(R.id.iv_share);
        iv_share.setVisibility(View.GONE);

        tab_bar_user_finish.setVisibility(View.GONE);
        //版本号
        TextView version = (TextView) findViewById(R.id.version);
        version.setText("V" + getAppVersionName());

        btnBack = (LinearLayout) findViewById(R.id.tab_bar_back);
        btnBack.setOnClickListener(this);
        layoutNightMode = (RelativeLayout) findViewById(R.id.layoutNightMode);
        layoutFont = (RelativeLayout) findViewById(R.id.layoutFont);
        layoutFont.setOnClickListener(this);
        layoutShare = (RelativeLayout) findViewById(R.id.layoutShare);
        layoutShare.setOnClickListener(this);
        layoutSignOut = (RelativeLayout) findViewById(R.id.layoutSignOut);
        switchNightMode = (CheckBox) findViewById(R.id.switchNightMode);
        switchNewMsg = (CheckBox) findViewById(R.id.switchNewMsg);

        view_loginout = findViewById(R.id.view_loginout);
        view_layoutNightMode = findViewById(R.id.view_layoutNightMode);

        // Keys in use: "size" defaults to "middle"; "theme" equal to 1 means night mode; "notice"
        // equal to 1 means new-message alerts are off, so a missing key (read as 0) shows the
        // switch checked.
        SharedPreferences spf = getSharedPreferences("configs",MODE_PRIVATE);
        textSize = spf.getString("size", "middle");
        int theme = spf.getInt("theme", 0);
        // The checked states are restored before the listeners below are attached, so restoring
        // them writes no preferences and starts no theme change.
        if (theme == 1) {
            switchNightMode.setChecked(true);
        } else {
            switchNightMode.setChecked(false);
        }
        int isOpenNotice = spf.getInt("notice", 0);
        if (isOpenNotice == 1) {
            switchNewMsg.setChecked(false);
        } else {
            switchNewMsg.setChecked(true);
        }

        // Registers this activity with ChangeThemeUtil so onStartSetting and onEndSetting receive
        // its progress. onEndSetting dismisses the dialog created here.
        circleLoadingDialog = new CircleLoadingDialog(this);
        ChangeThemeUtil.setLoadingListener(this);

        switchNightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The dialog stays up until onEndSetting dismisses it.
                circleLoadingDialog.show();
                SharedPreferences spf = getSharedPreferences("configs",MODE_PRIVATE);
                SharedPreferences.Editor editor=spf.edit();
                if (!isChecked) {
                    editor.putInt("theme", 0);
                    // setTheme styles only views inflated from now on. The screen already on
                    // display is restyled by changeTheme once the message sent below is handled.
                    setTheme(R.style.Main_Fragment_style);
                    // Analytics click for the night-mode button: state "0" when switched off here,
                    // "1" in the other branch.
                    AlyticsAgent.getInstance()
                            .where(PAGE_NAME, PAGE_NAME, "主页面")
                            .action("1")
                            .setButton_type("15")
                            .setButton_name("黑夜模式")
                            .setState("0")
                            .build().submit();

                } else {
                    editor.putInt("theme", 1);
                    setTheme(R.style.Main_Fragment_style_dark);
                    AlyticsAgent.getInstance()
                            .where(PAGE_NAME, PAGE_NAME, "主页面")
                            .action("1")
                            .setButton_type("15")
                            .setButton_name("黑夜模式")
                            .setState("1")
                            .build().submit();
                }
                // commit is synchronous, so "theme" already holds the new value when the handler
                // runs changeTheme.
                editor.commit();
                // Queued rather than called directly, so changeTheme runs after this listener
                // returns.
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);

            }
        });
        switchNightMode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                }
                // Returning false leaves the touch to the CheckBox's own handling, so toggling
                // still reaches the checked-change listener.
                return false;
            }
        });

        switchNewMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the inverse of the checked state (checked → 0, unchecked → 1), matching
                // the read in onCreate; apply writes asynchronously. The "top.push" broadcast
                // carries the checked state as the boolean extra "push".
                getSharedPreferences("configs", MODE_PRIVATE).edit().putInt("notice", isChecked ? 0 : 1).apply();
                Intent intent = new Intent();
                intent.setAction("top.push");
                intent.putExtra("push", isChecked);
                sendBroadcast(intent);
            }
        });


        findViewById(R.id.layoutAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed page through JumpHelper with a title taken from string resources.
                // The statement row below does the same with its own page and title.
                JumpHelper.openBrowerActivity(context, "http://m.news.example/top/aboutus",
                        getString(R.string.about_utan_top), false);
            }
        });
        findViewById(R.id.layoutStatement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.openBrowerActivity(context,"http://m.news.example/top/rule",
                        getString(R.string.statement), false);
            }
        });


        layoutSignOut.setOnClickListener(this);

        // Build.VERSION.SDK is a string, so it is parsed before comparing; on API 23 the
        // night-mode row and its divider are hidden.
        if(Integer.valueOf(Build.VERSION.SDK).intValue() == 23) {//sdk 23的时候不显示晚上模式
            layoutNightMode.setVisibility(View.GONE);
            view_layoutNightMode.setVisibility(View.GONE);
        }

        // Hides the night-mode row and divider again with no condition, so they are hidden on
        // every version.
        layoutNightMode.setVisibility(View.GONE);
        view_layoutNightMode.setVisibility(View.GONE);

        // Shows the sign-out row and its divider only when UserInfoUtils.isLoginSuccesss() returns
        // true.
        changeUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 改变UI界面元素
     */
    private void changeUi() {
        if (UserInfoUtils.isLoginSuccesss()) {
            layoutSignOut.setVisibility(View.VISIBLE);
            view_loginout.setVisibility(View.VISIBLE);
        } else {
            layoutSignOut.setVisibility(View.GONE);
            view_loginout.setVisibility(View.GONE);
        }
    }
    /**
     * 退出登录对话框
     */
    private void outTripDialog() {
        // materialDialog is not declared in this class, so it comes from the base class. When it
        // is null the tap does nothing. Confirm starts sign-out and then dismisses; cancel only
        // dismisses.
        if (materialDialog != null) {
            materialDialog.setCanceledOnTouchOutside(true);
            materialDialog.setTitle("退出提示");
            materialDialog.setMessage("你确定退出吗");
            materialDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginOut();
                    materialDialog.dismiss();
                }
            });
            materialDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    materialDialog.dismiss();
                }
            });
            materialDialog.show();
        }
    }
    private void loginOut(){
        // Builds the presenter on first use and reuses it for later sign-out attempts.
        if(request==null){
            request = new LoginOutIml(this);
        }
        request.loginOut();
    }

    /**
     * Does nothing when ApiClient has no cookie data or its domain list is empty. Otherwise, for
     * each domain it runs the CookieManager removal calls and logs the cookie left for that
     * domain. removeAllCookie is not limited to that domain, so the first pass already clears
     * every WebView cookie.
     */
    private void setCookie() throws JSONException {
        WebView webView= ApiClient.getInstance().getWebViewCookies();
        if (webView!=null) {
            List<String> cookieDomains=webView.getCookieDomain();
            if (cookieDomains.isEmpty()){
                return;
            }
            for (String domain:cookieDomains) {
                webView.getCookies();
                CookieManager cookieManager = CookieManager.getInstance();
                CookieSyncManager.createInstance(this);
                CookieSyncManager.getInstance().startSync();
                cookieManager.removeAllCookie();
                cookieManager.removeExpiredCookie();
                cookieManager.removeSessionCookie();
                L.d("Cookie:" + cookieManager.getCookie(domain));
                L.d("domain:" + domain);
            }
        }
    }

    @Override
    public void loginOut(int code) {
        ShowUtils.show(this,"退出成功");
        MainFragment.ALL_UNREADCOUNT = 0;
        try {
            setCookie();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DefaultHeader.getInstance().setYrFrom("").setYrToken("");
        UserInfoUtils.clearUserInfo(this);
        setResult(RESULT_CODE_SETTING);
        finish();
        EventBus.getDefault().post(new MessageEvent<String>(1,""));

        layoutSignOut.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {
        // Falls back to a generic sign-out error when the message is null or empty.
        if (TextUtils.isEmpty(msg)){
            ShowUtils.show(this,"退出异常");
        }else {
            ShowUtils.show(this,msg);
        }

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.tab_bar_back){
            // Closes the screen without setting a result.
            finish();
        }else if(view.getId()==R.id.layoutSignOut){
            outTripDialog();
        }else if (view.getId() == R.id.layoutFont) {
            Intent intent = new Intent(this, SetTextSizeActivity.class);
            // Request code 1 is the value onActivityResult checks for.
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.layoutShare) {

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: the screen opened with "middle" and the user picked "large", so the sizes
        // differ and message 0 restyles the app. If the user picked "middle" again, nothing
        // happens. textSize is not updated here.
        if (requestCode == 1 && resultCode == SetTextSizeActivity.RESULT_CODE_TEXT) {
            SharedPreferences spf = getSharedPreferences("configs",MODE_PRIVATE);
            String sizes = spf.getString("size", "middle");
            if (!sizes.equals(textSize)) {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onResults() {

    }

    @Override
    public void onStartSetting() {
        L.d("--->---onStartSetting--->---");
    }

    @Override
    public void onEndSetting() {
        L.d("--->---onEndSetting--->---");
        // Ends the loading dialog that the night-mode switch showed.
        circleLoadingDialog.dismiss();
    }
    /**
     * 获取应用版本名
     */
    public String getAppVersionName() {
        // Returns "" when the lookup throws before versionName is assigned, or when the name is
        // null or empty, so the label then reads just "V".
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            L.d("VersionInfo==Exception", e);
            e.printStackTrace();
        }
        return versionName;
    }

}
