/*
 * Shows a web page in a WebView and routes every navigation through URL rewriting before it loads.
 * The start URL and an optional fixed title arrive as intent extras; stored cookies are put into
 * the CookieManager before the first load. Links without a host are handed to other apps. Other
 * links go to one of two transformers: one appends session parameters for whitelisted hosts, the
 * other also handles pseudo-schemes for closing, login, registration and dialing. The first
 * transformer's values come from a broadcast receiver that is registered in onResume and
 * unregistered in onPause, and they stay null until a broadcast arrives.
 */
package com.ixnefen.psychology.ui.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylalin.ams.AmsSession;
import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.UserManager;
import com.sylalin.app.LeHandler;
import com.ixnefen.common.util.MD5Util;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.app.AppConfig;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.model.user.UserData;
import com.ixnefen.psychology.ui.base.BaseActivity;

public class BroswerActivity extends BaseActivity {
    private WebView mWebView;
    private Button mywebviewgoup;
    private Button mywebviewback;
    private Button mywebviewrefresh;
    private Button mywebviewshare;

    private Button mywebviewcloses;

    private TextView mTitleView;
    private ProgressBar mProgressBar;

    /**
     * Overwritten in onCreate by the launch extra; the register branch also compares its host with
     * the current page's host.
     */
    private String url = "";
    /**
     * When null, the page's own title is shown once loading reaches 100.
     */
    private String title;

    private Context self;
    /**
     * Pending upload callback saved by openFileChooser and consumed once in onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request code shared by startActivityForResult in the choosers and the check in
     * onActivityResult, so both always see the same value.
     */
    public static int FILECHOOSER_RESULTCODE = 1;
    /**
     * These four fields are written only by MyBroadCastReciver and read only by
     * UrlTransformerUtanJia.
     */
    private String eap_account;
    private String app_ticket;
    private String date;
    private String app_token;
    private MyBroadCastReciver broadCastReciver;
    /**
     * Entries are matched as domain suffixes at a label boundary, whether or not they start with a
     * dot.
     */
    public static final String[] FILTER_WHITE_HOST = new String[] { ".mainsite.example", "babysite.example", "kidsite.example" };
    /**
     * Matched anywhere in the URL text; a match makes checkFilterHost report the URL as not to be
     * decorated.
     */
    public static final String[] FILTER_BLACK_HOST = new String[] { "wappaygw.alipay.com" };// 以支付宝的地址为黑名单，需要做过滤
    /**
     * Broadcast action that MyBroadCastReciver listens for.
     */
    public static String UTAN_BROSWER = "com.ixnefen.psychology";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        setContentView(R.layout.my_webview);
        // Extras are read before initWebView because it picks the cookie source from url.
        url = getIntent().getStringExtra("com.sylalin.app.intent.extra.Broswer.Url");
        title = getIntent().getStringExtra("com.sylalin.app.intent.extra.Broswer.title");
        initView();
        initWebView();
        setData();
    }

    private void initView() {
        mTitleView = (TextView) findViewById(R.id.txt_title);
        mywebviewback = (Button) findViewById(R.id.mywebviewback);
        mywebviewgoup = (Button) findViewById(R.id.mywebviewgoup);
        mywebviewrefresh = (Button) findViewById(R.id.mywebviewrefresh);
        mywebviewshare = (Button) findViewById(R.id.mywebviewshare);
        mywebviewcloses = (Button) findViewById(R.id.mywebviewcloses);
        mProgressBar = (ProgressBar) findViewById(R.id.mywebviewprogressBar);
        Button mBack = (Button) findViewById(R.id.btn_back);
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes back in page history first and leaves the activity only when there is none.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    return;
                } else {
                    onBackPressed();
                }
                finish();
            }
        });
        mywebviewback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    onBackPressed();

                }
            }
        });
        mywebviewgoup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mWebView.goForward();
            }
        });

        mywebviewrefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });
        mywebviewshare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares the current page title and URL as plain text through a chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, mWebView.getTitle() + " " + mWebView.getUrl());
                startActivity(Intent.createChooser(shareIntent, "分享"));
            }
        });
        mywebviewcloses.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only stops the current load; the activity stays open.
                mWebView.stopLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null intent or a non-OK result passes null, which tells the page that no file was
        // chosen; clearing the field keeps a later result from reusing the callback.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage || mUploadMessage == null)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    private void setData() {
        // An empty or missing URL requests finish.
        if (!checkUrl(url)) {
            BroswerActivity.this.finish();
        }
        // Chooses the transformer by substring anywhere in the URL, the same test
        // shouldOverrideUrlLoading uses.
        if (url.contains("homesite.example")) {
            mWebView.loadUrl(UrlTransformerUtanJia(url));
        } else {
            mWebView.loadUrl(UrlTransformerUtan(url));
        }

    }

    /**
     * Returns true when the URL must stay undecorated. For example, host m.babysite.example
     * becomes .m.babysite.example, which ends with .babysite.example, so it returns false; host
     * xbabysite.example gives .xbabysite.example, which does not, so it returns true; a null host
     * also returns true.
     */
    private Boolean checkFilterHost(String url) {
        for (String host : FILTER_BLACK_HOST) {
            // indexOf greater than 0 ignores a match at the very start of the string.
            if (url.indexOf(host) > 0) {
                return true;
            }
        }
        String urlHost = Uri.parse(url).getHost();
        for (String host : FILTER_WHITE_HOST) {
            if (urlHost != null && ("." + urlHost).endsWith(host.startsWith(".") ? host : "." + host)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends app_token, eap_account and app_ticket to whitelisted URLs, skipping any name already
     * in the URL; other URLs come back unchanged.
     */
    private String UrlTransformerUtanJia(String url) {
        // 给URL拼接公用参数
        if (!checkFilterHost(url)) {
            StringBuffer buff = new StringBuffer();
            buff.append(url);
            // A "?" is added only when none follows position 0; the "?&" replacement below then
            // removes a joint left when the first appended piece starts with "&".
            if (url.indexOf("?") <= 0) {
                buff.append("?");
            }
            if (url.indexOf("app_token=") <= 0) {
                buff.append(AmsSession.appendRequestParam("app_token", app_token));
            }
            if (url.indexOf("eap_account=") <= 0) {
                buff.append(AmsSession.appendRequestParam("eap_account", eap_account));
            }
            if (url.indexOf("app_ticket=") <= 0) {
                buff.append(AmsSession.appendRequestParam("app_ticket", app_ticket));
            }
            url = buff.toString();

            if (url.contains("?&")) {
                url = url.replace("?&", "?");
            }
        }
        return url;
    }

    /**
     * Returns an empty string when the URL was handled here and must not be loaded, or the URL
     * with common user parameters added.
     */
    private String UrlTransformerUtan(String url) {
        // 关闭当前的webview
        if (url.contains("closewebview://")) {
            BroswerActivity.this.finish();
        }
        // 登录
        if (url.contains("needlogin://")) {
            Intent intent = new Intent();
            intent.setClass(BroswerActivity.this, LoginNewActivity.class);
            startActivity(intent);
            BroswerActivity.this.finish();
            return "";
            // 注册
        } else if (url.contains("register://")) {
            String origin = mWebView.getUrl();
            // Registration data is accepted only from a page on the same host as the launch URL,
            // or before any page has loaded.
            if (origin != null && !TextUtils.equals(Uri.parse(origin).getHost(), Uri.parse(BroswerActivity.this.url).getHost())) {
                return "";
            }
            // 取出参数
            String getUrlArgs = url;
            int startIndex = getUrlArgs.indexOf("://");
            getUrlArgs = getUrlArgs.substring(startIndex + 3, getUrlArgs.length());
            // 分解参数
            String[] args = getUrlArgs.split("&");
            for (int index = 0; index < args.length; index++) {
                String[] parames = args[index].split("=");
                // Every key except isExpert reads parames[1], so a pair without "=" throws
                // ArrayIndexOutOfBoundsException; the two id keys also throw NumberFormatException
                // on non-numeric values.
                if (parames[0].equals("email")) {
                    UtanPreference.getInstance(this).storeCurrentEmail(parames[1]);
                    // Also stores 0 under the email value itself as the key.
                    UtanPreference.getInstance(this).storeInt(parames[1], 0);
                } else if (parames[0].equals("userid")) {
                    UtanPreference.getInstance(this).storeCurrentUserId(parames[1]);
                } else if (parames[0].equals("token")) {
                    UtanPreference.getInstance(this).storeCurrentUserToken(parames[1]);
                } else if (parames[0].equals("eapAccount")) {
                    UtanPreference.getInstance(this).storeCurrentEapAccount(parames[1]);
                } else if (parames[0].equals("eapEnterpriseId")) {
                    UtanPreference.getInstance(this).storeCurrentEapEnterpriseId(Integer.valueOf(parames[1]));
                } else if (parames[0].equals("eapSpId")) {
                    UtanPreference.getInstance(this).storeCurrentEapSpId(Integer.valueOf(parames[1]));
                } else if (parames[0].equals("isExpert")) {
                    if (parames.length > 1 && parames[1].equals("1")) {
                        UtanPreference.getInstance(this).storeCurrentIsExpert(true);
                    } else {
                        UtanPreference.getInstance(this).storeCurrentIsExpert(false);
                    }
                }
                // Runs inside the loop, so once a user id is stored, getProfile is called once for
                // each remaining pair; the example above calls it three times.
                String userid = UtanPreference.getInstance(this).getCurrentUserId();
                if (!StringUtil.isEmpty(userid)) {
                    UtanPreference.getInstance(this).storeCurrentLoginOauth("");
                    getProfile(Integer.valueOf(userid));
                }
            }
            return "";
            // 打电话
        } else if (url.contains("utanphone://")) {
            String getUrlArgs = url;
            int startIndex = getUrlArgs.indexOf("://");
            getUrlArgs = getUrlArgs.substring(startIndex + 3, getUrlArgs.length());
            // ACTION_DIAL opens the dialer with the number filled in and places no call.
            Uri uri = Uri.parse("tel:" + getUrlArgs);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
            return "";
        } else if (checkFilterHost(url)) {
            return url;
        } else {
            // 给URL拼接公用参数
            StringBuffer buff = new StringBuffer();
            buff.append(url);
            if (url.indexOf("?") <= 0) {
                buff.append("?");
            }
            // indexOf("token=") also matches app_token=, so such a URL gets no token parameter.
            if (url.indexOf("user_id=") <= 0) {
                buff.append(AmsSession.appendRequestParam("user_id", UtanPreference.getInstance(this)
                        .getCurrentUserId()));
            }
            if (url.indexOf("token=") <= 0) {
                buff.append(AmsSession.appendRequestParam("token", UtanPreference.getInstance(this)
                        .getCurrentUserToken()));
            }
            if (url.indexOf("email=") <= 0) {
                buff.append(AmsSession.appendRequestParam("email", UtanPreference.getInstance(this)
                        .getCurrentUserEmail()));
            }

            if (url.indexOf("YR_SYSTEM=") <= 0) {
                // Always marks the request as coming from Android unless the URL already carries
                // the parameter.
                buff.append(AmsSession.appendRequestParam("YR_SYSTEM", "android"));
            }
            url = buff.toString();
            if (url.contains("?&")) {
                url = url.replace("?&", "?");
            }
        }
        return url;
    }

    @Override
    protected void onPause() {
        mWebView.onPause();
        // Balances the registration made in onResume on each pause and resume cycle.
        unregisterReceiver(broadCastReciver);
        super.onPause();
    }

    private Boolean checkUrl(String newUrl) {
        if (TextUtils.isEmpty(newUrl)) {
            return false;
        }
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.webView1);

        WebSettings webSettings = mWebView.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 全屏显示
        webSettings.setJavaScriptEnabled(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 支持手动缩放
        webSettings.setBuiltInZoomControls(true);
        // 不使用缓存，只从网络获取数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setWebViewClient(new mWebViewClient());

        mWebView.setWebChromeClient(new mWebChromeClient());

        mWebView.setDownloadListener(new mWebViewDownloadListener());

        // This test needs the leading dot, unlike the one in setData.
        if (url.contains(".homesite.example")) {
            String cookie = UtanPreference.getInstance(this).getCurrentUtanJiaCookie();
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Clears all earlier cookies so only the stored session cookie is sent.
            cookieManager.removeAllCookie();
            // The whole stored string is set as one cookie on that domain.
            cookieManager.setCookie(".homesite.example", cookie);
            CookieSyncManager.getInstance().sync();
            CookieSyncManager.getInstance().startSync();
        } else {
            String cook = UtanPreference.getInstance(this).getCurrentUtanCookie();
            if (!StringUtil.isEmpty(cook)) {
                // The stored string is split at ";" and each piece is set on its own; "a=1;b=2"
                // gives the calls "a=1" and "b=2".
                String cookies[] = cook.split(";");
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeAllCookie();
                for (String value : cookies) {
                    cookieManager.setCookie("http://m.mindsite.mainsite.example", value);
                }
                CookieSyncManager.getInstance().sync();
                CookieSyncManager.getInstance().startSync();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This WebView history check runs only after the base back handling.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            BroswerActivity.this.finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through page history and consumes the event; with no history it
        // finishes and still passes the key to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            BroswerActivity.this.finish();

        }

        return super.onKeyDown(keyCode, event);
    }

    class mWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Host-less URLs are handed off by parseScheme and never loaded here.
            if (!parseScheme(url)) {
                String newUrl = "";
                if (url.contains("homesite.example")) {
                    newUrl = UrlTransformerUtanJia(url);
                } else {
                    newUrl = UrlTransformerUtan(url);
                }
                // A non-empty result is loaded in place of the original, and true cancels the
                // original; an empty result returns false, so the WebView loads the original URL
                // itself.
                if (!StringUtil.isEmpty(newUrl)) {
                    view.loadUrl(newUrl);
                    return true;
                } else {
                    return false;
                }

            } else {
                return true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load on any certificate error.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

    }

    class MyBroadCastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // app_token is the MD5 of app_ticket, date and eap_account joined in that order; with
            // ticket "t", date "d" and account "a", the hashed string is "tda".
            date = intent.getStringExtra("date");
            eap_account = AppConfig.utanxlAccount;
            app_ticket = UtanPreference.getInstance(BroswerActivity.this).getCurrentUserToken(); // app_ticket的生成
            app_token = MD5Util.getMD5String(app_ticket + date + eap_account);// app_token

        }
    }

    class mWebViewDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                long contentLength) {
            // Downloads are passed to whichever app can view the URL; when none exists, the
            // download is ignored.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 没有能打开该地址的应用
            }
        }

    }

    @Override
    protected void onResume() {

        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UTAN_BROSWER);
        // A new receiver is created on each resume, replacing the one unregistered in onPause.
        broadCastReciver = new MyBroadCastReciver();
        registerReceiver(broadCastReciver, intentFilter);

    }

    private Boolean parseScheme(String url) {
        // URLs with no host, such as tel:123, open in another app; if none can handle them, the
        // activity finishes. Both cases return true, so the WebView never loads them.
        if (TextUtils.isEmpty(Uri.parse(url).getHost())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                BroswerActivity.this.finish();
            }

            return true;
        }
        return false;
    }

    class mWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The dialog cannot be dismissed without a choice, and the last argument, false, means
            // the decision is not remembered for later requests.
            new AlertDialog.Builder(self).setMessage(origin + " 请求获取您的位置").setCancelable(false).setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, true, false);
                }
            }).setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, false, false);
                }
            }).create().show();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
                if (title == null) {
                    // 网页标题
                    String titleString = mWebView.getTitle();
                    // Titles longer than 11 characters are shown in full with "..." appended; a
                    // 12-character title appears whole, followed by "...".
                    if (titleString != null && titleString.length() > 11) {
                        mTitleView.setText(titleString + "...");
                    } else if (titleString != null) {
                        mTitleView.setText(titleString);
                    }
                } else {
                    mTitleView.setText(title);
                }
            } else {
                // The bar is shown again when a new load starts after an earlier one hid it.
                if (mProgressBar.getVisibility() == View.GONE)
                    mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * These three overloads are not part of the public WebChromeClient API. Each saves the
         * callback and opens an image chooser, ignoring acceptType and capture.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "选择要上传的证明"), FILECHOOSER_RESULTCODE);

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "选择要上传的证明"), FILECHOOSER_RESULTCODE);

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "选择要上传的证明"), FILECHOOSER_RESULTCODE);

        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(self).setMessage(message).setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            }).setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            }).create().show();
            // Returning true tells the WebView that the dialog will resolve the JavaScript
            // confirm.
            return true;
        }
    }

    public void getProfile(int userid) {
        // The result arrives asynchronously. A non-zero code shows a toast, and a UserData result
        // stores the profile, sets the refresh flag and closes the page. Any other object changes
        // nothing.
        UserManager.getProfiles(this, userid, new RequestListener() {

            @Override
            public void onResult(int code, Object object) {
                if (code != 0) {
                    LeHandler.getInstance().toastShow(BroswerActivity.this, "获取用户信息失败");
                    return;
                }
                if (object != null && object instanceof UserData) {
                    UserData data = (UserData) object;
                    UtanPreference.getInstance(BroswerActivity.this).storeCurrentUserId(data.getUserId() + "");
                    UtanPreference.getInstance(BroswerActivity.this).storeCurrentUserName(data.getRealName());
                    UtanPreference.getInstance(BroswerActivity.this).storeCurrentUserSex(data.getSex());
                    UtanPreference.getInstance(BroswerActivity.this).storeCurrentUserAvater(data.getAvatar());
                    UtanPreference.getInstance(BroswerActivity.this).storeCurrentUserLevel(data.getCeapLevelIntro());
                    UtanPreference.getInstance(BroswerActivity.this).storeCurrentIsExpert(data.isExpert());
                    UtanPreference.getInstance(BroswerActivity.this).storeRefreshViewPager(true);
                    BroswerActivity.this.finish();
                }
            }
        });
    };
}
