package com.ixnefen.app.toutiao.model;

/**
 * 消息内容
 */
public class SystemMsgInfoModel {

    private String avatar = "";
    private String title;
    private String[] picurls = new String[0];
    private String content;
    private String uniquekey;
    private int linkType;        // 1 链接 2 文章
    private String linkVal;

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String[] getPicurls() {
        return picurls;
    }

    public String getContent() {
        return content;
    }

    public String getUniquekey() {
        return uniquekey;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkVal() {
        return linkVal;
    }
}
