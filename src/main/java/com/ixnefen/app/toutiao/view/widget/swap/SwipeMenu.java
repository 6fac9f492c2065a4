package com.ixnefen.app.toutiao.view.widget.swap;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单（若干菜单项）
 */
public class SwipeMenu {

    private Context context;
    private List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public SwipeMenuItem getMenuItem(int index) {
        return items.get(index);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
