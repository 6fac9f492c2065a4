package com.ixnefen.app.toutiao.adapterRecycleview;

import android.view.View;

/**
 * Long-press counterpart of OnRecyclerViewItemClickListener, with the same parameters.
 */
public interface OnRecyclerViewItemLongClickListener {

    //for RecycleView item long click listener

    public void onItemLongClick(View paramView, Object paramObject, String paramString);


}
