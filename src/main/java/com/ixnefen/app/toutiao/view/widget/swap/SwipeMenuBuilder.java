package com.ixnefen.app.toutiao.view.widget.swap;

/**
 * 为每个条目创建侧滑菜单（由持有列表的Activity实现）
 */
public interface SwipeMenuBuilder {

    SwipeMenuView create();
}
