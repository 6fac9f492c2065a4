package com.ixnefen.app.toutiao.utils.helper;

/**
 * 被拖动条目的状态回调
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
