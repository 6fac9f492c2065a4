package com.ixnefen.app.toutiao.model;

/**
 * 订阅的作者（user.getSubscribeAuthorList）
 */
public class SubscribeModel {

    private String id;
    private String authorName;
    private String avatar;
    private String articleCount;
    private int likeCount;

    public String getId() {
        return id;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getArticleCount() {
        return articleCount;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
