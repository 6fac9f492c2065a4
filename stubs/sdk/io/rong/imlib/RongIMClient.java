// Stand-in for the RongCloud SDK (not served by any registry): only the members the app calls.
package io.rong.imlib;

import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * IM client. Nothing goes over the network: connect accepts any non-blank token, and messages and
 * conversations live in {@link LocalMessageStore} (this process only). Callbacks run on the calling thread.
 */
public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static volatile String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Blank token: onTokenIncorrect(). Otherwise onSuccess(userId), where userId is the token's last run of
     * digits ("rong-token-1001" gives "1001") or, with no digits, the whole token.
     */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        if (token == null || token.trim().isEmpty()) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return INSTANCE;
        }
        currentUserId = userIdOf(token.trim());
        if (callback != null) {
            callback.onSuccess(currentUserId);
        }
        return INSTANCE;
    }

    private static String userIdOf(String token) {
        int end = token.length();
        while (end > 0 && !Character.isDigit(token.charAt(end - 1))) {
            end--;
        }
        int start = end;
        while (start > 0 && Character.isDigit(token.charAt(start - 1))) {
            start--;
        }
        return start < end ? token.substring(start, end) : token;
    }

    /** The user id of the last successful connect, or null. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /** All conversations, latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        List<Conversation> list = LocalMessageStore.conversations();
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    /** Stores the message as sent by the current user and hands it back; PARAMETER_ERROR without a target or content. */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            ResultCallback<Message> callback) {
        if (type == null || targetId == null || content == null) {
            if (callback != null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        Message message = LocalMessageStore.add(type, targetId, currentUserId, Message.MessageDirection.SEND, content);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /** Up to count messages of the conversation, newest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        List<Message> list = LocalMessageStore.latestMessages(type, targetId, count);
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    /** Sets the unread count to 0; true if the conversation exists. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          ResultCallback<Boolean> callback) {
        boolean done = LocalMessageStore.clearUnread(type, targetId);
        if (callback != null) {
            callback.onSuccess(done);
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public enum ErrorCode {
        UNKNOWN, PARAMETER_ERROR
    }
}
