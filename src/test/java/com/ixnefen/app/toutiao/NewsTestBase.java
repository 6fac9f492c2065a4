package com.ixnefen.app.toutiao;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnefen.app.toutiao.activity.LoginActivity;
import com.ixnefen.app.toutiao.activity.PersionCenterActivity;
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

/**
 * The news module as the app shows it: MainActivity opened on page 0 (MainFragment) with its channels and feeds,
 * the personal centre behind its person icon, and the news reader's login.
 */
public abstract class NewsTestBase extends AppTestBase {

    /** The reader account the news stand-in seeds. */
    protected static final String READER = "13900000001";

    protected ActivityController<MainActivity> home;

    /** MainActivity on its news tab (page 0), then a tap on the person icon. */
    protected PersionCenterActivity openPersonCentre() throws Exception {
        if (home == null) {
            openNews();
        }
        ViewPager pager = (ViewPager) home.get().findViewById(psychology.utan.com.R.id.viewPagerSimple);
        assertTrue(pager.getCurrentItem() == 0);
        home.get().findViewById(R.id.iv_person).performClick();
        return launch(shadowOf(home.get()).getNextStartedActivity());
    }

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

    /** Logs the seed reader in through the news module's LoginActivity. */
    protected static void login() throws Exception {
        Intent intent = new Intent(app(), LoginActivity.class).putExtra("from", "from_detail");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        submit(login, READER, "123456");
        await(login::isFinishing);
        assertTrue(UserInfoUtils.isLoginSuccesss());
    }

    /** Types the account and password into the news login page and taps login. */
    protected static void submit(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.passward)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
    }

    /**
     * Logs the reader in from the personal centre's head (the login page, for result) and returns the
     * personal centre that the news tab then opens again.
     */
    protected PersionCenterActivity logInFromPersonCentre() throws Exception {
        PersionCenterActivity centre = openPersonCentre();
        centre.findViewById(R.id.topLayout).performClick();
        final LoginActivity login = launch(shadowOf(centre).getNextStartedActivity());
        submit(login, READER, "123456");
        await(login::isFinishing);
        return launch(shadowOf(home.get()).getNextStartedActivity());
    }

    /** The first view under root that shows exactly the text. */
    protected static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = byText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first EditText under root. */
    protected static EditText firstEdit(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEdit(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Row i of a list as the list would show it (a fresh holder, bound by the list's own adapter). */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The visible texts under root, joined with "|". */
    protected static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(sb.length() == 0 ? "" : "|").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Taps the row: its first view (itself included) that listens for clicks. */
    protected static void tap(View row) {
        View target = clickable(row);
        assertTrue("nothing to tap", target != null);
        target.performClick();
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** The shown feed's row at the adapter position, scrolled into view. */
    protected View feedRow(int position) {
        XRecyclerView feed = feed();
        feed.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the shown feed's row at the adapter position as the user does (its whole-row layout carries the click). */
    protected void tapFeedRow(int position) {
        View row = feedRow(position);
        for (int id : new int[]{R.id.llPlainText, R.id.llThreeImage, R.id.llTextAndImage, R.id.llTextAd}) {
            View v = row.findViewById(id);
            if (v != null) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no clickable row");
    }
}
