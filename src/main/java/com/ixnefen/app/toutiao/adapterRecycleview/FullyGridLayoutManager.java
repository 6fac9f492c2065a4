package com.ixnefen.app.toutiao.adapterRecycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 高度随内容（wrap_content）的GridLayoutManager
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
