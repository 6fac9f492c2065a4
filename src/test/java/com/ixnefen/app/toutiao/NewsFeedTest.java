package com.ixnefen.app.toutiao;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnefen.app.toutiao.activity.AddChannelActivity;
import com.ixnefen.app.toutiao.activity.DetailActivity;
import com.ixnefen.app.toutiao.adapterRecycleview.ChannelRecyclerViewAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** News feed, channel manager, add channel. */
public class NewsFeedTest extends NewsTestBase {

    /** Rows of the feed (its header, the search box and banner, not counted). */
    private static int feedRows(XRecyclerView feed) {
        return feed.getAdapter().getItemCount() - 1;
    }

    private String tabsText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tabs().getTabCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(tabTitle(i));
        }
        return sb.toString();
    }

    /** Opens the channel manager from the channel button and passes its first-use hint. */
    private Dialog openChannels() {
        home.get().findViewById(R.id.iv_channel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.channel_first).performClick();
        return dialog;
    }

    /** The dialog's row showing the channel. */
    private static View channelRow(Dialog dialog, String tag) {
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.rv_channel);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (tag.equals(((TextView) row.findViewById(R.id.channel_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + tag);
    }

    @Test
    public void channelsLoadAndTheFeedPagesAndOpensAnArticle() throws Exception {
        openNews();
        assertEquals("推荐,订阅,心理,健康,科技", tabsText());
        final XRecyclerView feed = feed();
        await(() -> feedRows(feed) == 11); // ten articles, and the ad at its linkKey
        scrollToEnd(feed);
        await(() -> feedRows(feed) == 21);

        tapFeedRow(2); // the second article, 107
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("107", open.getStringExtra("uniquekey"));
        assertEquals(1, open.getIntExtra("position", -1));
        assertEquals("comment", open.getStringExtra("from"));
        assertEquals("推荐", open.getStringExtra("tabTitle"));
        assertEquals(21, ((List<?>) open.getSerializableExtra("list")).size());
    }

    @Test
    public void feedLoadsWhenTheAdCallFails() throws Exception {
        server.news().state().failing.add("adv.getInfoFlow");
        openNews();
        final XRecyclerView feed = feed();
        await(() -> feedRows(feed) == 10);
    }

    @Test
    public void aClosedAdStaysClosedOnTheNextStart() throws Exception {
        openNews();
        final XRecyclerView feed = feed();
        await(() -> feedRows(feed) == 11);
        feedRow(4).findViewById(R.id.closeAdsBtn).performClick(); // the ad at linkKey 3
        assertEquals(10, feedRows(feed));
        await(() -> !server.news().state().disabledAds.isEmpty());
        home.pause().stop().destroy();
        openNews();
        final XRecyclerView again = feed();
        await(() -> feedRows(again) >= 10);
        settle();
        assertEquals(10, feedRows(again));
    }

    @Test
    public void channelManagerReordersDeletesAndPicks() throws Exception {
        openNews();
        Dialog dialog = openChannels();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.rv_channel);
        ((ChannelRecyclerViewAdapter) list.getAdapter()).onItemMove(2, 4); // dragged by the handle: 心理 <-> 科技
        dialog.findViewById(R.id.channel_del).performClick();
        channelRow(dialog, "健康").findViewById(R.id.channel_item_del).performClick();
        dialog.findViewById(R.id.channel_close).performClick();
        assertEquals("推荐,订阅,科技,心理", tabsText());

        dialog = openChannels();
        channelRow(dialog, "心理").findViewById(R.id.channel).performClick();
        dialog.findViewById(R.id.channel_close).performClick();
        assertEquals(3, channels().getCurrentItem());
    }

    @Test
    public void aDoubleTapOnAChannelsDeleteRemovesItOnce() throws Exception {
        openNews();
        Dialog dialog = openChannels();
        dialog.findViewById(R.id.channel_del).performClick();
        View del = channelRow(dialog, "健康").findViewById(R.id.channel_item_del);
        del.performClick();
        del.performClick();
        dialog.findViewById(R.id.channel_close).performClick();
        assertEquals("推荐,订阅,心理,科技", tabsText());
    }

    @Test
    public void addedChannelComesBackToTheTabBar() throws Exception {
        openNews();
        Dialog dialog = openChannels();
        dialog.findViewById(R.id.channel_add).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(AddChannelActivity.class.getName(), request.intent.getComponent().getClassName());
        AddChannelActivity add = Robolectric.buildActivity(AddChannelActivity.class, request.intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = (RecyclerView) add.findViewById(R.id.recyclerview);
        View life = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            if ("生活".equals(((TextView) card.findViewById(R.id.text_label)).getText().toString())) {
                life = card;
            }
        }
        life.findViewById(R.id.image_label).performClick();
        add.findViewById(R.id.close).performClick();
        Intent result = shadowOf(add).getResultIntent();
        shadowOf(home.get()).receiveResult(request.intent, shadowOf(add).getResultCode(), result);
        dialog.findViewById(R.id.channel_close).performClick();
        assertEquals("推荐,订阅,心理,健康,科技,生活", tabsText());
    }
}
