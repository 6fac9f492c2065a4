package com.ixnefen.calendar.wheelview;

/**
 * 当前项改变时的回调
 */
public interface OnWheelChangedListener {

    /**
     * @param wheel    发生改变的 WheelView
     * @param oldValue 原来的当前项
     * @param newValue 新的当前项
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
