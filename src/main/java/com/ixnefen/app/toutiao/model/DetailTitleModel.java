/*
 * Plain data holder for a detail-page header. It holds subscription and author flags as ints, a
 * User, and three strings for subtitle, creation time and location text. Getters and setters pass
 * values through without checks.
 */
package com.ixnefen.app.toutiao.model;

public class DetailTitleModel {
    /**
     * Both int flags default to 0 until set; their other values are not defined in this class.
     */
    private int isSubscribe;
    private int isAuthor;
    private User user;
    private String topTitlesub;
    /**
     * Creation time is kept as a string, so any parsing or formatting happens outside this class.
     */
    private String createTime;
    private String topTitleWhere;

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getTopTitlesub() {
        return topTitlesub;
    }

    public void setTopTitlesub(String topTitlesub) {
        this.topTitlesub = topTitlesub;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTopTitleWhere() {
        return topTitleWhere;
    }

    public void setTopTitleWhere(String topTitleWhere) {
        this.topTitleWhere = topTitleWhere;
    }
}
