package com.ixnefen.app.toutiao.model;

/**
 * 搜索结果（todayHeadline.getSearchResult 的 searchResultList）
 */
public class SearchModel {

    private String picurlthumbnail = "";
    private String time;
    private String uniquekey;
    private String title;
    private String netorg;
    private String createtime;
    private String flag;
    private String tag;
    private String titlesub;
    private int type;

    public String getPicurlthumbnail() {
        return picurlthumbnail;
    }

    public void setPicurlthumbnail(String picurlthumbnail) {
        this.picurlthumbnail = picurlthumbnail;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUniquekey() {
        return uniquekey;
    }

    public void setUniquekey(String uniquekey) {
        this.uniquekey = uniquekey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNetorg() {
        return netorg;
    }

    public void setNetorg(String netorg) {
        this.netorg = netorg;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitlesub(String titlesub) {
        this.titlesub = titlesub;
    }

    public int getType() {
        return type;
    }
}
