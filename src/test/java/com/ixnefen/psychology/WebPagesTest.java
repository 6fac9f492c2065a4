package com.ixnefen.psychology;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.SplashNewActivity;
import com.ixnefen.psychology.ui.user.AboutActivity;
import com.ixnefen.psychology.ui.user.BroswerActivity;
import com.ixnefen.psychology.ui.user.FeedbackActivity;
import com.ixnefen.psychology.ui.user.LoginNewActivity;
import com.ixnefen.psychology.ui.user.PointStoreActivity;
import com.ixnefen.psychology.ui.user.fragment.YunCourseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About, feedback and the points store (side menu), and the cloud class tab: the pages startup hands out. */
public class WebPagesTest extends AppTestBase {

    private static final String HTML = AppState.APP_URL + "/html/";

    /** The launcher runs system.startup, logs the saved user in, then opens the home shell. */
    private NormalIndexActivity startApp() throws Exception {
        UtanPreference pref = UtanPreference.getInstance(app());
        pref.storeCurrentEmail("13800000001");
        pref.storeCurrentPassword("123456");
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        return launch(waitForStarted(splash));
    }

    /** Taps the side menu entry, checks the screen it opens and returns the URL that screen loads. */
    private static String pageOf(NormalIndexActivity index, int entry, Class<? extends Activity> screen) throws Exception {
        index.findViewById(entry).performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity page = launch(next);
        return shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void menuPagesLoadTheStartupUrls() throws Exception {
        NormalIndexActivity index = startApp();
        assertEquals(HTML + "about", pageOf(index, R.id.btn_about_us, AboutActivity.class));
        assertEquals(HTML + "feedback", pageOf(index, R.id.btn_advise, FeedbackActivity.class));
        assertEquals(HTML + "jifen", pageOf(index, R.id.btn_set_point, PointStoreActivity.class));
    }

    @Test
    public void cloudClassTabLoadsCoursePageAndOpensLinksElsewhere() throws Exception {
        NormalIndexActivity index = startApp();
        index.findViewById(R.id.layout_index_class).performClick();
        ViewPager pager = (ViewPager) index.findViewById(R.id.vpager);
        final Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(tab instanceof YunCourseFragment);
        waitFor(() -> tab.getView() != null);
        WebView web = (WebView) tab.getView().findViewById(R.id.webview);
        assertEquals(HTML + "course", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, HTML + "article2");
        Intent link = shadowOf(index).getNextStartedActivity();
        assertEquals(BroswerActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(HTML + "article2", link.getStringExtra("com.sylalin.app.intent.extra.Broswer.Url"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "needlogin://");
        assertEquals(LoginNewActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }
}
