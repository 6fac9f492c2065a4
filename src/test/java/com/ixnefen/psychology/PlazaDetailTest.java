package com.ixnefen.psychology;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.plaza.PlazaDetailActivity;
import com.ixnefen.psychology.ui.user.BroswerActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A plaza post opened from the feed: comments paged, comment and reply, like, delete, share, recommendations. */
public class PlazaDetailTest extends AppTestBase {

    private PlazaDetailActivity detail;
    private ListView list;

    /** Logs in as the user 1001 through the side menu, then taps the feed item at position (feed: posts 4, 3, 2, 1). */
    private void openFromFeed(int position) throws Exception {
        UtanPreference.getInstance(app()).storeRefreshViewPager(true);
        ActivityController<NormalIndexActivity> home = Robolectric.buildActivity(NormalIndexActivity.class).setup();
        home.get().findViewById(R.id.btn_person_info).performClick();
        logIn(launch(shadowOf(home.get()).getNextStartedActivity()), "13800000001");
        home.pause().resume();
        ViewPager pager = (ViewPager) home.get().findViewById(R.id.vpager);
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        final ListView feed = ((PullToRefreshListView) tab.findViewById(R.id.pull_down_view_2)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return feed.getAdapter().getCount() == 4;
            }
        });
        feed.getAdapter().getView(position, null, feed).performClick();
        detail = launch(waitForStarted(home.get()));
        list = ((PullToRefreshListView) detail.findViewById(R.id.pull_down_view_2)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !content().isEmpty();
            }
        });
    }

    private View header() {
        return list.getAdapter().getView(0, null, list);
    }

    private String content() {
        return ((TextView) header().findViewById(R.id.squareitemcontent)).getText().toString();
    }

    private int comments() {
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** The comment's row as the list shows it (scrolled into view). */
    private View comment(int index) {
        int position = list.getHeaderViewsCount() + index;
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private void waitForComments(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return comments() == count;
            }
        });
    }

    private static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void openedFromTheFeedShowsThePostAndPagesComments() throws Exception {
        AppState state = server.app();
        for (int i = 1; i <= 11; i++) {
            state.addComment(state.mimi(4), 1002, "评论" + i);
        }
        openFromFeed(0);
        assertEquals(4, detail.getIntent().getIntExtra("com.sylalin.app.intent.action.plazaitemid", 0));
        assertEquals(state.mimi(4).content, content());
        waitForComments(10);
        ((PullToRefreshListView) detail.findViewById(R.id.pull_down_view_2)).setRefreshing(false);
        waitForComments(11);
        assertEquals("11楼", ((TextView) comment(10).findViewById(R.id.plaza_detail_item_floornum)).getText().toString());
    }

    @Test
    public void commentsAndRepliesToAFloor() throws Exception {
        final AppState.Mimi post = server.app().mimi(1); // comments: floor 1 by the expert, floor 2 by 1001
        openFromFeed(3);
        waitForComments(2);
        EditText edit = (EditText) detail.findViewById(R.id.detail_bottom_editcomment);
        edit.setText("好办法");
        detail.findViewById(R.id.detail_bottom_commitcomment).performClick();
        waitForToast("恭喜获得2优豆");
        waitForComments(3);

        comment(0).performClick();
        assertEquals("回复1楼:", edit.getText().toString());
        edit.append("谢谢老师");
        detail.findViewById(R.id.detail_bottom_commitcomment).performClick();
        waitForComments(4);
        assertEquals("回复1楼:谢谢老师", post.comments.get(3).content);
        assertEquals(1001, post.comments.get(3).userId);
    }

    @Test
    public void commentAfterAReplyIsAPlainComment() throws Exception {
        final AppState.Mimi post = server.app().mimi(1);
        openFromFeed(3);
        waitForComments(2);
        EditText edit = (EditText) detail.findViewById(R.id.detail_bottom_editcomment);
        comment(0).performClick();
        edit.append("谢谢老师");
        detail.findViewById(R.id.detail_bottom_commitcomment).performClick();
        waitForComments(3);

        edit.setText("好办法");
        detail.findViewById(R.id.detail_bottom_commitcomment).performClick();
        waitForComments(4);
        assertEquals("好办法", post.comments.get(3).content);
    }

    @Test
    public void likeThenDeleteOwnPost() throws Exception {
        final AppState state = server.app();
        openFromFeed(0); // post 4, by 1001, liked once by the expert
        header().findViewById(R.id.squareitemfavorite).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return state.mimi(4).likes.contains(1001);
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(((TextView) header().findViewById(R.id.squareitemfavoritenum)).getText().toString());
            }
        });

        header().findViewById(R.id.squareitemlayout).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertNull(state.mimi(4));
    }

    @Test
    public void onlyOwnCommentsCanBeDeleted() throws Exception {
        AppState.Mimi post = server.app().mimi(1);
        openFromFeed(3);
        waitForComments(2);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        comment(0).performLongClick(); // the expert's: nothing offered
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        comment(1).performLongClick(); // 1001's own
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除2楼的评论?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForComments(1);
        assertEquals(1, post.comments.size());
        assertEquals(1002, post.comments.get(0).userId);
    }

    @Test
    public void weiboShareSignsInOnlyWhenAnswered() throws Exception {
        openFromFeed(0);
        detail.findViewById(R.id.sharemimibtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_sina).performClick();
        assertEquals("", UtanPreference.getInstance(app()).getString("sina_token"));

        Bundle answer = new Bundle();
        answer.putString("access_token", "wb-token");
        answer.putString("expires_in", "3600");
        answer.putString("uid", "wb-1");
        SsoHandler.setNextAnswer(answer);
        detail.findViewById(R.id.sharemimibtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_sina).performClick();
        assertEquals("wb-token", UtanPreference.getInstance(app()).getString("sina_token"));
        waitForToast("分享失败"); // the stand-in's Weibo service answers every post with an error
    }

    @Test
    public void recommendationOpensInTheBrowser() throws Exception {
        openFromFeed(0);
        final ListView recommended = (ListView) header().findViewById(R.id.plazarecommentlist);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return recommended.getAdapter().getCount() == 2;
            }
        });
        recommended.getAdapter().getView(0, null, recommended).findViewById(R.id.plazarecommendcheck).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(BroswerActivity.class.getName(), open.getComponent().getClassName());
        BroswerActivity browser = launch(open);
        assertFalse(browser.isFinishing());
        assertTrue(shadowOf((WebView) browser.findViewById(R.id.webView1)).getLastLoadedUrl()
                .startsWith(AppState.APP_URL + "/html/article1"));
    }
}
