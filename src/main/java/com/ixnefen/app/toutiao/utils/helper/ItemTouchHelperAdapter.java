package com.ixnefen.app.toutiao.utils.helper;

/**
 * 拖动排序/滑动删除的数据回调
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
