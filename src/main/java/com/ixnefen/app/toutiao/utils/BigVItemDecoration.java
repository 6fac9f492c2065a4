package com.ixnefen.app.toutiao.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 大V空间条目间距
 */
public class BigVItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public BigVItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
