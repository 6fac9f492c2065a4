package com.ixnefen.app.toutiao.model;

import java.io.Serializable;

/**
 * 频道（todayHeadline.getTagList）
 */
public class TagListModel implements Serializable {

    private String tag;
    private String picurl;
    private int type;          // 0 普通 1 删除状态 2 固定
    private boolean show;      // 是否显示在频道栏
    private boolean select;    // 是否为当前频道

    public String getTag() {
        return tag;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
