// Stand-in for the RongCloud SDK (not served by any registry): only the members the app calls.
package io.rong.imkit;

import android.content.Context;
import android.view.View;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/** IMKit entry point; everything is delegated to the in-process RongIMClient. */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    /** Always succeeds; the stand-in needs no app key. */
    public static void init(Context context, String appKey) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Accepted and ignored: the stand-in shows no conversation screen that could report these clicks. */
    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
    }

    /** See RongIMClient.connect: any non-blank token succeeds. */
    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(callback);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().sendMessage(type, targetId, content, callback);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }
}
