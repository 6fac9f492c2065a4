package com.ixnefen.app.toutiao.model;

import java.io.Serializable;

/**
 * 大V空间的文章
 */
public class BigVArticleModel implements Serializable {

    private long uniquekey;
    private String title;
    private String picurl;       // 逗号分隔
    private String time;         // 毫秒
    private int zan;
    // 客户端数据
    private String[] picurls;
    private String whereFrom;
    private boolean isHeader;
    private User user;
    private int position;

    public long getUniquekey() {
        return uniquekey;
    }

    public String getTitle() {
        return title;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getTime() {
        return time;
    }

    public int getZan() {
        return zan;
    }

    public String[] getPicurls() {
        return picurls;
    }

    public void setPicurls(String[] picurls) {
        this.picurls = picurls;
    }

    public String getWhereFrom() {
        return whereFrom;
    }

    public void setWhereFrom(String whereFrom) {
        this.whereFrom = whereFrom;
    }

    public boolean getIsHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
