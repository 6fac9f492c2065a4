package com.ixnefen.psychology;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.model.plaza.PlazaDataList;
import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.user.LoginNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubs.server.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plaza feed (home tab 0): load, pull down to refresh, pull up for more, like a post inline. */
public class PlazaTest extends AppTestBase {

    /** The home shell; when account is not null, after logging in through the side menu's login screen. */
    private NormalIndexActivity openHome(String account) throws Exception {
        UtanPreference.getInstance(app()).storeRefreshViewPager(true);
        ActivityController<NormalIndexActivity> home = Robolectric.buildActivity(NormalIndexActivity.class).setup();
        if (account != null) {
            home.get().findViewById(R.id.btn_person_info).performClick();
            logIn(launch(shadowOf(home.get()).getNextStartedActivity()), account);
            home.pause().resume();
        }
        return home.get();
    }

    private static PullToRefreshListView feed(NormalIndexActivity index) {
        ViewPager pager = (ViewPager) index.findViewById(R.id.vpager);
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        return (PullToRefreshListView) tab.findViewById(R.id.pull_down_view_2);
    }

    private static void waitForCount(final ListView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        });
    }

    private static int idAt(ListView list, int position) {
        return ((PlazaDataList.PlazaDataEntry) list.getAdapter().getItem(position)).getId();
    }

    @Test
    public void feedLoadsRefreshesAndLoadsMore() throws Exception {
        AppState state = server.app();
        for (int i = 0; i < 8; i++) {
            state.addMimi(1002, "新帖" + i, ""); // ids 5..12 on top of the seeded 1..4
        }
        PullToRefreshListView pull = feed(openHome("13800000001"));
        ListView list = pull.getRefreshableView();
        waitForCount(list, 10);
        assertEquals(12, idAt(list, 0));

        pull.setRefreshing(false);
        waitForCount(list, 12);
        assertEquals(1, idAt(list, 11));

        state.addMimi(1002, "刚刚发的", "");
        pull.setRefreshing(true);
        waitForCount(list, 10);
        assertEquals(13, idAt(list, 0));
        assertFalse(pull.isHeaderShown());
    }

    @Test
    public void likeIsCountedOnTheServer() throws Exception {
        final AppState state = server.app();
        ListView list = feed(openHome("13800000001")).getRefreshableView();
        waitForCount(list, 4);
        assertEquals(4, idAt(list, 0));
        final View item = list.getAdapter().getView(0, null, list);
        item.findViewById(R.id.squareitemfavorite).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(((TextView) item.findViewById(R.id.squareitemfavoritenum)).getText().toString());
            }
        });
        assertTrue(state.mimi(4).likes.contains(1001));
    }

    @Test
    public void likeWhenLoggedOutAsksToLogIn() throws Exception {
        NormalIndexActivity index = openHome(null);
        ListView list = feed(index).getRefreshableView();
        waitForCount(list, 4);
        list.getAdapter().getView(0, null, list).findViewById(R.id.squareitemfavorite).performClick();
        assertEquals(LoginNewActivity.class.getName(),
                shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.app().mimi(4).likes.size());
    }
}
