// Stand-in for the RongCloud SDK (not served by any registry): the in-process message store behind
// RongIMClient, plus receiveFromPeer() for tests and other stand-ins to simulate an incoming message.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/** Static in-memory store of messages and conversations (lost when the process ends). */
public final class LocalMessageStore {
    private static final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
    private static final List<Message> messages = new ArrayList<Message>();
    private static int nextMessageId = 1;
    private static long lastTime;

    private LocalMessageStore() {
    }

    /**
     * Simulates a private message from peerId: stores it, makes it the latest message of that conversation,
     * adds 1 to its unread count, and posts Event.OnReceiveMessageEvent on RongContext's event bus
     * (subscribers run at once on the main thread, or later via the main Looper when called off it).
     */
    public static Message receiveFromPeer(String peerId, MessageContent content) {
        if (peerId == null || content == null) {
            throw new IllegalArgumentException("peerId and content are required");
        }
        Message message = add(Conversation.ConversationType.PRIVATE, peerId, peerId, Message.MessageDirection.RECEIVE, content);
        RongContext.getInstance().getEventBus().post(new Event.OnReceiveMessageEvent(message));
        return message;
    }

    /** Forgets every message and conversation (for tests). */
    public static synchronized void clear() {
        conversations.clear();
        messages.clear();
    }

    static synchronized Message add(Conversation.ConversationType type, String targetId, String senderUserId,
                                    Message.MessageDirection direction, MessageContent content) {
        long now = System.currentTimeMillis();
        lastTime = now > lastTime ? now : lastTime + 1;
        Message message = Message.obtain(targetId, type, content);
        message.setMessageId(nextMessageId++);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(direction);
        message.setSentTime(lastTime);
        messages.add(message);

        Conversation c = conversations.get(key(type, targetId));
        if (c == null) {
            c = new Conversation();
            c.setConversationType(type);
            c.setTargetId(targetId);
            conversations.put(key(type, targetId), c);
        }
        c.setLatestMessage(content);
        c.setReceivedTime(lastTime);
        if (direction == Message.MessageDirection.RECEIVE) {
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
        return message;
    }

    /** Copies of all conversations, latest first. */
    static synchronized List<Conversation> conversations() {
        List<Conversation> list = new ArrayList<Conversation>();
        for (Conversation c : conversations.values()) {
            Conversation copy = new Conversation();
            copy.setConversationType(c.getConversationType());
            copy.setTargetId(c.getTargetId());
            copy.setLatestMessage(c.getLatestMessage());
            copy.setReceivedTime(c.getReceivedTime());
            copy.setUnreadMessageCount(c.getUnreadMessageCount());
            list.add(copy);
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getReceivedTime(), a.getReceivedTime());
            }
        });
        return list;
    }

    static synchronized List<Message> latestMessages(Conversation.ConversationType type, String targetId, int count) {
        List<Message> list = new ArrayList<Message>();
        for (int i = messages.size() - 1; i >= 0 && list.size() < count; i--) {
            Message m = messages.get(i);
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                list.add(m);
            }
        }
        return list;
    }

    static synchronized boolean clearUnread(Conversation.ConversationType type, String targetId) {
        Conversation c = conversations.get(key(type, targetId));
        if (c == null) {
            return false;
        }
        c.setUnreadMessageCount(0);
        return true;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }
}
