package psychology.utan.com.common;

/**
 * 语音咨询时传给ActualMessageActivity的绑定信息
 */
public class ActualMessageInfo {
    /**
     * 对方(专家)的用户id
     */
    private long remoteUserId;
    /**
     * 是否是新用户的首次(试用)咨询
     */
    private boolean isFirstUse;
    /**
     * 咨询价格
     */
    private Float bookPrice;
    /**
     * 每次计费的时长(分钟)
     */
    private long consultTimeLength;

    public ActualMessageInfo(long remoteUserId, boolean isFirstUse, Float bookPrice, long consultTimeLength) {
        this.remoteUserId = remoteUserId;
        this.isFirstUse = isFirstUse;
        this.bookPrice = bookPrice;
        this.consultTimeLength = consultTimeLength;
    }

    public long getRemotedUserId() {
        return remoteUserId;
    }

    public boolean isFirstUse() {
        return isFirstUse;
    }

    public long getConsultTimeLength() {
        return consultTimeLength;
    }
}
