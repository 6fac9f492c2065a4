package com.ixnefen.psychology;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.user.AboutActivity;
import com.ixnefen.psychology.ui.user.LoginNewActivity;
import com.ixnefen.psychology.ui.user.fragment.PersonFragment;
import com.ixnefen.psychology.ui.user.fragment.YunCourseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell's tabs for a user and for an expert, its sliding menu and its exit dialog. */
public class HomeShellTest extends AppTestBase {

    private NormalIndexActivity openHome() {
        UtanPreference.getInstance(app()).storeRefreshViewPager(true);
        return Robolectric.buildActivity(NormalIndexActivity.class).setup().get();
    }

    @Test
    public void userTabsSwitchPages() {
        NormalIndexActivity index = openHome();
        ViewPager pager = (ViewPager) index.findViewById(R.id.vpager);
        assertEquals(5, pager.getAdapter().getCount());
        index.findViewById(R.id.layout_index_class).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, index.findViewById(R.id.layout_index_timeline).getVisibility());
    }

    @Test
    public void expertGetsCourseAndPersonTabs() {
        UtanPreference.getInstance(app()).storeCurrentIsExpert(true);
        NormalIndexActivity index = openHome();
        ViewPager pager = (ViewPager) index.findViewById(R.id.vpager);
        assertEquals(3, pager.getAdapter().getCount());
        index.findViewById(R.id.layout_index_timeline).performClick();
        assertEquals(2, pager.getCurrentItem());
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertTrue(adapter.getItem(1) instanceof YunCourseFragment);
        assertTrue(adapter.getItem(2) instanceof PersonFragment);
    }

    @Test
    public void menuOpensAboutAndAsksLoginForFeedback() {
        NormalIndexActivity index = openHome();
        index.findViewById(R.id.btn_about_us).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        index.findViewById(R.id.btn_advise).performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backKeyAsksBeforeExit() {
        NormalIndexActivity index = openHome();
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(index.isFinishing());
    }
}
