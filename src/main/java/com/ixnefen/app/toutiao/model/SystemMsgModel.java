package com.ixnefen.app.toutiao.model;

/**
 * 活动/动态消息（todayHeadline.getSystemMsg）
 */
public class SystemMsgModel {

    private int id;
    private int type;            // 1 系统消息（内容经过URL编码）
    private int readStatus;      // 0 未读 1 已读
    private long sendTime;       // 秒
    private SystemMsgInfoModel info;
    // 客户端数据
    private int position;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public long getSendTime() {
        return sendTime;
    }

    public SystemMsgInfoModel getInfo() {
        return info;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
