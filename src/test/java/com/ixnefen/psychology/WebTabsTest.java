package com.ixnefen.psychology;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.SplashNewActivity;
import com.ixnefen.psychology.ui.user.BroswerActivity;
import com.ixnefen.psychology.ui.user.LoginNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.AppState;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user's web tabs 心灵加油站 and 心理测试 load the pages that startup hands out; their links leave the tab. */
public class WebTabsTest extends AppTestBase {

    /** The launcher runs system.startup, then opens the home shell (logged out). */
    private NormalIndexActivity startApp() throws Exception {
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        return launch(waitForStarted(splash));
    }

    /** Taps the tab and returns the web view of the page it shows. */
    private static WebView openTab(NormalIndexActivity index, int tab, int page) throws Exception {
        index.findViewById(tab).performClick();
        ViewPager pager = (ViewPager) index.findViewById(R.id.vpager);
        assertEquals(page, pager.getCurrentItem());
        final Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        waitFor(() -> fragment.getView() != null);
        return (WebView) fragment.getView().findViewById(R.id.webview);
    }

    /** The page navigates to the URL; returns the screen the tab opens for it. */
    private static Intent follow(NormalIndexActivity index, WebView web, String url) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        return shadowOf(index).getNextStartedActivity();
    }

    @Test
    public void tabsLoadStartupPagesAndOpenLinksElsewhere() throws Exception {
        NormalIndexActivity index = startApp();
        String article = AppState.APP_URL + "/html/article1";

        WebView xinling = openTab(index, R.id.layout_index_xinling, 3);
        assertEquals(AppState.APP_URL + "/html/gasstation", shadowOf(xinling).getLastLoadedUrl());
        assertEquals(LoginNewActivity.class.getName(),
                follow(index, xinling, "needlogin://").getComponent().getClassName());
        Intent link = follow(index, xinling, article);
        assertEquals(BroswerActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(article, link.getStringExtra("com.sylalin.app.intent.extra.Broswer.Url"));

        WebView evaluation = openTab(index, R.id.layout_index_evaluation, 4);
        assertEquals(AppState.APP_URL + "/html/evaluation", shadowOf(evaluation).getLastLoadedUrl());
        assertEquals(LoginNewActivity.class.getName(),
                follow(index, evaluation, "needlogin://").getComponent().getClassName());
        link = follow(index, evaluation, article);
        assertEquals(BroswerActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(article, link.getStringExtra("com.sylalin.app.intent.extra.Broswer.Url"));
    }

    @Test
    public void backReloadsTheStartPageAgainstItsOwnUrl() throws Exception {
        NormalIndexActivity index = startApp();
        final WebView xinling = openTab(index, R.id.layout_index_xinling, 3);
        shadowOf(xinling).pushEntryToHistory(AppState.APP_URL + "/html/gasstation");
        shadowOf(xinling).pushEntryToHistory(AppState.APP_URL + "/html/article1"); // the user followed a link
        ViewPager pager = (ViewPager) index.findViewById(R.id.vpager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        page.findViewById(R.id.btn_back).performClick();
        waitFor(() -> shadowOf(xinling).getLastLoadDataWithBaseURL() != null);
        // the page's relative links resolve against the page itself
        assertEquals(AppState.APP_URL + "/html/gasstation", shadowOf(xinling).getLastLoadDataWithBaseURL().baseUrl);
    }
}
