package com.ixnefen.psychology;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.model.user.BaseData;
import com.ixnefen.psychology.ui.user.BroswerActivity;
import com.ixnefen.psychology.ui.user.LoginNewActivity;
import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser, opened with the app's extras, and the URL schemes its pages use. */
public class BrowserTest extends AppTestBase {

    private static final String PAGE = "http://m.app.example/html/jifen";

    private static BroswerActivity open(String url) {
        Intent intent = new Intent(app(), BroswerActivity.class)
                .putExtra("com.sylalin.app.intent.extra.Broswer.Url", url)
                .putExtra("com.sylalin.app.intent.extra.Broswer.title", "积分商城");
        return Robolectric.buildActivity(BroswerActivity.class, intent).setup().get();
    }

    private static WebView web(BroswerActivity browser) {
        return (WebView) browser.findViewById(R.id.webView1);
    }

    /** The page navigates to this URL. */
    private static void follow(BroswerActivity browser, String url) {
        shadowOf(web(browser)).getWebViewClient().shouldOverrideUrlLoading(web(browser), url);
    }

    /** As on a device: starting an intent that no installed app handles throws. */
    private static void onlyInstalledActivities() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** The session the server hands out for the user (its user.login, through the app's request). */
    private static BaseData serverLogin() throws Exception {
        final Object[] result = new Object[1];
        UserManager.login(app(), "13800000001", "123456", new RequestListener() {
            public void onResult(int code, Object data) {
                result[0] = data;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return result[0] != null;
            }
        });
        return (BaseData) result[0];
    }

    @Test
    public void partnerPageGetsTheSession() throws Exception {
        BaseData session = serverLogin();
        UtanPreference pref = UtanPreference.getInstance(app());
        pref.storeCurrentUserId(session.getUserId() + "");
        pref.storeCurrentUserToken(session.getToken());
        pref.storeCurrentEmail("13800000001");
        BroswerActivity browser = open("http://m.mindsite.mainsite.example/jifen");
        assertEquals("http://m.mindsite.mainsite.example/jifen?user_id=1001&token=" + session.getToken()
                + "&email=13800000001&YR_SYSTEM=android", shadowOf(web(browser)).getLastLoadedUrl());
    }

    @Test
    public void phoneSchemeDials() {
        BroswerActivity browser = open(PAGE);
        follow(browser, "utanphone://4008000002");
        Intent dial = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4008000002"), dial.getData());
    }

    @Test
    public void closeSchemeFinishes() {
        onlyInstalledActivities();
        BroswerActivity browser = open(PAGE);
        follow(browser, "closewebview://");
        assertTrue(browser.isFinishing());
    }

    @Test
    public void needLoginSchemeOpensLogin() {
        onlyInstalledActivities();
        BroswerActivity browser = open(PAGE);
        follow(browser, "needlogin://login");
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void registerSchemeStoresSessionThenProfile() throws Exception {
        BaseData session = serverLogin();
        final BroswerActivity browser = open(PAGE);
        follow(browser, "register://userid=1001&token=" + session.getToken() + "&email=13800000001&isExpert=0");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return browser.isFinishing();
            }
        });
        UtanPreference pref = UtanPreference.getInstance(app());
        assertEquals(session.getToken(), pref.getCurrentUserToken());
        assertEquals("13800000001", pref.getCurrentUserEmail());
        assertEquals("小明", pref.getCurrentUserName());
    }
}
