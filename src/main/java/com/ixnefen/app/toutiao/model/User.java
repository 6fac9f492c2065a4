package com.ixnefen.app.toutiao.model;

import java.io.Serializable;

/**
 * 用户信息（登录返回的user、文章作者、点赞用户）
 */
public class User implements Serializable {

    private long userid;
    private String realname;
    private String avatar;
    private String email;
    private String sex;
    private int access;        // 1 可以发布文章
    private int nameExists;    // 1 昵称可用 0 昵称已被占用
    private int isSubscribe;
    private int isAuthor;
    private int total;         // 发布文章数
    private int zanCount;      // 获得的喜欢数
    private int zanNum;        // 点赞用户列表里显示的赞数量（客户端）
    private boolean showNum;   // 点赞用户列表里是否显示赞数量（客户端）

    public int getUserid() {
        return (int) userid;
    }

    public long getUserId() {
        return userid;
    }

    public void setUserId(long userId) {
        this.userid = userId;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getSex() {
        return sex;
    }

    public int getAccess() {
        return access;
    }

    public int getNameExists() {
        return nameExists;
    }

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

    public int getTotal() {
        return total;
    }

    public int getZanCount() {
        return zanCount;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public boolean isShowNum() {
        return showNum;
    }

    public void setShowNum(boolean showNum) {
        this.showNum = showNum;
    }
}
