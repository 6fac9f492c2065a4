package com.ixnefen.app.toutiao;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixnefen.app.toutiao.activity.BigVInfoActivity;
import com.ixnefen.app.toutiao.activity.BrowerActivity;
import com.ixnefen.app.toutiao.activity.DetailActivity;
import com.ixnefen.app.toutiao.activity.PersionCenterActivity;
import com.ixnefen.app.toutiao.view.widget.swap.SwipeMenuView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.NewsState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In-app browser, author space. */
public class NewsBrowserAuthorTest extends NewsTestBase {

    /** Waits for the feed's first page (ten articles and the ad), then taps the row at the adapter position. */
    private void tapFirstPageRow(int position) throws Exception {
        await(() -> feed().getAdapter().getItemCount() == 12);
        tapFeedRow(position);
    }

    /** The list's rows (laid out at full length). */
    private static List<View> laidOutRows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static SwipeMenuView menuOf(View view) {
        if (view instanceof SwipeMenuView) {
            return (SwipeMenuView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwipeMenuView menu = menuOf(((ViewGroup) view).getChildAt(i));
                if (menu != null) {
                    return menu;
                }
            }
        }
        return null;
    }

    @Test
    public void feedAdOpensTheBrowserWithTheSessionCookies() throws Exception {
        login();
        openNews();
        tapFirstPageRow(4); // the ad at linkKey 3
        BrowerActivity browser = launch(shadowOf(home.get()).getNextStartedActivity());
        WebView web = (WebView) browser.findViewById(R.id.webView);
        assertEquals("http://m.news.example/top/aboutus", shadowOf(web).getLastLoadedUrl());
        // the session of the last API answer, set for its cookie domain (Robolectric's CookieManager matches by that key)
        String cookies = CookieManager.getInstance().getCookie(".news.example");
        assertTrue(cookies, cookies.contains("YR_APP_N=3001"));
    }

    @Test
    public void browserShareCopiesThePagesLink() throws Exception {
        openNews();
        tapFirstPageRow(4);
        BrowerActivity browser = launch(shadowOf(home.get()).getNextStartedActivity());
        browser.findViewById(R.id.tab_bar_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_copy).performClick();
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.news.example/top/aboutus", clip.getText().toString());
    }

    @Test
    public void authorSpaceFromTheDetailPagesArticles() throws Exception {
        giveTheAuthorTwoPages();
        openNews();
        tapFirstPageRow(2); // article 107
        final DetailActivity detail = launch(shadowOf(home.get()).getNextStartedActivity());
        final RecyclerView detailList = (RecyclerView) detail.findViewById(R.id.recyclerview);
        await(() -> !laidOutRows(detailList).isEmpty() && laidOutRows(detailList).get(0).findViewById(R.id.ll_bigv) != null);
        laidOutRows(detailList).get(0).findViewById(R.id.ll_bigv).performClick();
        BigVInfoActivity author = launch(shadowOf(detail).getNextStartedActivity());
        assertEquals("detail", author.getIntent().getStringExtra("from"));
        final RecyclerView list = (RecyclerView) author.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 11); // the author's header and ten articles
        list.scrollBy(0, 20000);
        await(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void authorSpaceLoadsMoreAfterAFailedPage() throws Exception {
        NewsState state = giveTheAuthorTwoPages();
        Intent intent = new Intent(app(), BigVInfoActivity.class).putExtra("from", "subscribe");
        BigVInfoActivity author = launch(intent.putExtra("realname", state.users.get(2001).realname));
        final RecyclerView list = (RecyclerView) author.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 11);
        state.failing.add("user.getBigVInfo");
        list.scrollBy(0, 20000);
        awaitToast("服务器繁忙");
        state.failing.remove("user.getBigVInfo");
        list.scrollBy(0, -20000);
        list.scrollBy(0, 20000);
        await(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void subscribingOneAuthorLeavesAnotherAuthorsSpaceAsItWas() throws Exception {
        NewsState state = server.news().state();
        login();
        RecyclerView first = authorSpace(state.users.get(2001).realname);
        RecyclerView second = authorSpace(state.users.get(2002).realname);
        row(second, 0).findViewById(R.id.subscribe).performClick();
        awaitToast("订阅成功");
        assertNotNull(state.subscription(state.users.get(3001), state.users.get(2002)));
        ImageView button = (ImageView) row(first, 0).findViewById(R.id.subscribe);
        assertEquals(R.drawable.icon_bigv_subscription, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void ownArticleIsDeletedFromMyAuthorSpace() throws Exception {
        NewsState state = server.news().state();
        NewsState.Article mine = state.addArticle();
        mine.tag = "心理";
        mine.authorId = 3001;
        mine.title = "我的第一篇";
        mine.content = "<p>你好</p>";
        mine.time = System.currentTimeMillis();
        login();
        openNews();
        home.get().findViewById(R.id.iv_person).performClick();
        PersionCenterActivity center = launch(shadowOf(home.get()).getNextStartedActivity());
        center.findViewById(R.id.bigV).performClick();
        BigVInfoActivity author = launch(shadowOf(center).getNextStartedActivity());
        final RecyclerView list = (RecyclerView) author.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        SwipeMenuView menu = menuOf(laidOutRows(list).get(1));
        menu.getChildAt(0).performClick(); // 删除, revealed by a swipe
        awaitToast("删除成功");
        assertNull(state.articles.get(mine.id));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aDownloadNoAppCanOpenLeavesTheBrowserOpen() throws Exception {
        openNews();
        tapFirstPageRow(4);
        BrowerActivity browser = launch(shadowOf(home.get()).getNextStartedActivity());
        WebView web = (WebView) browser.findViewById(R.id.webView);
        shadowOf((android.app.Application) app()).checkActivities(true);
        shadowOf(web).getDownloadListener().onDownloadStart("http://m.news.example/files/report.pdf", "", "", "application/pdf", 10);
        assertFalse(browser.isFinishing());
    }

    /** The author's space as the subscription list opens it, once its header has come. */
    private RecyclerView authorSpace(String realname) throws Exception {
        Intent intent = new Intent(app(), BigVInfoActivity.class).putExtra("from", "subscribe");
        BigVInfoActivity author = launch(intent.putExtra("realname", realname));
        final RecyclerView list = (RecyclerView) author.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The author 心理学堂 gets 12 articles: two pages. */
    private NewsState giveTheAuthorTwoPages() {
        NewsState state = server.news().state();
        for (int i = 0; i < 5; i++) {
            NewsState.Article a = state.addArticle();
            a.tag = "心理";
            a.authorId = 2001;
            a.title = "旧文" + i;
            a.content = "<p>旧文</p>";
            a.time = 1500000000000L - i;
        }
        return state;
    }
}
