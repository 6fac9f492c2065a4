package com.ixnefen.psychology;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnefen.common.widget.pulldown.PullDownView;
import com.ixnefen.psychology.model.consult.ConsultEntry;
import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.consult.ChatNewActivity;
import com.ixnefen.psychology.ui.consult.ConsultingActivity;
import com.ixnefen.psychology.ui.consult.MyConsultActivity;
import com.ixnefen.psychology.ui.user.TimelineActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recommended experts, a new consultation, the consultation chat, my consultations. */
public class ConsultTest extends AppTestBase {

    private static final String QUESTION = "最近总是失眠，白天没有精神，工作也做不好，该怎么办呢？";

    /** The user's tab 1: the experts list, once it has loaded the given number of rows. */
    private ListView openExperts(NormalIndexActivity index, final int rows) throws Exception {
        index.findViewById(R.id.layout_index_consult).performClick();
        ViewPager pager = (ViewPager) index.findViewById(R.id.vpager);
        assertEquals(1, pager.getCurrentItem());
        final ListView list = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return entries(list).getCount() == rows;
            }
        });
        return list;
    }

    /** A second expert, who has no consultation with user 1001 yet. */
    private AppState.User addExpert() {
        AppState.User e = server.app().addUser();
        e.mobile = "13800000003";
        e.password = "123456";
        e.realname = "王老师";
        e.isExpert = true;
        e.ceapLevelIntro = "心理治疗师";
        return e;
    }

    private static ListAdapter entries(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View row(ListView list, int i) {
        return entries(list).getView(i, null, list);
    }

    private static Intent click(NormalIndexActivity index, View view) {
        view.performClick();
        return shadowOf(index).getNextStartedActivity();
    }

    /** The new-session route: the experts tab's Ask on an expert without a session. */
    private ConsultingActivity openNewConsultation() throws Exception {
        int expertId = addExpert().id;
        NormalIndexActivity index = loginAndOpenHome("13800000001");
        ListView list = openExperts(index, 2);
        Intent ask = click(index, row(list, 1).findViewById(R.id.btn_ask_expert));
        assertEquals(ConsultingActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("new_session", ask.getStringExtra("from"));
        assertEquals(String.valueOf(expertId), ask.getStringExtra("expertid"));
        return launch(ask);
    }

    /** The existing-session route: the experts tab's Ask on 李心怡, who answered session 1. */
    private ChatNewActivity openSessionOneChat() throws Exception {
        NormalIndexActivity index = loginAndOpenHome("13800000001");
        ListView list = openExperts(index, 1);
        final ChatNewActivity chat = launch(click(index, row(list, 0).findViewById(R.id.btn_ask_expert)));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return messages(chat).size() == 2;
            }
        });
        return chat;
    }

    private static List<String> messages(ChatNewActivity chat) {
        ListView list = ((PullDownView) chat.findViewById(R.id.pull_down_view)).getListView();
        List<String> texts = new java.util.ArrayList<String>();
        for (int i = 0; i < entries(list).getCount(); i++) {
            texts.add(((ConsultEntry.Messages) entries(list).getItem(i)).getContent());
        }
        return texts;
    }

    @Test
    public void expertsTabAsksInANewOrExistingSessionAndOpensTheExpertsHome() throws Exception {
        addExpert();
        NormalIndexActivity index = loginAndOpenHome("13800000001");
        ListView list = openExperts(index, 2);
        assertEquals("李心怡", ((TextView) row(list, 0).findViewById(R.id.txt_expert_name)).getText().toString());

        Intent existing = click(index, row(list, 0).findViewById(R.id.btn_ask_expert));
        assertEquals(ChatNewActivity.class.getName(), existing.getComponent().getClassName());
        assertEquals(1, existing.getIntExtra("sessionid", 0));
        Intent fresh = click(index, row(list, 1).findViewById(R.id.btn_ask_expert));
        assertEquals(ConsultingActivity.class.getName(), fresh.getComponent().getClassName());
        Intent home = click(index, row(list, 0).findViewById(R.id.layout_expert_content));
        assertEquals(TimelineActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1002, home.getIntExtra("expertid", 0));
        assertEquals(1, home.getIntExtra("sessionid", 0));
    }

    @Test
    public void newPrivateConsultationReachesTheExpertAndOpensItsChat() throws Exception {
        ConsultingActivity consulting = openNewConsultation();
        ((EditText) consulting.findViewById(R.id.edit_consult_input)).setText(QUESTION);
        consulting.findViewById(R.id.radio_secret).performClick();
        consulting.findViewById(R.id.btn_save).performClick();
        Intent chat = waitForStarted(consulting);

        AppState.Session s = server.app().session(2);
        assertEquals(ChatNewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(s.id, chat.getIntExtra("sessionid", 0));
        assertEquals(1001, s.userId);
        assertEquals(1003, s.expertId);
        assertEquals(1, s.isPay);
        assertEquals(QUESTION, s.content);
        assertTrue(consulting.isFinishing());
    }

    @Test
    public void questionUnderTwentyCharactersIsRefused() throws Exception {
        ConsultingActivity consulting = openNewConsultation();
        ((EditText) consulting.findViewById(R.id.edit_consult_input)).setText("睡不着怎么办？");
        consulting.findViewById(R.id.btn_save).performClick();
        assertEquals("您填写的咨询信息必须大于20个字符", ShadowToast.getTextOfLatestToast());
        assertTrue("nothing was posted", consulting.findViewById(R.id.btn_save).isEnabled());
        assertEquals(1, server.app().sessions().size());
    }

    @Test
    public void failedPostLetsTheUserTryAgain() throws Exception {
        final ConsultingActivity consulting = openNewConsultation();
        ((EditText) consulting.findViewById(R.id.edit_consult_input)).setText(QUESTION);
        server.stop();
        consulting.findViewById(R.id.btn_save).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return consulting.findViewById(R.id.btn_save).isEnabled();
            }
        });
        assertFalse(consulting.isFinishing());
    }

    @Test
    public void chatSendsAMessageAndPullsTheExpertsReply() throws Exception {
        final ChatNewActivity chat = openSessionOneChat();
        ((EditText) chat.findViewById(R.id.edit_content)).setText("谢谢老师，我试试把担心的事写下来。");
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return messages(chat).size() == 3;
            }
        });
        AppState.Session s = server.app().session(1);
        assertEquals(1001, s.messages.get(2).userId);
        assertEquals("谢谢老师，我试试把担心的事写下来。", s.messages.get(2).content);

        server.app().addMessage(s, 1002, "很好，坚持一周再来聊聊。", "");
        ((PullDownView) chat.findViewById(R.id.pull_down_view)).pullDownRefresh();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return messages(chat).size() == 4;
            }
        });
        assertEquals("很好，坚持一周再来聊聊。", messages(chat).get(3));
    }

    @Test
    public void myConsultShowsUnreadRepliesAndOpensTheChat() throws Exception {
        server.app().addMessage(server.app().session(1), 1002, "最近感觉怎么样？", "");
        NormalIndexActivity index = loginAndOpenHome("13800000001");
        final MyConsultActivity mine = launch(click(index, index.findViewById(R.id.btn_my_consult)));
        final ListView list = ((PullDownView) mine.findViewById(R.id.pull_down_view)).getListView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return entries(list).getCount() == 1;
            }
        });
        View item = row(list, 0);
        TextView badge = (TextView) item.findViewById(R.id.txt_msg_num_tips);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        item.findViewById(R.id.layout_my_consuling).performClick();
        Intent chat = shadowOf(mine).getNextStartedActivity();
        assertEquals(ChatNewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("sessionid", 0));
    }

    @Test
    public void expertSeesTheAskerInTheChatHeader() throws Exception {
        NormalIndexActivity index = loginAndOpenHome("13800000002");
        MyConsultActivity mine = launch(click(index, index.findViewById(R.id.btn_my_consult)));
        final ListView list = ((PullDownView) mine.findViewById(R.id.pull_down_view)).getListView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return entries(list).getCount() == 1;
            }
        });
        row(list, 0).findViewById(R.id.layout_my_consuling).performClick();
        final ChatNewActivity chat = launch(shadowOf(mine).getNextStartedActivity());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return messages(chat).size() == 2;
            }
        });
        assertEquals(View.VISIBLE, chat.findViewById(R.id.layout_expert).getVisibility());
        assertEquals("小明", ((TextView) chat.findViewById(R.id.txt_expert_name)).getText().toString());
        assertEquals("年龄：24", ((TextView) chat.findViewById(R.id.txt_expert_desc)).getText().toString());
    }
}
