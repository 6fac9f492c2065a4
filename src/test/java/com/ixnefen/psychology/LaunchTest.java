package com.ixnefen.psychology;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.SplashNewActivity;
import com.ixnefen.psychology.ui.user.LoginNewActivity;
import com.sylalin.ams.system.StartUpRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The launcher's start-up calls, auto-login, then the home shell. */
public class LaunchTest extends AppTestBase {

    @Test
    public void loggedOutLaunchOpensHomeShellWithUserTabs() throws Exception {
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        Intent next = waitForStarted(splash);
        assertEquals(NormalIndexActivity.class.getName(), next.getComponent().getClassName());
        NormalIndexActivity index = launch(next);
        assertEquals(5, ((ViewPager) index.findViewById(R.id.vpager)).getAdapter().getCount());
        assertEquals("", UtanPreference.getInstance(index).getCurrentUserToken());
    }

    @Test
    public void savedAccountLogsInAgainAtLaunch() throws Exception {
        UtanPreference pref = UtanPreference.getInstance(app());
        pref.storeCurrentEmail("13800000002");
        pref.storeCurrentPassword("123456");
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        Intent next = waitForStarted(splash);
        assertEquals(NormalIndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", pref.getCurrentUserId());
        assertFalse(pref.getCurrentUserToken().isEmpty());
        // the account stays saved, so the next launch logs in again
        assertEquals("13800000002", pref.getCurrentUserEmail());
    }

    @Test
    public void savedAccountWithWrongPasswordOpensLogin() throws Exception {
        UtanPreference pref = UtanPreference.getInstance(app());
        pref.storeCurrentEmail("13800000002");
        pref.storeCurrentPassword("wrong-pass");
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        Intent next = waitForStarted(splash);
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedOauthLoginAtLaunchOpensLogin() throws Exception {
        UtanPreference pref = UtanPreference.getInstance(app());
        pref.storeCurrentLoginOauth("qqhl");
        pref.storeString("qqz_token", "qq-token"); // no qqz_uid: the server refuses the sign-in
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        Intent next = waitForStarted(splash);
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startupReplyWithoutImagesIsRead() {
        StartUpRequest.StartUpResponse reply = new StartUpRequest.StartUpResponse();
        reply.parseFrom("{\"status\":0,\"data\":{\"utanServiceTel\":\"400-800-0000\"}}".getBytes());
        assertTrue(reply.getIsSuccess());
    }

    @Test
    public void leavingTheAppReportsLastOpen() throws Exception {
        UtanPreference pref = UtanPreference.getInstance(app());
        pref.storeCurrentEmail("13800000001");
        pref.storeCurrentPassword("123456");
        ActivityController<SplashNewActivity> splash = Robolectric.buildActivity(SplashNewActivity.class).setup();
        waitForStarted(splash.get());
        splash.pause().stop();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.app().user(1001).lastOpen > 0;
            }
        });
    }
}
