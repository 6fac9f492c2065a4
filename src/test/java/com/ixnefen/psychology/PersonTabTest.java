package com.ixnefen.psychology;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.consult.MyConsultActivity;
import com.ixnefen.psychology.ui.user.AboutActivity;
import com.ixnefen.psychology.ui.user.AppRecommendActivity;
import com.ixnefen.psychology.ui.user.FeedbackActivity;
import com.ixnefen.psychology.ui.user.PersonInfoActivity;
import com.ixnefen.psychology.ui.user.fragment.PersonFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The expert's person tab opens the side menu's screens, rates the app in the market and invites friends. */
public class PersonTabTest extends AppTestBase {

    @Test
    public void entriesOpenTheirScreensAndInviteShowsShareDialog() throws Exception {
        NormalIndexActivity index = loginAndOpenHome("13800000002");
        index.findViewById(R.id.layout_index_timeline).performClick();
        ViewPager pager = (ViewPager) index.findViewById(R.id.vpager);
        final Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(tab instanceof PersonFragment);
        waitFor(() -> tab.getView() != null);
        View view = tab.getView();

        int[] entries = {R.id.btn_my_consult, R.id.btn_person_info, R.id.btn_app_recommend, R.id.btn_about_us,
                R.id.btn_advise};
        Class<?>[] screens = {MyConsultActivity.class, PersonInfoActivity.class, AppRecommendActivity.class,
                AboutActivity.class, FeedbackActivity.class};
        for (int i = 0; i < entries.length; i++) {
            view.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        }
        view.findViewById(R.id.btn_set_point).performClick();
        Intent rate = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.ixnefen.psychology"), rate.getData());

        view.findViewById(R.id.btn_app_invite).performClick();
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog.isShowing() && dialog.findViewById(R.id.share_tencent_weichat) != null;
        });
        assertEquals("邀请", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
    }
}
