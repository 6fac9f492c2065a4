/*
 * Shows a psychology test page in an embedded web view and sends every link the page follows
 * either to the login screen or to a separate browser activity. onCreateView loads the stored
 * cookie into the cookie manager and then opens the configured evaluation address. A broadcast
 * receiver is registered in onResume and removed in onPause, and it delivers a date. When the
 * evaluation address is on the partner host and no fetch has succeeded yet, that date is hashed
 * with the user token and account into app_token, and the page is fetched again with these values.
 * The receiver, the link handler and getWeb all share the date, account, ticket, token and flag
 * fields.
 */
package com.ixnefen.psychology.ui.user.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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

@SuppressLint("SetJavaScriptEnabled")
public class EvaluationFragment extends Fragment {

    /**
    * 日志标识
    */
    private static final String TAG = "EvaluationFragment" ;

    /**
     * Set once getWeb's request succeeds; after that, broadcasts no longer recompute the signature
     * or refetch the page.
     */
    private boolean flag = false ;
    /**
     * Broadcast action the receiver listens for; the intent is read for a "date" string extra.
     */
    public  final static String UTAN_TEST = "com.ixnefen.psychology.webview.test";
    private WebView webView;
    private TextView txt_title ;
    private LoadingView loading ;
    private Button btn_back ;
    private boolean isFirst ;
    private MyBroadCastReciver broadCastReciver;

    /**
     * Date from the latest broadcast, one of the three inputs to the app_token hash; it stays null
     * until a broadcast arrives.
     */
    private String date;

 // 用户账号
    private String eap_account;

    /**
     * Current user token from preferences, sent as app_ticket and appended to partner links.
     */
    private String app_ticket;

 // 用于验证签名，验证app_ticket正确性
    private String app_token; 
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.fragment_webview, null) ;
        txt_title = (TextView) contentView.findViewById(R.id.txt_title) ;
        txt_title.setText("心理测试");
        isFirst = UtanPreference.getInstance(getActivity()).getFirstVisitWebView();
        btn_back = (Button) contentView.findViewById(R.id.btn_back) ;
        btn_back.setOnClickListener(clickListener);
        loading = (LoadingView) contentView.findViewById(R.id.loading) ;
        // The spinner is ended by onPageFinished, by a successful getWeb, or by the receiver when
        // the address is not on the partner host.
        loading.loadStart();
        // Must run before loadUrl, because it assigns webView and installs the cookies and both
        // clients.
        initWebView(contentView);
        webView.loadUrl(AppConfig.evaluation_url);
        return contentView;
    }



    Button.OnClickListener clickListener = new Button.OnClickListener(){  
        @Override
        public void onClick(View v) {  
            switch (v.getId()) {  
            case R.id.btn_back :
                // Acts only when history exists; after stepping back it also refetches the
                // evaluation page through getWeb with the current signature values.
                if (webView.canGoBack()) {  
                    webView.goBack();  
                    getWeb();
                } 
            
            break;  
            default :  
                break;  
            }  
        }
    };  
  



    private boolean isSetCookFirst = true;
    // 初始化webview
    private void initWebView(View view){
        // 初始化webview
        webView = (WebView) view.findViewById(R.id.webview) ;
        webView.getSettings().setUseWideViewPort(true);  //关键点
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.getSettings().setJavaScriptEnabled(true);
        //支持缩放
        webView.getSettings().setSupportZoom(true);
        //显示缩放按钮
        webView.getSettings().setBuiltInZoomControls(true);
//        设置不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setCookie takes one pair per call, so the stored string is split on semicolons; for
        // example "a=1;b=2" becomes two calls. Existing cookies are removed first, so only the
        // stored ones remain.
        String cookie = UtanPreference.getInstance(getActivity()).getCurrentUtanCookie();
        if(!StringUtil.isEmpty(cookie)){
            String cookies[] = cookie.split(";") ;
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookie_manager=CookieManager.getInstance();  
            cookie_manager.setAcceptCookie(true);
            cookie_manager.removeAllCookie();
            for (String value : cookies) {
                cookie_manager.setCookie("http://m.psychology.example", value);  
            }
            // Pushes the newly set cookies to the store the web view reads from.
            CookieSyncManager.getInstance().sync();
            CookieSyncManager.getInstance().startSync() ;
        }
        webView.setWebChromeClient(new MyChromeClient());
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                eap_account = AppConfig.utanxlAccount;
                app_ticket = UtanPreference.getInstance(getActivity()).getCurrentUserToken();
                // Recomputed on every link click from the token, the last broadcast date and the
                // account, concatenated in that order before hashing.
                app_token = MD5Util.getMD5String(app_ticket+date+eap_account);
                // A link with this scheme opens the login screen instead of a browser.
                if(url.startsWith("needlogin://")){
                    Intent intent = new Intent(getActivity() , LoginNewActivity.class) ;
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity() , BroswerActivity.class) ;
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
                    // Matches the partner host exactly or any of its subdomains,
                    // case-insensitively; only these links receive the signature values.
                    String host = Uri.parse(url).getHost();
                    if(host != null && (host.equalsIgnoreCase("eap-partner.example") || host.toLowerCase().endsWith(".eap-partner.example"))) {
                        
                        // Joins with "&" when the link already has a query and with "?" otherwise;
                        // for example "/p?a=1" gets "&app_token=…" and "/p" gets "?app_token=…".
                        String jumpUrl = url + (url.contains("?") ? "&" : "?") + "app_token=" + app_token + "&eap_account=" + eap_account + "&app_ticket="  + app_ticket;
                        intent.putExtra("com.sylalin.app.intent.extra.Broswer.Url", jumpUrl);
                    } else {
                        intent.putExtra("com.sylalin.app.intent.extra.Broswer.Url", url);
                    }
                    
                    startActivity(intent);
                }
                
                // Returning true stops the embedded view from loading the link itself, so every
                // navigation opens another screen instead.
                return true;
            }
            @Override
            public void onPageFinished(WebView view , String url){
                super.onPageFinished(view, url);
                if(loading.isShowing()) loading.loadEnd();
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }
    @Override
    public void onPause() {
        // Removes the receiver that onResume registered; each onResume creates a new receiver, so
        // the two calls must stay paired.
        getActivity().unregisterReceiver(broadCastReciver);
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction(UTAN_TEST);
        broadCastReciver = new MyBroadCastReciver();
        getActivity().registerReceiver(broadCastReciver, filter);
    }
    
    
    /**
     * Fetches the evaluation address directly, sending login, source and signature values as
     * parameters. When the MAC address or device id is empty, the app id is sent in its place.
     */
    public void  getWeb() {
        RequestParams params = new RequestParams();
        params.put("YR_TOKEN", UtanPreference.getInstance(getActivity()).getCurrentUserToken());
        params.put("YR_CODE", "utanxl");
        params.put("YR_SUB_CODE", "fujianyidong");
        params.put("android", "android");
        params.put("source", "XE1");
        params.put("app_ticket", app_ticket);
        params.put("app_token", app_token);
        params.put("eap_account", eap_account);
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
        HttpUtil.asyncGet(AppConfig.evaluation_url, params, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int code, String content) {
                super.onSuccess(code, content);
                flag = true ;
                // The evaluation address is used as base URL so relative links and resources in
                // the returned HTML resolve against it.
                webView.loadDataWithBaseURL(AppConfig.evaluation_url, content, "text/html", "utf-8", null);
                if(loading.isShowing())loading.loadEnd();
            }
        });
    }


    /**
    * Description: 广播接收器
    */
   class MyBroadCastReciver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            date = intent.getStringExtra("date");
            // Only the partner-hosted page needs the signed fetch; any other address is already
            // loaded, so the receiver only hides the spinner.
            if (AppConfig.evaluation_url.contains("eap-partner.example")) {
                if (!flag) {
                    eap_account = AppConfig.utanxlAccount;
                    app_ticket = UtanPreference.getInstance(getActivity()).getCurrentUserToken();
                    // Same hash order as the link handler, so both send matching tokens for the
                    // same date.
                    app_token = MD5Util.getMD5String(app_ticket + date + eap_account);
                    getWeb();
                }
            } else {
                if(loading.isShowing()) loading.loadEnd();
            }
        }
   }

    /**
     * Only the title callback adds behaviour; progress is passed to the default handling.
     */
    class MyChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The header takes the page's own title, replacing the fixed text set in onCreateView.
            txt_title.setText(title) ;
            // The back button is shown only when the web view has history to return to, matching
            // the check in its click handler.
            if(webView.canGoBack()){
                btn_back.setVisibility(View.VISIBLE);
            }else {
                btn_back.setVisibility(View.GONE);
            }
        }
    }
}
