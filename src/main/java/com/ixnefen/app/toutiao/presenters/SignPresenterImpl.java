/*
 * Drives login for a SignView through three entry points that post a password, a saved token or
 * third-party OAuth data to ApiClient. On success each runs the same follow-up chain: it reports
 * which login kind succeeded to the view and stores the Account with UserInfoUtils. It then sends
 * an analytics event, puts the account's YR_TOKEN into DefaultHeader and PhotoApp.YRTOKEN, copies
 * ApiClient's WebView cookies into the platform CookieManager, and registers the device id. Each
 * request is skipped when getView returns null.
 */
package com.ixnefen.app.toutiao.presenters;

import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ixnefen.app.sdk.net.callback.MvpCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.DefaultHeader;
import com.ixnefen.app.sdk.utannet.entity.WebView;
import com.ixnefen.app.sdk.utanphotopicker.PhotoApp;
import com.ixnefen.app.toutiao.model.Account;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.SignView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * 登录presenter
 */
public class SignPresenterImpl extends AbsPresenters<SignView> {
    public SignPresenterImpl(SignView signView) {
        super(signView);
    }

    @Override
    public void initialized(Object... datas) {

    }

    /**
     * Posts the typed account and password as user.login. The 1 given to createOrSignSuccess marks
     * this path and autoLogin, while oauthSignIn passes 2.
     */
    public void signIn(String email, String password) {
        final SignView signView = getView();
        if (signView != null) {
            ApiClient.post().setRequestMethod("user.login")
                    .addParams("account", email)
                    .addParams("passwd", password)
                    .build()
                    .execute(new MvpCallBack<Account>(Account.class, signView) {
                        @Override
                        public void onSuccess(Account account) {
                            // The view hears of success before the account is saved, the reverse
                            // of autoLogin's order, so anything it reads from UserInfoUtils at
                            // this point is still the earlier stored data.
                            signView.createOrSignSuccess(1, account);
                            UserInfoUtils.saveUserInfo(account);
                            // doAlytics reads sex from UserInfoUtils, so it runs after
                            // saveUserInfo to report the account just returned.
                            doAlytics("手机登录");
                            DefaultHeader.getInstance().setYrToken(account.getYR_TOKEN());
                            PhotoApp.YRTOKEN = account.getYR_TOKEN();
                            try {
                                // A JSONException here is only printed, so the device token update
                                // below still runs.
                                setCookie();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Comes after setYrToken, so this request is built while DefaultHeader
                            // already holds the new token.
                            updateDeviceToken();
                            if (account.getUser().getNameExists() == 0) {
                            }
                        }
                    });
        }
    }

    public void signUp(String email, String password) {

    }

    public void exit() {

    }

    /**
     * Logs in again without a password, sending the email, user id and YR_TOKEN that UserInfoUtils
     * kept from an earlier login.
     */
    public void  autoLogin(){
        final SignView signView = getView();
        if (signView != null) {
            ApiClient.post().setRequestMethod("user.autoLogin")
                    .addParams("account", UserInfoUtils.getEmail())
                    .addParams("userid", String.valueOf(UserInfoUtils.getUserId()))
                    .addParams("token", UserInfoUtils.getYRTOKEN())
                    .build()
                    .execute(new MvpCallBack<Account>(Account.class, signView) {
                        @Override
                        public void onSuccess(Account account) {
                            // Here the account is saved before the view is told, so the view can
                            // read the refreshed user info.
                            UserInfoUtils.saveUserInfo(account);
                            signView.createOrSignSuccess(1, account);
                            Log.i("Utan Sdk", "onSuccess --> Account :" + account.toString());
                            DefaultHeader.getInstance().setYrToken(account.getYR_TOKEN());
                            doAlytics("手机登录");
                            PhotoApp.YRTOKEN = account.getYR_TOKEN();
                            try {
                                setCookie();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            updateDeviceToken();
                        }
                    });
        }
    }
    /**
     * Posts the OAuth type, access token, openid and code unchanged to user.oauth. Success is
     * reported with code 2 and the third-party analytics label.
     */
    public void  oauthSignIn(String type, String access_token, String  openId,String   code){
        final SignView signView = getView();
        if (signView != null) {
            ApiClient.post().setRequestMethod("user.oauth")
                    .addParams("type", type)
                    .addParams("token", access_token)
                    .addParams("openid", openId)
                    .addParams("code", code)
                    .build()
                    .execute(new MvpCallBack<Account>(Account.class, signView) {
                        @Override
                        public void onSuccess(Account account) {
                            signView.createOrSignSuccess(2, account);
                            UserInfoUtils.saveUserInfo(account);
                            doAlytics("第三方登录");
                            Log.i("Utan Sdk", "onSuccess --> Account :" + account.toString());
                            DefaultHeader.getInstance().setYrToken(account.getYR_TOKEN());
                            PhotoApp.YRTOKEN = account.getYR_TOKEN();
                            try {
                                setCookie();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            updateDeviceToken();
                        }
                    });
        }
    }
    /**
     * Applies the whole cookie map from ApiClient's WebView entity to every listed domain, one
     * "key=value" string per entry. For domains [a, b] and cookies {sid: x} it calls setCookie(a,
     * "sid=x") then setCookie(b, "sid=x"). Nothing is written when the entity is null or the
     * domain list is empty.
     */
    private void setCookie() throws JSONException {
        WebView webView= ApiClient.getInstance().getWebViewCookies();
        if(webView!=null){
            List<String> cookieDomains=webView.getCookieDomain();
            if(!cookieDomains.isEmpty()){
                for (String cookieDomain : cookieDomains) {
                    String domain=cookieDomain;
                    Map<String,String> cookies=webView.getCookies();
                    CookieManager cookieManager=CookieManager.getInstance();
                    Set<Map.Entry<String,String>> entry=cookies.entrySet();
                    for(Iterator<Map.Entry<String,String>> it = entry.iterator(); it.hasNext();){
                        Map.Entry<String,String> me=it.next();
                        String key = me.getKey();
                        String value = me.getValue();
                        cookieManager.setCookie(domain, key + "=" + value);
                    }
                    // From API 21 flush persists the cookies. Older releases use
                    // CookieSyncManager, where sync pushes them now and startSync keeps syncing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cookieManager.flush();
                    }
                    else {
                        CookieSyncManager.getInstance().sync();
                        CookieSyncManager.getInstance().startSync();
                    }
                    L.d("Cookie:"+cookieManager.getCookie(domain));
                    L.d("domain:"+domain);
                }
            }
        }
    }

    /**
     * Exactly "0" maps to the female label, and any other value, null included, maps to the male
     * one. The user id comes from DefaultHeader, and from names the login kind.
     */
    private void doAlytics(String from){
        String sex= UserInfoUtils.getSex();
        if("0".equals(sex)){
            sex="女";
        }else {
            sex="男";
        }
        AlyticsAgent.getInstance()
                .who(DefaultHeader.getInstance().getUserId(),sex,"","")
                .where(from, "1", "", "", "");
    }

    /**
     * GETs system.updateDeviceToken with DefaultHeader's device id. The success handler is empty,
     * so nothing here depends on the reply.
     */
    public void updateDeviceToken() {
        final SignView signView = getView();
        if(signView!=null) {
            ApiClient.get().setRequestMethod("system.updateDeviceToken")
                    .addParams("deviceToken", DefaultHeader.getInstance().getDeviceId())
                    .build().execute(new MvpCallBack<String>(String.class, signView) {
                @Override
                public void onSuccess(String s) {

                }
            });
        }
    }
}
