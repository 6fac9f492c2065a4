/*
 * Serializable data holder for one headline list item, covering title, source, images, link
 * target, counters and paging markers. Several strings start as "0" or "", and type starts at -1.
 * Unset fields therefore differ from plain nulls, while laststamptime, firstid and lastid start
 * null. Accessors store and return values as given, with arrays passed by reference. toString
 * reports only some fields.
 */
package com.ixnefen.app.toutiao.model;

import java.io.Serializable;
import java.util.Arrays;

public class TodayHeadlineListModel implements Serializable {

    private String picurl;        // 标题图片地址
    /**
     * Kept as a string, so callers must compare it with equals against "0" or "1".
     */
    private String flag = "0";         // 当前新闻标志  0 -----待选 1---- 默认
    /**
     * Starts as an empty string rather than null.
     */
    private String utantag = "";
    private String laststamptime;
    /**
     * Underscore twin of laststamptime: this one starts as "0" while the plain one starts null,
     * and each has its own getter and setter.
     */
    private String _laststamptime = "0";
    /**
     * The array reference is stored and returned as given; no copy is made, so changes through
     * either side are shared.
     */
    private String[] picurlSize;        // 图片大小
    private String uniquekey = "0";
    /**
     * _firstid and _lastid start as "0", unlike firstid and lastid below, which start null.
     */
    private String _firstid = "0";
    private String _lastid = "0";
    private int assist; // 是否是广告
    private String title; // 新闻标题
    /**
     * Held as a long with no default beyond 0; it is not included in toString.
     */
    private long updateTime;
    /**
     * Stays -1 until setType is called.
     */
    private int type = -1; //模块里的 第一行 ”今天/明天“标记
    private String netorg;       // 新闻来源
    private String lastid;
    private String firstid;
    private int id;
    /**
     * Also stored by reference; unlike picurlSize, toString prints its elements through
     * Arrays.toString.
     */
    private String[] picurls;        // 标题图片地址
    private String picurlthumbnail;        // 标题缩略图地址
    private int linkType;  //跳转类型   1 Url  4 新闻文章   2 视频   3 音频
    private String linkVal;
    private int linkKey;             //跳转key  时尚、军事、体育
    /**
     * position, replyCount and recommend are ints that start at 0 and are absent from toString.
     */
    private int position;
    private int replyCount;
    private int recommend;
    private String time;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String[] getPicurlSize() {
        return picurlSize;
    }

    public void setPicurlSize(String[] picurlSize) {
        this.picurlSize = picurlSize;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getUtantag() {
        return utantag;
    }

    public void setUtantag(String utantag) {
        this.utantag = utantag;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkVal() {
        return linkVal;
    }

    public void setLinkVal(String linkVal) {
        this.linkVal = linkVal;
    }

    public int getLinkKey() {
        return linkKey;
    }

    public void setLinkKey(int linkKey) {
        this.linkKey = linkKey;
    }

    public String getPicurlthumbnail() {
        return picurlthumbnail;
    }

    public void setPicurlthumbnail(String picurlthumbnail) {
        this.picurlthumbnail = picurlthumbnail;
    }


    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    /**
     * Accessor for the underscore field, separate from getLaststamptime further down.
     */
    public String get_laststamptime() {
        return _laststamptime;
    }

    public void set_laststamptime(String _laststamptime) {
        this._laststamptime = _laststamptime;
    }

    /**
     * Returns "0" when no key has been set.
     */
    public String getUniquekey() {
        return uniquekey;
    }

    public void setUniquekey(String uniquekey) {
        this.uniquekey = uniquekey;
    }

    public String get_firstid() {
        return _firstid;
    }

    public void set_firstid(String _firstid) {
        this._firstid = _firstid;
    }

    public String get_lastid() {
        return _lastid;
    }

    public void set_lastid(String _lastid) {
        this._lastid = _lastid;
    }

    public int getAssist() {
        return assist;
    }

    public void setAssist(int assist) {
        this.assist = assist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getPicurls() {
        return picurls;
    }

    public void setPicurls(String[] picurls) {
        this.picurls = picurls;
    }

    public String getNetorg() {
        return netorg;
    }

    public void setNetorg(String netorg) {
        this.netorg = netorg;
    }

    /**
     * Leaves out flag, utantag, laststamptime, picurlSize, updateTime, type, firstid, lastid,
     * position, replyCount, recommend and time. It prints the underscore paging fields but not
     * their plain twins.
     */
    @Override
    public String toString() {
        return "TodayHeadlineListModel{" +
                "picurl='" + picurl + '\'' +
                ", _laststamptime='" + _laststamptime + '\'' +
                ", uniquekey='" + uniquekey + '\'' +
                ", _firstid='" + _firstid + '\'' +
                ", _lastid='" + _lastid + '\'' +
                ", assist=" + assist +
                ", title='" + title + '\'' +
                ", linkKey=" + linkKey +
                ", netorg='" + netorg + '\'' +
                ", picurlthumbnail='" + picurlthumbnail + '\'' +
                ", picurls=" + Arrays.toString(picurls) +
                ", id=" + id +
                ", linkType=" + linkType +
                ", linkVal='" + linkVal + '\'' +
                '}';
    }

    /**
     * Returns null until set, unlike get_laststamptime, which returns "0".
     */
    public String getLaststamptime() {
        return laststamptime;
    }

    public void setLaststamptime(String laststamptime) {
        this.laststamptime = laststamptime;
    }

    /**
     * firstid and lastid return null until set, while get_firstid and get_lastid return "0".
     */
    public String getFirstid() {
        return firstid;
    }

    public void setFirstid(String firstid) {
        this.firstid = firstid;
    }

    public String getLastid() {
        return lastid;
    }

    public void setLastid(String lastid) {
        this.lastid = lastid;
    }
}
