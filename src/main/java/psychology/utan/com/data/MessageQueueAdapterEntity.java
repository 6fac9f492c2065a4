package psychology.utan.com.data;

import com.google.common.primitives.Longs;

import io.rong.imlib.model.Conversation;

/**
 * 聊天界面 的 连接adapter
 */
public class MessageQueueAdapterEntity {

    private long userId;
    private long time=0l;
    private long unRead=0l;
    private String Avatar;
    private String nickName;
    private String intro;
    private String content;//内容主要用来接收数据返回的时候使用

    long consultTimeLength;
    private String consultPrice;

    /**
     * The conversation's target id is the numeric user id. Unread count and time start from the
     * RongIM conversation.
     */
    public MessageQueueAdapterEntity(Conversation conversation) {
        this.unRead = conversation.getUnreadMessageCount();
        this.time = conversation.getReceivedTime();
        this.userId= Longs.tryParse(conversation.getTargetId());
    }

    /**
     * Setters and counters return this so calls can be chained while building list rows.
     */
    public MessageQueueAdapterEntity addUnRead() {
        unRead++;
        return this;
    }

    /**
     * No lower bound is applied, so callers decide when a decrement is valid.
     */
    public MessageQueueAdapterEntity minusUnRead() {
        unRead--;
        return this;
    }

    /**
     * Replaces the received time taken from the conversation, for example when a newer message
     * arrives.
     */
    public MessageQueueAdapterEntity changeCreateTime(long time) {
        this.time = time;
        return this;
    }

    public long getUserId() {
        return userId;
    }

    public String getAvatar() {
        return Avatar;
    }

    public MessageQueueAdapterEntity setAvatar(String avatar) {
        Avatar = avatar;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public MessageQueueAdapterEntity setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getIntro() {
        return intro;
    }

    public MessageQueueAdapterEntity setIntro(String intro) {
        this.intro = intro;
        return this;
    }

    public long getUnRead() {
        return unRead;
    }

    /*仅支持映射*/
    public String getContent() {
        return "############";
    }

    public MessageQueueAdapterEntity setContent(String content) {
        this.content = content;
        return this;
    }

    public long getTime() {
        return time;
    }

    public long getConsultTimeLength() {
        return consultTimeLength;
    }

    public MessageQueueAdapterEntity setConsultTimeLength(long consultTimeLength) {
        this.consultTimeLength = consultTimeLength;
        return this;
    }

    public String getConsultPrice() {
        return consultPrice;
    }

    public MessageQueueAdapterEntity setConsultPrice(String consultPrice) {
        this.consultPrice = consultPrice;
        return this;
    }
}
