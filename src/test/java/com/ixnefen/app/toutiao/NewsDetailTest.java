package com.ixnefen.app.toutiao;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnefen.app.toutiao.activity.DetailActivity;
import com.ixnefen.app.toutiao.activity.EnlargePictureActivity;
import com.ixnefen.app.toutiao.activity.ReplyCommentActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.server.NewsState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Article detail, comment and reply, picture gallery, share sheet. */
public class NewsDetailTest extends NewsTestBase {

    private NewsState state;
    private NewsState.Comment earlier; // a comment on article 107 by another author
    private ActivityController<DetailActivity> detailScreen;
    private DetailActivity detail;

    /** Logs the reader in, opens the news tab and taps the feed's second article (107, one picture). */
    private void openDetail() throws Exception {
        state = server.news().state();
        earlier = state.addComment();
        earlier.articleId = 107;
        earlier.userId = 2002;
        earlier.content = "很有用";
        earlier.created = System.currentTimeMillis() / 1000L;
        login();
        openNews();
        final XRecyclerView feed = feed();
        await(() -> feed.getAdapter().getItemCount() == 12);
        tapFeedRow(2);
        detailScreen = Robolectric.buildActivity(DetailActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        detail = detailScreen.get();
        await(() -> !commentRows().isEmpty());
    }

    /** Every shown row's view with that id, in list order (the list laid out at full length). */
    private List<View> rowsWith(int id) {
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                found.add(v);
            }
        }
        return found;
    }

    /** The comment rows, in list order. */
    private List<View> commentRows() {
        List<View> rows = new ArrayList<>();
        for (View v : rowsWith(R.id.commentLayout)) {
            while (v.getId() != R.id.allLayout) {
                v = (View) v.getParent();
            }
            rows.add(v);
        }
        return rows;
    }

    private List<String> comments() {
        List<String> texts = new ArrayList<>();
        for (View row : commentRows()) {
            texts.add(((TextView) row.findViewById(R.id.content)).getText().toString());
        }
        return texts;
    }

    /** Sends a comment from ReplyCommentActivity (opened for result by the detail) and hands its result back. */
    private void send(String text) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        final ReplyCommentActivity reply = launch(request.intent);
        ((EditText) reply.findViewById(R.id.editContent)).append(text);
        reply.findViewById(R.id.btnSend).performClick();
        await(reply::isFinishing);
        shadowOf(detail).receiveResult(request.intent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
    }

    @Test
    public void detailShowsTheArticleCountsLikesAndSubscribes() throws Exception {
        openDetail();
        WebView web = (WebView) rowsWith(R.id.web).get(0);
        String content = state.articles.get(107).content;
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(content.substring(content.indexOf("<p>"), content.indexOf("</p>"))));
        assertEquals("很有用", comments().get(0));

        final NewsState.Article article = state.articles.get(107);
        detail.findViewById(R.id.heartClick).performClick();
        await(() -> article.likes.contains(3001));
        await(() -> {
            if (!article.likes.contains(3001)) {
                return true;
            }
            detail.findViewById(R.id.heartClick).performClick(); // unlike, once the like's answer came
            return false;
        });

        final NewsState.User reader = state.users.get(3001);
        final NewsState.User author = state.users.get(article.authorId);
        rowsWith(R.id.subscribe).get(0).performClick();
        await(() -> state.subscription(reader, author) != null);
        awaitToast("订阅成功");
        rowsWith(R.id.subscribe).get(0).performClick();
        await(() -> state.subscription(reader, author) == null);
        awaitToast("取消订阅成功");
    }

    @Test
    public void commentAndReplyAreStored() throws Exception {
        openDetail();
        detail.findViewById(R.id.llLayout).performClick();
        send("说得对");
        NewsState.Comment mine = state.comments.get(state.comments.size() - 1);
        assertEquals("说得对", mine.content);
        assertEquals(3001, mine.userId);
        assertEquals(0, mine.parentId);
        assertTrue(comments().contains("说得对"));

        commentRows().get(0).performLongClick(); // the other author's comment
        send("谢谢");
        NewsState.Comment reply = state.comments.get(state.comments.size() - 1);
        assertTrue(reply.content.endsWith("谢谢"));
        assertEquals(earlier.id, reply.parentId);
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        openDetail();
        detail.findViewById(R.id.llLayout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        final ReplyCommentActivity reply = launch(request.intent);
        reply.findViewById(R.id.btnSend).performClick();
        awaitToast("内容不能为空");
        settle(); // nothing was sent: no answer of the server's follows
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, state.comments.size());
        ((EditText) reply.findViewById(R.id.editContent)).setText("好文");
        reply.findViewById(R.id.btnSend).performClick();
        await(reply::isFinishing);
        assertEquals("好文", state.comments.get(1).content);
    }

    @Test
    public void galleryGoesOnToTheNextArticleAndHandsItBack() throws Exception {
        openDetail();
        WebView web = (WebView) rowsWith(R.id.web).get(0);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "showproductimage://image?currentIndex=0");
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(EnlargePictureActivity.class.getName(), request.intent.getComponent().getClassName());
        final EnlargePictureActivity gallery = launch(request.intent);
        final TextView size = (TextView) gallery.findViewById(R.id.viewpager_size);
        assertEquals("/1", size.getText().toString());
        ((android.support.v4.view.ViewPager) gallery.findViewById(R.id.viewpager)).setCurrentItem(1); // past the last picture
        await(() -> "/3".equals(size.getText().toString())); // 119 has no pictures, then the ad, then 113 with three

        gallery.findViewById(R.id.enlarge_back).performClick();
        shadowOf(detail).receiveResult(request.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("113", next.getStringExtra("uniquekey"));
        assertEquals(4, next.getIntExtra("position", -1));
        assertEquals("comment", next.getStringExtra("from"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void shareSheetCopiesTheLink() throws Exception {
        openDetail();
        detail.findViewById(R.id.shareClick).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_copy).performClick();
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(NewsState.API_URL + "/article/107", clip.getText().toString());
        awaitToast("复制成功");
    }

    @Test
    public void audioTimerStopsWhenTheArticleCloses() throws Exception {
        openDetail();
        WebView web = (WebView) rowsWith(R.id.web).get(0);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "videoplay://audio"); // the page's audio starts playing
        Field time = DetailActivity.class.getDeclaredField("time");
        time.setAccessible(true);
        Thread timer = (Thread) time.get(detail);
        assertTrue(timer.isAlive());
        detailScreen.pause().stop().destroy();
        timer.join(3000);
        assertFalse(timer.isAlive());
    }
}
