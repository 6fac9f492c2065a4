package com.ixnefen.app.toutiao.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 添加频道卡片的间距
 */
public class AddChannelItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public AddChannelItemDecoration(Context context) {
        space = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
