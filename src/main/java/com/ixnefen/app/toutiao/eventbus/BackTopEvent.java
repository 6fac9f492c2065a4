/*
 * Event object holding one tab index, fixed in the constructor and read through the public field.
 */
package com.ixnefen.app.toutiao.eventbus;

/**
 * 点击TAB 回到顶部
 */
public class BackTopEvent {

    public int tabIndex;

    public BackTopEvent(int tabIndex) {
        this.tabIndex = tabIndex;

    }
}
