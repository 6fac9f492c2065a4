package psychology.utan.com.presentation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelor.unity_base_dev_helper.adapter.abslistview.SimpleBaseAdapter;
import com.mivelor.unity_base_dev_helper.adapter.abslistview.UnityAdapterViewHolder;
import com.mivelor.unity_base_dev_helper.comn_helper.ActivityUnityStackManager;
import com.mivelor.unity_base_dev_helper.dev_utils.android.UtilsToast;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.view.impl.AbsUnityBaseAppCompatActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import psychology.utan.com.R;
import psychology.utan.com.common.Default;
import psychology.utan.com.common.utils.UtilsAuth;
import psychology.utan.com.data.AuthInfo;
import psychology.utan.com.data.db.ConversationListDAO;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.widget.SimpleTopbarLayoutView;

/**
 * 与咨询专家(或用户)的单聊页面:文字消息 + 发起语音咨询
 */
public class ChatActivity extends AbsUnityBaseAppCompatActivity {
    private static final UtilsLog lg = UtilsLog.getLogger(ChatActivity.class);

    private static final String userIdKey = "userIdKey";
    private static final String realNameKey = "realNameKey";
    private static final String introKey = "introKey";
    private static final String priceKey = "priceKey";
    private static final String lengthKey = "lengthKey";
    /**
     * 一次加载的历史消息数
     */
    private static final int historyMessageCount = 50;

    private SimpleTopbarLayoutView topbarActChat;
    private ListView listActChat;
    private EditText edtActChatInput;
    private TextView tvActChatSend;
    private SimpleBaseAdapter<Message> mAdapter;

    private long userId;
    private String realName;
    private String intro;
    private String price;
    private long length;

    /**
     * 进入与userid的对话
     *
     * @param length 专家每次咨询的时长(分钟)
     */
    public static void jumpToStartChat(Activity activity, long userid, String realname, String intro, String price, long length) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(userIdKey, userid);
        intent.putExtra(realNameKey, realname);
        intent.putExtra(introKey, intro);
        intent.putExtra(priceKey, price);
        intent.putExtra(lengthKey, length);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.act_chat);
        userId = getIntent().getLongExtra(userIdKey, 0);
        realName = getIntent().getStringExtra(realNameKey);
        intro = getIntent().getStringExtra(introKey);
        price = getIntent().getStringExtra(priceKey);
        length = getIntent().getLongExtra(lengthKey, 0);

        topbarActChat = generateView(R.id.topbarActChat);
        listActChat = generateView(R.id.listActChat);
        edtActChatInput = generateView(R.id.edtActChatInput);
        tvActChatSend = generateView(R.id.tvActChatSend);
    }

    @Override
    public void addListener() {
        tvActChatSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(edtActChatInput.getText().toString());
            }
        });
    }

    @Override
    public void loadData() {
        topbarActChat.addLeft(topbarActChat.createImageView(R.drawable.button_back_blue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUnityStackManager.getIns().finishActivityIfTop(getCurActivity());
            }
        });
        topbarActChat.addCenter(topbarActChat.createTextview(realName));
        //专家不能主动发起语音咨询
        AuthInfo authInfo = DomainManager.getInstance().getAuthInfo();
        if (UtilsAuth.isLogin(authInfo) && !UtilsAuth.isCounselorIdentity(authInfo)) {
            topbarActChat.addRight(topbarActChat.createRightTextview("语音咨询"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startVoiceConsult();
                }
            });
        }

        mAdapter = new SimpleBaseAdapter<Message>(R.layout.item_chat_message) {
            @Override
            public void convert(Message itemEntity, UnityAdapterViewHolder helper, int position) {
                boolean isSend = itemEntity.getMessageDirection() == Message.MessageDirection.SEND;
                TextView tvItemChatMessageReceive = helper.generateView(R.id.tvItemChatMessageReceive, TextView.class);
                TextView tvItemChatMessageSend = helper.generateView(R.id.tvItemChatMessageSend, TextView.class);
                tvItemChatMessageReceive.setVisibility(isSend ? View.GONE : View.VISIBLE);
                tvItemChatMessageSend.setVisibility(isSend ? View.VISIBLE : View.GONE);
                (isSend ? tvItemChatMessageSend : tvItemChatMessageReceive).setText(getMessageText(itemEntity.getContent()));
            }
        };
        listActChat.setAdapter(mAdapter);

        RongContext.getInstance().getEventBus().register(this);
        loadHistoryMessages();
    }

    /**
     * 加载最近的聊天记录,并清除未读数
     */
    private void loadHistoryMessages() {
        RongIM.getInstance().getRongIMClient().getLatestMessages(Conversation.ConversationType.PRIVATE, String.valueOf(userId), historyMessageCount,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        //返回的消息最新的在前,显示时最新的在下
                        Collections.reverse(messages);
                        mAdapter.getDataModifyHelper().setDataResource(messages);
                        listActChat.setSelection(mAdapter.getCount() - 1);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        lg.e("获取聊天记录失败 with errorCode:" + errorCode);
                    }
                });
        clearUnreadStatus();
    }

    private void clearUnreadStatus() {
        RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, String.valueOf(userId), null);
    }

    private void sendTextMessage(String text) {
        if (StringUtils.isBlank(text)) {
            return;
        }
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, String.valueOf(userId), TextMessage.obtain(text),
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        edtActChatInput.setText("");
                        showNewMessage(message);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        lg.e("发送消息失败 with errorCode:" + errorCode);
                        UtilsToast.show("发送失败,请重试");
                    }
                });
    }

    private void showNewMessage(Message message) {
        mAdapter.getDataModifyHelper().addEndDataResource(message);
        listActChat.setSelection(mAdapter.getCount() - 1);
    }

    /**
     * 收到融云消息:只显示当前对话的
     */
    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        Message message = event.getMessage();
        if (message != null && message.getConversationType() == Conversation.ConversationType.PRIVATE
                && String.valueOf(userId).equals(message.getTargetId())) {
            showNewMessage(message);
            clearUnreadStatus();
        }
    }

    /**
     * 发起语音咨询:新用户按试用时长,否则按专家的咨询时长计费
     */
    private void startVoiceConsult() {
        AuthInfo authInfo = DomainManager.getInstance().getAuthInfo();
        ActualMessageActivity.startSingleCall(this, userId, authInfo.isNewUers(), price,
                authInfo.isNewUers() ? Default.newUserEnableTimeLength : length);
    }

    private String getMessageText(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof VoiceMessage) {
            return "[语音消息]";
        }
        return "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            //返回对话列表前更新本地对话记录
            ConversationListDAO.getDAO().backFromChattingPage(userId, realName, intro, length, price);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongContext.getInstance().getEventBus().unregister(this);
    }
}
