package com.ixnefen.psychology;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnefen.common.widget.pulldown.PullDownView;
import com.ixnefen.psychology.model.user.timeline.TimelineListEntry;
import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.consult.ChatNewActivity;
import com.ixnefen.psychology.ui.user.TimelineActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An expert's home (profile, answered consultations, online consult). */
public class ExpertTest extends AppTestBase {

    /** Logs in user 1001 for real, opens the home shell's experts tab and waits for 李心怡's row. */
    private View openExpertRow(final NormalIndexActivity[] index) throws Exception {
        index[0] = loginAndOpenHome("13800000001");
        index[0].findViewById(R.id.layout_index_consult).performClick();
        ViewPager pager = (ViewPager) index[0].findViewById(R.id.vpager);
        final ListView list = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        return list.getAdapter().getView(0, null, list);
    }

    /** Waits until the home has shown the profile in its list header and its one answered consultation, and returns the shown name. */
    private static String shownName(final TimelineActivity home) throws Exception {
        final ListView list = ((PullDownView) home.findViewById(R.id.pull_down_view)).getListView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(R.id.layout_consuling).getVisibility() == View.VISIBLE
                        && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1;
            }
        });
        View header = list.getAdapter().getView(0, null, list);
        return ((TextView) header.findViewById(R.id.txt_user_name)).getText().toString();
    }

    @Test
    public void expertsHomeShowsProfileAndAnswersAndContinuesTheConsultation() throws Exception {
        NormalIndexActivity[] index = new NormalIndexActivity[1];
        openExpertRow(index).findViewById(R.id.layout_expert_avatar).performClick();
        final TimelineActivity home = launch(shadowOf(index[0]).getNextStartedActivity());
        assertEquals("李心怡", shownName(home));
        View header = ((PullDownView) home.findViewById(R.id.pull_down_view)).getListView().getAdapter()
                .getView(0, null, null);
        assertEquals("国家二级心理咨询师", ((TextView) header.findViewById(R.id.txt_person_position_desc)).getText().toString());

        final ListView list = ((PullDownView) home.findViewById(R.id.pull_down_view)).getListView();
        TimelineListEntry.TimelineEntry answered = (TimelineListEntry.TimelineEntry)
                ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0);
        assertEquals(server.app().session(1).content, answered.getQuestion());

        home.findViewById(R.id.btn_online_consuling).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatNewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("sessionid", 0));
    }

    @Test
    public void chatsExpertAvatarOpensThatExpertsHome() throws Exception {
        NormalIndexActivity[] index = new NormalIndexActivity[1];
        openExpertRow(index).findViewById(R.id.btn_ask_expert).performClick();
        final ChatNewActivity chat = launch(shadowOf(index[0]).getNextStartedActivity());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return chat.findViewById(R.id.layout_expert).getVisibility() == View.VISIBLE;
            }
        });
        chat.findViewById(R.id.img_expert_avatar).performClick();
        TimelineActivity home = launch(shadowOf(chat).getNextStartedActivity());
        assertEquals("李心怡", shownName(home));
    }
}
