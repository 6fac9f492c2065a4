package com.ixnefen.app.toutiao;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnefen.app.toutiao.activity.BigVInfoActivity;
import com.ixnefen.app.toutiao.activity.BrowerActivity;
import com.ixnefen.app.toutiao.activity.DetailActivity;
import com.ixnefen.app.toutiao.activity.FootPrintActivity;
import com.ixnefen.app.toutiao.activity.PersionCenterActivity;
import com.ixnefen.app.toutiao.activity.SubscribeActivity;
import com.ixnefen.app.toutiao.activity.SystemInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.NewsState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader's footprints, subscriptions and message centre, opened from the personal centre. */
public class NewsPersonalListsTest extends NewsTestBase {

    private NewsState state() {
        return server.news().state();
    }

    private NewsState.User reader() {
        return state().users.get(3001);
    }

    private static void waitRows(final RecyclerView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == count;
            }
        });
    }

    @Test
    public void footprintsListWhatTheReaderLikedSharedAndCommented() throws Exception {
        List<NewsState.Article> articles = state().sortedArticles();
        state().addFootprint(reader(), "1", articles.get(0), "");
        state().addFootprint(reader(), "2", articles.get(1), "");
        state().addFootprint(reader(), "3", articles.get(2), "说得好");
        PersionCenterActivity centre = logInFromPersonCentre();
        centre.findViewById(R.id.foot).performClick();
        FootPrintActivity foot = launch(shadowOf(centre).getNextStartedActivity());
        RecyclerView list = (RecyclerView) foot.findViewById(R.id.recyclerview);
        waitRows(list, 3);
        String newest = texts(row(list, 0));
        assertTrue(newest, newest.contains("您评论道：说得好") && newest.contains(articles.get(2).title));
        assertTrue(texts(row(list, 1)).contains("您转发了"));
        View liked = row(list, 2);
        assertTrue(texts(liked), texts(liked).contains("您赞了") && texts(liked).contains(articles.get(0).title));
        tap(liked);
        Intent detail = shadowOf(foot).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(articles.get(0).id), detail.getStringExtra("uniquekey"));
    }

    @Test
    public void subscriptionsListTheAuthorsAndOpenTheirSpace() throws Exception {
        NewsState.User author1 = state().byRealname("心理学堂");
        NewsState.User author2 = state().byRealname("科技前沿");
        state().subscribe(reader(), author1);
        state().subscribe(reader(), author2);
        PersionCenterActivity centre = logInFromPersonCentre();
        centre.findViewById(R.id.subscribe).performClick();
        SubscribeActivity subscribe = launch(shadowOf(centre).getNextStartedActivity());
        RecyclerView list = (RecyclerView) subscribe.findViewById(R.id.recycle_subscribe);
        waitRows(list, 2);
        View newest = row(list, 0);
        assertTrue(texts(newest), texts(newest).startsWith("科技前沿|6篇文章，1人订阅"));
        tap(row(list, 1));
        Intent space = shadowOf(subscribe).getNextStartedActivity();
        assertEquals(BigVInfoActivity.class.getName(), space.getComponent().getClassName());
        assertEquals("subscribe", space.getStringExtra("from"));
        assertEquals("心理学堂", space.getStringExtra("realname"));
    }

    private SystemInfoActivity openMessages() throws Exception {
        PersionCenterActivity centre = logInFromPersonCentre();
        centre.findViewById(R.id.systemInfo).performClick();
        return launch(shadowOf(centre).getNextStartedActivity());
    }

    private static RecyclerView page(SystemInfoActivity messages, int index) {
        ViewPager pager = (ViewPager) messages.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        return (RecyclerView) adapter.getItem(index).getView().findViewById(R.id.recyclerview);
    }

    /** 活动 (for everyone), 动态 (the reader's own, cleared when shown), 推送 (pushed articles). */
    @Test
    public void messageCentreShowsItsThreePages() throws Exception {
        NewsState.Message trend = state().addMessage(1, 3001);
        trend.title = "健康生活家";
        trend.content = "%E8%B5%9E%E4%BA%86%E4%BD%A0%E7%9A%84%E8%AF%84%E8%AE%BA"; // 赞了你的评论, URL-encoded
        trend.uniquekey = "108";
        SystemInfoActivity messages = openMessages();
        ViewPager pager = (ViewPager) messages.findViewById(R.id.viewpager);
        assertEquals("活动", pager.getAdapter().getPageTitle(0).toString().trim());
        assertEquals("动态", pager.getAdapter().getPageTitle(1).toString().trim());
        assertEquals("推送", pager.getAdapter().getPageTitle(2).toString().trim());

        RecyclerView activities = page(messages, 0);
        RecyclerView trends = page(messages, 1);
        RecyclerView pushes = page(messages, 2);
        waitRows(activities, 2);
        waitRows(trends, 1);
        waitRows(pushes, 2);
        assertTrue(texts(row(activities, 0)).startsWith("心理专栏上线"));
        assertTrue(texts(row(trends, 0)), texts(row(trends, 0)).contains("赞了你的评论"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return trend.readBy.contains(3001);
            }
        });
        tap(row(pushes, 0));
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(state().notices.get(1).articleId), detail.getStringExtra("uniquekey"));
    }

    /** Opening an unread activity marks it read on the server; its dot goes. */
    @Test
    public void openingAnActivityMarksItRead() throws Exception {
        SystemInfoActivity messages = openMessages();
        RecyclerView activities = page(messages, 0);
        waitRows(activities, 2);
        View summer = row(activities, 1);
        assertEquals(View.VISIBLE, summer.findViewById(R.id.circle_point).getVisibility());
        tap(summer);
        Intent web = shadowOf(messages).getNextStartedActivity();
        assertEquals(BrowerActivity.class.getName(), web.getComponent().getClassName());
        final NewsState.Message msg = state().messages.get(0);
        assertEquals("夏日阅读打卡", msg.title);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return msg.readBy.contains(3001);
            }
        });
        assertEquals(View.GONE, row(activities, 1).findViewById(R.id.circle_point).getVisibility());
    }

    /** The page the pager shows: after a recreation, the fragment restored under the pager's tag. */
    private static RecyclerView shownPage(SystemInfoActivity messages, int index) {
        Fragment page = messages.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
        return (RecyclerView) page.getView().findViewById(R.id.recyclerview);
    }

    /** The system recreates the message centre (a rotation): its restored pages load again and still report read. */
    @Test
    public void recreatedMessageCentreShowsItsPages() throws Exception {
        PersionCenterActivity centre = logInFromPersonCentre();
        centre.findViewById(R.id.systemInfo).performClick();
        ActivityController<SystemInfoActivity> controller = Robolectric.buildActivity(
                SystemInfoActivity.class, shadowOf(centre).getNextStartedActivity()).setup();
        waitRows(page(controller.get(), 0), 2);
        SystemInfoActivity messages = controller.recreate().get();
        RecyclerView activities = shownPage(messages, 0);
        waitRows(activities, 2);
        waitRows(shownPage(messages, 2), 2);
        MainFragment.NOTICE = 1;
        tap(row(activities, 0));
        tap(row(activities, 1));
        assertEquals(0, MainFragment.NOTICE);
    }
}
