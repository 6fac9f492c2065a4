/*
 * Hosts a web page in an AdvancedWebView, opened from an intent that carries a URL, an optional
 * header title and a share flag. onCreate builds the Weibo SSO handler, finds the views,
 * configures the WebView and its client callbacks, then in initData writes stored cookies into
 * CookieManager and loads the converted URL. Every later link is sent back through UrlTransformer.
 * After each page finishes, a delayed parser script is loaded, and its results come back through
 * the JavaScript interface into the share fields. The share dialog calls share(), which fills
 * ShareParams from those page fields or from the WebView's own title and URL. onActivityResult
 * serves both the page's file chooser and the SSO callback.
 */
package com.ixnefen.app.toutiao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utanshare.AppKey;
import com.ixnefen.app.sdk.utanshare.ShareParams;
import com.ixnefen.app.sdk.utanshare.ShareSdk;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.ToutiaoApp;
import com.ixnefen.app.toutiao.dialog.ShareDialog;
import com.ixnefen.app.toutiao.utils.webview.MyWebChromeClient;
import com.ixnefen.app.toutiao.utils.webview.MyWebViewClient;
import com.ixnefen.app.toutiao.utils.webview.MyWebViewDownloadListener;
import com.ixnefen.app.toutiao.utils.webview.ParseJavaScriptInterface;
import com.ixnefen.app.toutiao.utils.webview.WebServerWord;

import im.delight.android.webview.AdvancedWebView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * 通用浏览器
 * <p>
 * 微信分享： 可接收附加的title和content，content是微信自带的，这里无法获取，但是每个web都有title和一般内容，也可以文字型的
 */
public class BrowerActivity extends TopBaseActivity implements View.OnClickListener, ShareDialog.shareListener {

    /**
     * 需要转换地址的Host
     */
    public static final String[] FILTER_WHITE_HOST = {".ixnefen.com", "lazybaby.com.cn", "utanbaby.com"};
    /**
     * 不转换地址的Host
     */
    public static final String[] FILTER_BLACK_HOST = {".alipay.com"};
    /**
     * tvCenter  标题文字
     */
    private TextView tvCenter, web_close;
    /**
     * webView  webview
     */
    private AdvancedWebView webView;
    /**
     * progressbar  进度条
     */
    private ProgressBar pbProgressbar;
    /**
     * url 浏览链接
     */
    private String url, title, sharePic, shareUrl, shareTitle, shareContent;
    /**
     * mHandle  页面运行 hander
     */
    private Handler mHandle = new Handler();
    /**
     * 返回区域
     */
    private LinearLayout backBtn;
    private RelativeLayout rlBackGroup;
    private View viewLine;

    /**
     * 分享图标
     */
    private ImageView iv_share;
    /**
     * 分享
     */
    private LinearLayout btnShare;
    /**
     * 自己定义的
     */
    private MyWebViewClient myWebViewClient;
    /**
     * Gets progress, file chooser, JS confirm and geolocation events through the listener
     * registered in setWebListener, so these handlers share this activity's fields such as
     * pbProgressbar and mUploadMessage.
     */
    private MyWebChromeClient myWebChromeClient;
    /**
     * 分享弹窗
     */
    public ShareDialog mShareDialog;
    /**
     * 新浪授权登陆
     */
    private SsoHandler mSsoHandler;

    /**
     * 是否可分享，分享信息是否来自网页
     */
    private boolean isShare = true, isShareFromWeb = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brower);
        /**
         * 微博授权登陆
         */
        mSsoHandler = new SsoHandler(this, new AuthInfo(this, AppKey.WEIBO_APP_KEY, AppKey.WEIBO_REDIRECT_URL, AppKey.SCOPE));
        setPageName("webview");
        // The order matters: initView must run first because it finds webView. initWebView must
        // come before initData so that the clients, listeners and JavaScript interface are in
        // place before the first loadUrl.
        initView();
        initWebView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvCenter = (TextView) findViewById(R.id.tab_bar_text);
        web_close = (TextView) findViewById(R.id.web_close);
        webView = (AdvancedWebView) findViewById(R.id.webView);
        pbProgressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
        backBtn = (LinearLayout) findViewById(R.id.tab_bar_back);
        backBtn.setOnClickListener(this);
        /**
         * 分享部分
         */
        btnShare = (LinearLayout) findViewById(R.id.tab_bar_share);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        /**
         * 分享按钮
         */
        btnShare.setOnClickListener(this);
        // web 关闭
        web_close.setOnClickListener(this);
    }

    /**
     * 初始化获取的数据
     */
    private void initData() {
        url = getIntent().getStringExtra("broweractivity_webview_url");
        title = getIntent().getStringExtra("broweractivity_webview_title");
        isShare = getIntent().getBooleanExtra("broweractivity_webview_is_share", true);
        // A missing extra defaults to true, which keeps sharing on. With false the icon is hidden
        // and the listener set in initView is removed, so tapping the share area does nothing.
        if (isShare) {
            iv_share.setVisibility(View.VISIBLE);
            btnShare.setOnClickListener(this);
        } else {
            iv_share.setVisibility(View.GONE);
            btnShare.setOnClickListener(null);
        }
        // With a missing or empty URL nothing is loaded and the page stays blank. Cookies are
        // written before loadUrl so the first request already carries them.
        if (!TextUtils.isEmpty(url)) {
            try {
                setCookie(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webView.loadUrl(UrlTransformer(url));
        }

    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        /**
         * 启用JavaScript
         */
        webSettings.setJavaScriptEnabled(true);
        /**
         * Extra settings
         */
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(false);  // 不支持缩放
        webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setAppCacheEnabled(true);// 启用Application Caches服务
        webSettings.setDatabaseEnabled(true); // 启用数据库
        webSettings.setDomStorageEnabled(true);// 启动DOM缓存
        webSettings.setGeolocationEnabled(true);// 启动定位功能
        webSettings.setSupportMultipleWindows(true);
        myWebViewClient = new MyWebViewClient();
        myWebChromeClient = new MyWebChromeClient();
        webView.setWebViewClient(myWebViewClient);
        webView.setWebChromeClient(myWebChromeClient);
        webView.setDownloadListener(new MyWebViewDownloadListener(this));
        // Must follow the creation of myWebViewClient and myWebChromeClient above, because it
        // registers listeners on those two objects.
        setWebListener();
        // Scripts in the page reach this object under the name given below. onResult copies the
        // reported share data into the activity's fields, which share() reads later.
        // isShareFromWeb decides whether those fields are used at all, and each report replaces
        // the previous values.
        ParseJavaScriptInterface javaInterface = new ParseJavaScriptInterface(this, new ParseJavaScriptInterface.ParseJavaScriptListner() {
            @Override
            public void onResult(WebServerWord webServerWord) {
                shareTitle = webServerWord.getShareTitle();
                shareContent = webServerWord.getShareContent();
                sharePic = webServerWord.getSharePic();
                shareUrl = webServerWord.getShareUrl();
                isShareFromWeb = webServerWord.isShareFromWeb();
            }
        });
        webView.addJavascriptInterface(javaInterface, "ParseJavaScriptInterface");
    }

    /**
     * 设定监听
     */
    private void setWebListener() {
        // 设置代理的监听
        myWebViewClient.setOnWebInterface(new MyWebViewClient.OnWebViewClientListener() {
            @Override
            public boolean webShouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the client reports is reloaded here after UrlTransformer, so
                // whitelisted hosts get their '?' on links too. Returning true tells WebView the
                // load was handled, so it is not opened elsewhere.
                view.loadUrl(UrlTransformer(url));
                return true;
            }

            @Override
            public void webOnPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void webOnPageFinished(WebView view, final String url) {
                // Waits 500 ms after each finished page, then passes the three parser string
                // resources, joined in prefix, content, suffix order, to loadUrl. The page then
                // reports its share data through the JavaScript interface. A page that finishes
                // several times runs the parser each time, and the last report wins.
                mHandle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            webView.loadUrl(getResources().getString(R.string.share_js_parser_prefix)
                                    + getResources().getString(R.string.share_js_parser_content)
                                    + getResources().getString(R.string.share_js_parser_suffix));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }
        });
        // 设置chrome的监听
        myWebChromeClient.setOnMyWebChromeClient(new MyWebChromeClient.OnWebChromeClientListener() {
            @Override
            public void onWebProgressChanged(WebView view, int newProgress) {
                // inform the progressbar about the loading progress
                if (newProgress == 100) { // 进度为100%，说明已经加载完成，消失progressbar
                    pbProgressbar.setVisibility(View.GONE);
                    if (title == null) {
                        // 标签名为空的时候采用Html Title
                        String titleString = webView.getTitle();
                        // Titles longer than 10 characters are cut to their first 8 plus "...".
                        // For example, a 12-character title becomes 8 + 3 = 11 characters. A null
                        // page title leaves the header text unchanged.
                        if (titleString != null && titleString.length() > 10) {
                            titleString = titleString.substring(0, 8) + "...";
                            tvCenter.setText(titleString);
                        } else if (titleString != null) {
                            tvCenter.setText(titleString);
                        }
                    } else {
                        tvCenter.setText(title);
                    }
                } else {
                    if (pbProgressbar.getVisibility() == View.GONE) {
                        pbProgressbar.setVisibility(View.VISIBLE);
                    }
                    pbProgressbar.setProgress(newProgress);
                }
            }

            @Override
            public void onWebOpenFileChooser(ValueCallback<Uri> uploadMsg) {
                // All three chooser variants behave the same. Each keeps the callback and opens a
                // chooser limited to images under request code 1, ignoring acceptType and capture.
                // onActivityResult hands the picked Uri back to the page.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i,
                        getString(R.string.tip_webview_open_file_chooser)), 1);
            }

            @Override
            public void onWebOpenFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i,
                        getString(R.string.tip_webview_open_file_chooser)), 1);
            }

            @Override
            public void onWebOpenFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i,
                        getString(R.string.tip_webview_open_file_chooser)), 1);
            }

            @Override
            public boolean onWebOnJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Replaces the page's confirm() with a native dialog: OK confirms and Cancel
                // cancels the JsResult. Returning true tells WebView the prompt is being handled
                // here.
                new AlertDialog.Builder(BrowerActivity.this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new AlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.cancel();
                                    }
                                }).create().show();
                return true;
            }

            @Override
            public void onWebGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The dialog cannot be cancelled, so one of the two buttons always answers the
                // request. Permission is granted or denied for this origin with retain set to
                // false, so the answer is not remembered and the prompt returns on later requests.
                new AlertDialog.Builder(BrowerActivity.this)
                        .setMessage(origin + " 请求获取您的位置")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        callback.invoke(origin, true, false);
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new AlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        callback.invoke(origin, false, false);
                                    }
                                }).create().show();
            }
        });
    }

    /**
     * Pending file chooser callback, set by the chooser handlers and consumed in onActivityResult.
     * Only one is held, so a second request before a result replaces the first.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * 地址转换：需转换的Host地址中没有参数时追加"?"
     */
    private String UrlTransformer(String url) {
        // The URL must be non-null; initData checks it before the first call. When checkFilterHost
        // returns false and no '?' appears after the first character, a '?' is appended. A
        // whitelisted page with no query thus gains a trailing '?', while one that already has a
        // query is returned unchanged.
        if (!checkFilterHost(url)) {
            StringBuffer sb = new StringBuffer();
            sb.append(url);
            if (url.indexOf("?") <= 0) {
                sb.append("?");
            }
            url = sb.toString();
        }
        return url;
    }

    /**
     * Returns true for "leave the URL unchanged". The blacklist is checked first, so a URL
     * matching both lists is left alone. A whitelist match returns false, and a URL matching
     * neither list returns true. Matching is a plain substring search over the whole URL, path and
     * query included, and counts only hits after index 0.
     */
    private Boolean checkFilterHost(String url) {
        for (String host : FILTER_BLACK_HOST) {
            if (url.indexOf(host) > 0) {
                return true;
            }
        }
        for (String host : FILTER_WHITE_HOST) {
            if (url.indexOf(host) > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断页面跳转
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back first steps through the WebView history and shows the close button, so the
        // user can leave in one tap. Only when there is no history does the key fall through to
        // the activity's default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            web_close.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置cookie
     */
    private void setCookie(String url) throws JSONException {
        // Reads the cookie set kept by ApiClient and writes every name=value pair to each listed
        // domain, so every domain gets the same cookies. Nothing is written when there is no
        // cookie object or the domain list is empty. After each domain the store is persisted with
        // flush on API 21 and later, or CookieSyncManager on older releases.
        com.ixnefen.app.sdk.utannet.entity.WebView webViewCookies = ApiClient.getInstance().getWebViewCookies();
        if (webViewCookies != null) {
            List<String> cookieDomains = webViewCookies.getCookieDomain();
            if (!cookieDomains.isEmpty()) {
                for (String cookieDomain : cookieDomains) {
                    String key = cookieDomain;
                    Map<String, String> cookies = webViewCookies.getCookies();
                    CookieManager cookieManager = CookieManager.getInstance();
                    Set<Map.Entry<String, String>> entry = cookies.entrySet();
                    for (Iterator<Map.Entry<String, String>> it = entry.iterator(); it.hasNext(); ) {
                        Map.Entry<String, String> me = it.next();
                        String keyMap = me.getKey();
                        String value = me.getValue();
                        cookieManager.setCookie(key, keyMap + "=" + value);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cookieManager.flush();
                    } else {
                        CookieSyncManager.getInstance().sync();
                        CookieSyncManager.getInstance().startSync();
                    }
                    L.d("Cookie:" + cookieManager.getCookie(key));
                    L.d("domain:" + key);
                }
            }
        }
    }

    /**
     * Returns the host of the URL, or the input unchanged if it cannot be parsed. A string with no
     * scheme, such as "abc", parses but gives a null host.
     */
    private String getUrlKey(String url) {
        try {
            URI uri = new URI(url);
            url = uri.getHost();
        } catch (URISyntaxException e) {
        }
        return url;
    }

    /**
     * 分享调出 dialog
     */
    private void shareDialog() {
        // A new dialog is created on every tap. It gets the current WebView URL and reports the
        // chosen channel back through share().
        mShareDialog = new ShareDialog(this);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setShareListener(this);
        mShareDialog.setUrl(webView.getUrl());
        mShareDialog.show();
    }

    /**
     * 取消分享
     */
    private void dissShareDialog() {
        // The dialog exists only after a share tap, hence the null check before dismissing.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The header back button mirrors the hardware back key: it steps back in history and shows
        // the close button, or finishes when there is no history. The close button always
        // finishes.
        if (v.getId() == R.id.tab_bar_back) {
            if (webView.canGoBack()) {
                web_close.setVisibility(View.VISIBLE);
                webView.goBack();  // 返回上一页
            } else {
                finish();
            }
        } else if (v.getId() == R.id.tab_bar_share) { // 分享
            shareDialog();
        } else if (v.getId() == R.id.web_close) {
            finish();
        }
    }

    @Override
    public void share(String share) {

        ShareParams shareParams = new ShareParams();
        // The content is the WebView title in both branches. Page-supplied data, when reported,
        // provides the title, image and link. Otherwise the page title, the app's logo drawable
        // and the current URL are used. The channel string is passed on unchanged, and mSsoHandler
        // is needed for Weibo authorization.
        if (isShareFromWeb) {
            shareParams.setTitle(shareTitle);
            shareParams.setContent(webView.getTitle());
            shareParams.setPic(sharePic);
            shareParams.setUrl(shareUrl);
        } else {
            shareParams.setTitle(webView.getTitle());
            shareParams.setContent(webView.getTitle());
            shareParams.setDrawableId(R.drawable.logo_share);
            shareParams.setUrl(webView.getUrl());
        }
        shareParams.setWhichShare(share);
        shareParams.setMode(5);
        ShareSdk.share(this, shareParams, ToutiaoApp.api, mSsoHandler);
        dissShareDialog();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 文件选择结果回传给网页
        if (requestCode == 1 && mUploadMessage != null) {
            mUploadMessage.onReceiveValue(data == null || resultCode != Activity.RESULT_OK ? null : data.getData());
            mUploadMessage = null;
        }
        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写onActivityResult
        if (mSsoHandler != null && resultCode == Activity.RESULT_OK) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's resume and pause to the WebView, so page activity follows the
        // activity's visibility.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy. There is no null check here, because
        // onCreate always sets webView.
        webView.destroy();
        super.onDestroy();
    }


}
