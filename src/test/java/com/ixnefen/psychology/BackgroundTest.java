package com.ixnefen.psychology;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.ixnefen.common.util.MD5Util;
import com.ixnefen.psychology.app.AppConfig;
import com.ixnefen.psychology.service.MessageService;
import com.ixnefen.psychology.service.UpdateService;
import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.SplashNewActivity;
import com.ixnefen.psychology.ui.plaza.PlazaDetailActivity;
import com.ixnefen.psychology.ui.user.LoginNewActivity;
import com.ixnefen.psychology.ui.user.fragment.XinlingFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubs.server.AppState;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1 MessageService (unread badge, date for the partner pages), B2 UpdateService, B3 the plaza push. */
public class BackgroundTest extends AppTestBase {

    private Set<Thread> threadsBefore;

    @Before
    public void noteThreads() {
        threadsBefore = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
    }

    /** MessageService polls for ever and parks a looper thread per ping: stop them so they don't poll later tests. */
    @After
    @SuppressWarnings("deprecation")
    public void stopPollingAndUpdateOffer() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (!threadsBefore.contains(t.getKey())
                    && Arrays.toString(t.getValue()).contains(MessageService.class.getName())) {
                t.getKey().stop();
            }
        }
        AppConfig.app_isupdate = "0"; // startup's answer outlives the test; home shells built later must not offer it
    }

    /** Runs the service that the home shell started, as Android would. */
    private static <T extends android.app.Service> ServiceController<T> startedService(Class<T> service) {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildService(service, intent).create();
            }
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    /** system.startup then answers appIsUpdate "1". */
    private void serverOffersUpdate(String apkUrl) {
        server.app().updateApkUrl = apkUrl;
    }

    @Test
    public void pingShowsUnreadCountInTheMenu() throws Exception {
        logIn(Robolectric.buildActivity(LoginNewActivity.class).setup().get(), "13800000001");
        AppState state = server.app();
        state.addMessage(state.session(1), 1002, "先把周一要做的三件事写下来。", "");

        NormalIndexActivity index = Robolectric.buildActivity(NormalIndexActivity.class).setup().get();
        startedService(MessageService.class).startCommand(0, 1);
        final TextView tips = (TextView) index.findViewById(R.id.txt_msg_num_tips);
        waitFor(() -> tips.getVisibility() == View.VISIBLE && "1".equals(tips.getText().toString()));
    }

    @Test
    public void pingDateSignsTheTestTabsPartnerLink() throws Exception {
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        NormalIndexActivity index = launch(waitForStarted(splash));
        index.findViewById(R.id.layout_index_evaluation).performClick();
        ViewPager pager = (ViewPager) index.findViewById(R.id.vpager);
        final Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4);
        waitFor(() -> tab.getView() != null);
        final String[] date = new String[1];
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                date[0] = intent.getStringExtra("date"); // the same ping's date, as the other web tab gets it
            }
        }, new IntentFilter(XinlingFragment.UTAN_JIA));
        startedService(MessageService.class).startCommand(0, 1);
        waitFor(() -> date[0] != null);

        WebView web = (WebView) tab.getView().findViewById(R.id.webview);
        String partner = "http://www.eap-partner.example/test";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, partner);
        Intent link = shadowOf(index).getNextStartedActivity();
        // app_token = md5(app_ticket + date + eap_account); logged out, ticket and account are empty
        assertEquals(partner + "?app_token=" + MD5Util.getMD5String(date[0]) + "&eap_account=&app_ticket=",
                link.getStringExtra("com.sylalin.app.intent.extra.Broswer.Url"));
    }

    @Test
    public void startupUpdateOfferDownloadsAndInstallsTheApk() throws Exception {
        byte[] apk = new byte[5000];
        Arrays.fill(apk, (byte) 7);
        serverOffersUpdate(server.app().storeFile(apk, "application/vnd.android.package-archive", 0).url());
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        NormalIndexActivity index = launch(waitForStarted(splash));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.ok).performClick();

        ServiceController<UpdateService> update = startedService(UpdateService.class);
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(UpdateService.INIT_UPDATE_NOTIFY));
        update.startCommand(0, 1);
        Intent install = waitForStarted(index);
        File file = new File(AppConfig.apkPath, "utanpsychology.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(file), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void plazaPushOpensThatPost() throws Exception {
        String push = new JSONObject().put("title", "新评论").put("content", "有人评论了你的秘密")
                .put("type", 7).put("url", "3").toString();
        app().sendBroadcast(new Intent(PushManager.ACTION_MESSAGE).putExtra(PushManager.EXTRA_MESSAGE, push));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(7);
        assertEquals("新评论", shadowOf(shown).getContentTitle().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PlazaDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("com.sylalin.app.intent.action.plazaitemid", 0));
        final int hits = server.app().mimi(3).hits;
        launch(open);
        waitFor(() -> server.app().mimi(3).hits > hits);
    }
}
