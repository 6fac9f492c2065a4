package com.ixnefen.calendar.wheelview;

/**
 * WheelView 的数据
 */
public interface WheelAdapter {

    /**
     * 项数
     */
    int getItemsCount();

    /**
     * 第index项的文字
     */
    String getItem(int index);
}
