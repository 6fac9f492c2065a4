package com.ixnefen.app.toutiao.utils.helper;

import android.support.v7.widget.RecyclerView;

/**
 * 开始拖动
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
