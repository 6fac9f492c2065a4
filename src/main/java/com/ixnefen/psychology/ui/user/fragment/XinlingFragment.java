package com.ixnefen.psychology.ui.user.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.sylalin.ams.AmsSession;
import com.umeng.analytics.MobclickAgent;
import com.ixnefen.common.loopj.android.http.AsyncHttpResponseHandler;
import com.ixnefen.common.loopj.android.http.RequestParams;
import com.ixnefen.common.util.HttpUtil;
import com.ixnefen.common.util.MD5Util;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.util.TelephoneUtil;
import com.ixnefen.common.widget.load.LoadingView;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.app.AppConfig;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.ui.user.BroswerActivity;
import com.ixnefen.psychology.ui.user.LoginNewActivity;

@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale"})
public class XinlingFragment extends Fragment{

    private static final String TAG = XinlingFragment.class.getSimpleName();

    // Action the receiver registered in onResume listens for; the broadcast is expected to carry a
    // "date" extra.
    public static final String UTAN_JIA = "com.ixnefen.psychology.webview";

    private TextView txt_title;
    private Button btn_back;
    private WebView webView;
    private LoadingView loading;
    private MyBroadCastReciver broadCastReciver;
    // Becomes true once a getWeb request succeeds; after that, broadcasts only update date and no
    // longer trigger a fetch.
    private boolean flag = false;
    // Only the first partner link is rewritten with login parameters and loaded in place; later
    // partner links go to BroswerActivity.
    private boolean isFirst = true;

    private String app_token;
    private String eap_account;
    private String app_ticket;
    // Set only by the broadcast receiver; before any broadcast it is null, and Java string
    // concatenation then hashes the text "null" into app_token.
    private String date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("=======================================");
        View contentView = inflater.inflate(R.layout.fragment_webview, null);
        txt_title = (TextView) contentView.findViewById(R.id.txt_title);
        txt_title.setText("心灵加油站");
        btn_back = (Button) contentView.findViewById(R.id.btn_back);
        // Hidden until the WebView has history; MyChromeClient.onReceivedTitle shows or hides it
        // on every title change.
        btn_back.setVisibility(View.GONE);
        btn_back.setOnClickListener(clickListener);
        loading = (LoadingView) contentView.findViewById(R.id.loading);
        loading.loadStart();
        // Must run before loadUrl, because it assigns webView, installs both clients and restores
        // the cookie that the first request should carry.
        initWebView(contentView);

        webView.loadUrl(AppConfig.xinling_url);

        return contentView;
    }

    private void initWebView(View contentView) {
        webView = (WebView) contentView.findViewById(R.id.webview);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebChromeClient(new MyChromeClient());
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Credentials are recomputed on every navigation so that UrlTransformerUtanJia
                // sees the current user token; app_token is the MD5 of ticket + date + account.
                eap_account = AppConfig.utanxlAccount;
                app_ticket = UtanPreference.getInstance(getActivity()).getCurrentUserToken();
                app_token = MD5Util.getMD5String(app_ticket + date + eap_account);

                // The page asks for a login through this custom scheme; the login screen opens and
                // the WebView stays on its current page.
                if (url.startsWith("needlogin://")) {
                    Intent intent = new Intent(getActivity(), LoginNewActivity.class);
                    startActivity(intent);

                } else {
                    String host = Uri.parse(url).getHost();
                    boolean isPartner = host != null && (host.equalsIgnoreCase("partner-site.example") || host.toLowerCase().endsWith(".partner-site.example"));
                    // Both branches rewrite the URL and load it in place the first time; this
                    // branch also stores the now-false isFirst in preferences when the start page
                    // itself is on the partner domain.
                    if (AppConfig.xinling_url.contains("partner-site.example") && isPartner && isFirst) {
                        webView.loadUrl(UrlTransformerUtanJia(url));
                        isFirst = false;
                        UtanPreference.getInstance(getActivity()).storeFirstVisitWebView(isFirst);

                    } else {
                        if (isPartner && isFirst) {
                            webView.loadUrl(UrlTransformerUtanJia(url));
                            isFirst = false;

                        } else {
                            // Every other link, including partner links after the first, opens in
                            // a separate browser activity in a new task.
                            Intent intent = new Intent(getActivity(), BroswerActivity.class);
                            intent.putExtra("com.sylalin.app.intent.extra.Broswer.Url", url);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }

                // Returning true stops the WebView from loading the original URL itself; each
                // branch above has already handled it.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //获取返回的Cookie
                if (url.contains(".partner-site.example")) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    String CookieStr = cookieManager.getCookie(url);
                    if (!StringUtil.isEmpty(CookieStr)) {
                        UtanPreference.getInstance(getActivity()).storeCurrentUtanJiaCookie(CookieStr);
                    }
                }

                // Hides the spinner started in onCreateView once any page finishes loading.
                if (loading.isShowing()) {
                    loading.loadEnd();
                }
                super.onPageFinished(view, url);
            }
        });

        // 将保存的Cookie写回WebView
        String cookie = UtanPreference.getInstance(getActivity()).getCurrentUtanCookie();
        if (!StringUtil.isEmpty(cookie)) {
            // The stored cookie string is split on ';' and each piece is set separately for the
            // fixed app host after all existing cookies are cleared.
            String[] cookies = cookie.split(";");
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookie();
            for (String value : cookies) {
                cookieManager.setCookie("http://m.app-host.example", value);

            }
            // Flushes the new cookies to storage before the first loadUrl runs.
            CookieSyncManager.getInstance().sync();
            CookieSyncManager.getInstance().startSync();
        }
    }

    /**
     * 为url补上缺少的登录参数
     */
    private String UrlTransformerUtanJia(String url) {
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        // indexOf <= 0 also treats a '?' at position 0 as missing, so such a URL gets a second
        // '?'.
        if (url.indexOf("?") <= 0) {
            sb.append("?");
        }

        // Each parameter is added only if its name is not already in the URL; the same <= 0 test
        // means a name at position 0 counts as missing.
        if (url.indexOf("app_token=") <= 0){
            String appToken = AmsSession.appendRequestParam("app_token", app_token);
            sb.append(appToken);
        }
        if (url.indexOf("eap_account=") <= 0){
            String eapAccount = AmsSession.appendRequestParam("eap_account", eap_account);
            sb.append(eapAccount);
        }
        if (url.indexOf("app_ticket=") <= 0){
            String appTicket = AmsSession.appendRequestParam("app_ticket", app_ticket);
            sb.append(appTicket);
        }
        String strUrl = sb.toString();
        // When the first appended piece starts with '&' directly after the '?', the pair is
        // collapsed so the query starts with a parameter name.
        if (strUrl.contains("?&")){
            strUrl = strUrl.replace("?&", "?");
        }

        return strUrl;
    }

    // Only btn_back is handled; any other view id falls through to the empty default case.
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    if (webView.canGoBack()) {
                        webView.goBack();
                        // After stepping back, the configured page is fetched again over HTTP and
                        // replaces the WebView content.
                        getWeb();
                    }

                    break;

                default:
                    break;
            }
        }
    };

    // Sends a GET to the configured URL with the user token, fixed codes, the current credential
    // fields and device identifiers, then renders the response as HTML.
    public void getWeb() {
        RequestParams params = new RequestParams();
        params.put("YR_TOKEN", UtanPreference.getInstance(getActivity()).getCurrentUserToken());
        params.put("YR_CODE", "utanxl");
        params.put("YR_SUB_CODE", "fujianyidong");
        params.put("android", "android");
        params.put("source", "XE1");

        params.put("app_ticket", app_ticket);
        params.put("app_token", app_token);
        params.put("eap_account", eap_account);

        // The MAC address falls back to the app id when it is empty, and the device id below uses
        // the same fallback.
        if (!StringUtil.isEmpty(TelephoneUtil.getInstance(getActivity()).getMacAddress())) {
            params.put("DEVICE_MAC", TelephoneUtil.getInstance(getActivity()).getMacAddress());

        } else {
            params.put("DEVICE_MAC", TelephoneUtil.getInstance(getActivity()).getAppId());

        }
        if (!StringUtil.isEmpty(TelephoneUtil.getInstance(getActivity()).getDeviceId())) {
            params.put("device_id", TelephoneUtil.getInstance(getActivity()).getDeviceId());

        } else {
            params.put("device_id", TelephoneUtil.getInstance(getActivity()).getAppId());

        }

        HttpUtil.asyncGet(AppConfig.xinling_url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                flag = true;
                // Using the configured URL as the base makes relative links and resources in the
                // returned HTML resolve against that site.
                webView.loadDataWithBaseURL(AppConfig.xinling_url, content, "text/html", "utf-8", null);
                if (loading.isShowing()) {
                    loading.loadEnd();
                }
            };
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause((getActivity()));
        // Pairs with the registration in onResume, so the receiver only runs while the fragment is
        // resumed; each resume creates a new receiver instance.
        getActivity().unregisterReceiver(broadCastReciver);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction(UTAN_JIA);
        broadCastReciver = new MyBroadCastReciver();
        getActivity().registerReceiver(broadCastReciver, filter);
        MobclickAgent.onResume(getActivity());
    }

    // Webview 标题处理
    class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title bar follows the title of each loaded page.
            txt_title.setText(title);

            if (webView.canGoBack()) {
                btn_back.setVisibility(View.VISIBLE);
            } else {
                btn_back.setVisibility(View.GONE);
            }
        }
    }

    class MyBroadCastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The stored date also feeds the token that shouldOverrideUrlLoading computes for
            // later link clicks.
            date = intent.getStringExtra("date");

            // A fetch happens only when the start page is on the partner domain and no fetch has
            // succeeded yet; for example, a second broadcast after a successful fetch only updates
            // date.
            if (AppConfig.xinling_url.contains("partner-site.example") && !flag) {
                eap_account = AppConfig.utanxlAccount;
                app_ticket = UtanPreference.getInstance(getActivity()).getCurrentUserToken();
                app_token = MD5Util.getMD5String(app_ticket + date + eap_account);
                getWeb();
            }
        }
    }
}
