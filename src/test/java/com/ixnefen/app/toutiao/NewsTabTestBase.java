package com.ixnefen.app.toutiao;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ixnefen.app.toutiao.activity.LoginActivity;
import com.ixnefen.app.toutiao.commentFragment.CommentFragment;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.psychology.AppTestBase;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import psychology.utan.com.presentation.main.MainActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab as the app shows it: MainActivity opened on page 0 (MainFragment), and the news reader's login. */
public abstract class NewsTabTestBase extends AppTestBase {

    protected ActivityController<MainActivity> home;

    /** Like AppTestBase.waitFor, but lets the main looper's clock run too (the app posts delayed steps). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** Lets a second pass on the main looper and the request threads. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    protected static void awaitToast(final String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs the seed reader 13900000001 in through the news module's LoginActivity. */
    protected static void login() throws Exception {
        Intent intent = new Intent(app(), LoginActivity.class).putExtra("from", "from_detail");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText("13900000001");
        ((EditText) login.findViewById(R.id.passward)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        await(login::isFinishing);
        assertTrue(UserInfoUtils.isLoginSuccesss());
    }

    /** Scrolls the list to its end and lets it come to rest there, as a user's drag does. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - 80, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y - 80, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens MainActivity on the news tab and waits for the channels. */
    protected MainFragment openNews() throws Exception {
        Intent intent = new Intent(app(), MainActivity.class).putExtra(MainActivity.ENTER_FRAG_INDEX, 0);
        home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        final MainFragment news = (MainFragment) home.get().getSupportFragmentManager().getFragments().get(0);
        await(() -> tabs().getTabCount() > 0);
        return news;
    }

    protected TabLayout tabs() {
        return (TabLayout) home.get().findViewById(R.id.tabs);
    }

    protected ViewPager channels() {
        return (ViewPager) home.get().findViewById(R.id.viewpager);
    }

    protected String tabTitle(int i) {
        return String.valueOf(tabs().getTabAt(i).getText());
    }

    /** The feed list of the channel page shown now. */
    protected XRecyclerView feed() {
        ViewPager pager = channels();
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return (XRecyclerView) ((CommentFragment) page).getView().findViewById(R.id.recyclerview);
    }
}
