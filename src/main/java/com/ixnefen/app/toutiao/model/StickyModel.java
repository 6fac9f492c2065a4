package com.ixnefen.app.toutiao.model;

/**
 * 置顶广告（adv.getSticky）
 */
public class StickyModel {

    private int id;
    private String picurl;
    private int linkType;      // 1 链接 2 文章
    private String linkVal;

    public int getId() {
        return id;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkVal() {
        return linkVal;
    }
}
