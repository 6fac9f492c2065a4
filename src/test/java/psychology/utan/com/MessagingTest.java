package psychology.utan.com;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import psychology.utan.com.presentation.ExpertsListActivity;

import io.rong.imlib.LocalMessageStore;
import io.rong.message.TextMessage;
import psychology.utan.com.presentation.ChatActivity;
import psychology.utan.com.presentation.main.MainActivity;
import psychology.utan.com.presentation.main.MessageQueueFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Message list, chat, my experts. */
public class MessagingTest extends CounselTestBase {

    private ListView messageList(MainActivity home) {
        ((ViewPager) home.findViewById(R.id.viewPagerSimple)).setCurrentItem(2);
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageQueueFragment) {
                return (ListView) f.getView().findViewById(R.id.listSimpleListView);
            }
        }
        throw new AssertionError("no MessageQueueFragment");
    }

    @Test
    public void messageListShowsCounsellorsMessagesAndOpensTheChat() throws Exception {
        ActivityController<MainActivity> home = loggedInHome(USER);
        final ListView list = messageList(home.get());

        LocalMessageStore.receiveFromPeer("2002", TextMessage.obtain("你好，我是王老师"));
        waitFor(() -> list.getCount() == 1 && "你好，我是王老师".equals(text(row(list, 0), R.id.tvItemMessageQueueContent)));
        View first = row(list, 0);
        assertEquals("王静怡", text(first, R.id.tvItemMessageQueueName));
        assertEquals("1", text(first, R.id.tvItemMessageQueueUnread));

        LocalMessageStore.receiveFromPeer("2003", TextMessage.obtain("最近睡得好吗？"));
        waitFor(() -> list.getCount() == 2 && "陈立新".equals(text(row(list, 0), R.id.tvItemMessageQueueName)));
        assertEquals("最近睡得好吗？", text(row(list, 0), R.id.tvItemMessageQueueContent));

        shadowOf(list).performItemClick(0);
        Intent chat = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2003L, chat.getLongExtra("userIdKey", 0));
        assertEquals("陈立新", chat.getStringExtra("realNameKey"));
        assertEquals(20L, chat.getLongExtra("lengthKey", 0));
        assertEquals("30.00", chat.getStringExtra("priceKey"));
    }

    @Test
    public void chatShowsTheHistoryAndSendsThroughRongCloud() throws Exception {
        ActivityController<MainActivity> home = loggedInHome(USER);
        final ListView conversations = messageList(home.get());
        LocalMessageStore.receiveFromPeer("2002", TextMessage.obtain("你好，我是王老师"));
        waitFor(() -> conversations.getCount() == 1);
        shadowOf(conversations).performItemClick(0);
        Intent chatIntent = shadowOf(home.get()).getNextStartedActivity();
        home.pause();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup();

        ListView history = (ListView) chat.get().findViewById(R.id.listActChat);
        assertEquals(1, history.getCount());
        assertEquals("你好，我是王老师", text(row(history, 0), R.id.tvItemChatMessageReceive));

        ((EditText) chat.get().findViewById(R.id.edtActChatInput)).setText("王老师好，我想预约咨询");
        chat.get().findViewById(R.id.tvActChatSend).performClick();
        assertEquals(2, history.getCount());
        assertEquals("王老师好，我想预约咨询", text(row(history, 1), R.id.tvItemChatMessageSend));
        assertEquals("", text(chat.get().getWindow().getDecorView(), R.id.edtActChatInput));

        final List<Message> stored = new ArrayList<>();
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "2002", 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        stored.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        assertEquals(Message.MessageDirection.SEND, stored.get(0).getMessageDirection());
        assertEquals("2001", stored.get(0).getSenderUserId());

        // back in the message list: the sent message is the latest, nothing unread
        chat.get().finish();
        chat.pause().stop().destroy();
        home.resume();
        waitFor(() -> "王老师好，我想预约咨询".equals(text(row(conversations, 0), R.id.tvItemMessageQueueContent)));
        assertEquals(View.GONE, row(conversations, 0).findViewById(R.id.tvItemMessageQueueUnread).getVisibility());
    }

    @Test
    public void myExpertsListsTheConsultedCounsellorsAndOpensTheChat() throws Exception {
        server.counsel().account(USER_ID).myExperts.add(2004L);
        server.counsel().account(USER_ID).myExperts.add(2002L);
        ActivityController<MainActivity> home = loggedInHome(USER);
        home.get().findViewById(R.id.tvLayoutFragCoreMenuHasLoginForUser).performClick();
        ExpertsListActivity experts = launch(shadowOf(home.get()).getNextStartedActivity());
        final ListView list = (ListView) experts.findViewById(R.id.listSimpleListView);
        waitFor(() -> list.getCount() == 2);
        assertEquals("王静怡", text(row(list, 0), R.id.tvItemExpertsListName));
        assertEquals("￥80.00", text(row(list, 1), R.id.tvItemExpertsListPrice));

        shadowOf(list).performItemClick(1);
        Intent chat = shadowOf(experts).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2004L, chat.getLongExtra("userIdKey", 0));
        assertEquals("刘敏", chat.getStringExtra("realNameKey"));
        assertEquals("80.00", chat.getStringExtra("priceKey"));
        assertEquals(45L, chat.getLongExtra("lengthKey", 0));
    }
}
