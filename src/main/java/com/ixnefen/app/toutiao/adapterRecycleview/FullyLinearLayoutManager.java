package com.ixnefen.app.toutiao.adapterRecycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 高度随内容（wrap_content）的LinearLayoutManager，用于嵌在其他滚动布局里的列表
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
