package com.ixnefen.app.toutiao.view.widget.swap;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单的一项
 */
public class SwipeMenuItem {

    private Context context;
    private String title;
    private int titleColor;
    private Drawable background;
    private int icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public SwipeMenuItem setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    int getTitleColor() {
        return titleColor;
    }

    public SwipeMenuItem setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    Drawable getBackground() {
        return background;
    }

    public SwipeMenuItem setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    int getIcon() {
        return icon;
    }
}
