package com.ixnefen.app.toutiao;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnefen.app.toutiao.activity.LoginActivity;
import com.ixnefen.app.toutiao.activity.PersionCenterActivity;
import com.ixnefen.psychology.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import psychology.utan.com.presentation.main.MainActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news module's personal centre, opened as the app does: MainActivity's news tab, then the person icon. */
public abstract class NewsTestBase extends AppTestBase {

    /** The reader account the news stand-in seeds. */
    protected static final String READER = "13900000001";

    protected ActivityController<MainActivity> home;

    /** MainActivity on its news tab (page 0), then a tap on the person icon. */
    protected PersionCenterActivity openPersonCentre() throws Exception {
        if (home == null) {
            Intent intent = new Intent(app(), MainActivity.class).putExtra(MainActivity.ENTER_FRAG_INDEX, 0);
            home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        }
        ViewPager pager = (ViewPager) home.get().findViewById(psychology.utan.com.R.id.viewPagerSimple);
        assertTrue(pager.getCurrentItem() == 0);
        home.get().findViewById(R.id.iv_person).performClick();
        return launch(shadowOf(home.get()).getNextStartedActivity());
    }

    /** Runs the main looper with its clock moving (the app posts delayed work) until the condition holds. */
    protected static void waitForTime(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    protected static void waitForToast(final String text) throws Exception {
        waitForTime(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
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
        waitForTime(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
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
}
