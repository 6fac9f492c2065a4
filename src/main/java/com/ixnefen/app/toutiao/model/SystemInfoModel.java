package com.ixnefen.app.toutiao.model;

/**
 * 推送消息（todayHeadline.getNoticeCenter）
 */
public class SystemInfoModel {

    private int id;
    private String uniquekey;
    private String picurl;
    private String sendContent;
    private long sendTime;       // 秒
    private String issueRealName;
    private String issueTime = "";   // 秒
    private int zanCount;

    public int getId() {
        return id;
    }

    public String getUniquekey() {
        return uniquekey;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getSendContent() {
        return sendContent;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getIssueRealName() {
        return issueRealName;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public int getZanCount() {
        return zanCount;
    }
}
