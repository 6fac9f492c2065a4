package com.ixnefen.app.toutiao.model;

import java.io.Serializable;
import java.util.List;

/**
 * 评论（todayHeadline.getCommentList / setComment），
 * 详情页列表的每一行也用它承载（detailType）
 */
public class TodayHeadlineCommentModel implements Serializable {

    private long id;           // 评论id（回复时作为parentId）
    private long userid;
    private String realname;
    private String avatar;
    private String content;
    private long created;      // 秒

    // 客户端数据
    private int detailType;    // 1 标题 2 网页 3 广告 4 点赞用户 其他 评论
    private String html;
    private DetailTitleModel titleModel;
    private List<User> users;
    private int zanNum;
    private DetailAdsModel.TextOrImageAds adsData;
    private List<DetailAdsModel.TextList> textList;
    private int newsData;
    private boolean showLine;
    private boolean falseData;

    public long getId() {
        return id;
    }

    public long getUserid() {
        return userid;
    }

    public String getRealname() {
        return realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public long getCreated() {
        return created;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public DetailTitleModel getTitleModel() {
        return titleModel;
    }

    public void setTitleModel(DetailTitleModel titleModel) {
        this.titleModel = titleModel;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public DetailAdsModel.TextOrImageAds getAdsData() {
        return adsData;
    }

    public void setAdsData(DetailAdsModel.TextOrImageAds adsData) {
        this.adsData = adsData;
    }

    public List<DetailAdsModel.TextList> getTextList() {
        return textList;
    }

    public void setTextList(List<DetailAdsModel.TextList> textList) {
        this.textList = textList;
    }

    public void setNewsData(int newsData) {
        this.newsData = newsData;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public boolean isFalseData() {
        return falseData;
    }

    public void setFalseData(boolean falseData) {
        this.falseData = falseData;
    }
}
