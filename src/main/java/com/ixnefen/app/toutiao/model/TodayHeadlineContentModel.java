package com.ixnefen.app.toutiao.model;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻详情（todayHeadline.getContent）
 */
public class TodayHeadlineContentModel implements Serializable {

    private String uniquekey;
    private String title;
    private String titlesub;
    private String context;          // 正文html
    private String contextextend;    // 图集的文字说明
    private String createtime;       // 毫秒
    private String flag;             // 2 音频
    private String netorg;           // 来源
    private String picurl;
    private String picurlStr;        // 正文图片，逗号分隔
    private String[] picurlStrs;     // 客户端拆分后的正文图片
    private String shareUrl;
    private String url;
    private String state;            // 0 未赞 1 已赞
    private String tag;
    private int udouChange;
    private int isAuthor;
    private int isSubscribe;
    private int zanCount;
    private User userInfo;
    private List<User> users;        // 点赞用户

    public String getUniquekey() {
        return uniquekey;
    }

    public String getTitle() {
        return title;
    }

    public String getTitlesub() {
        return titlesub;
    }

    public String getContext() {
        return context;
    }

    public String getContextextend() {
        return contextextend;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getFlag() {
        return flag;
    }

    public String getNetorg() {
        return netorg;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getPicurlStr() {
        return picurlStr;
    }

    public String[] getPicurlStrs() {
        return picurlStrs;
    }

    public void setPicurlStrs(String[] picurlStrs) {
        this.picurlStrs = picurlStrs;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getState() {
        return state;
    }

    public String getTag() {
        return tag;
    }

    public int getUdouChange() {
        return udouChange;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public int getZanCount() {
        return zanCount;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public List<User> getUsers() {
        return users;
    }
}
