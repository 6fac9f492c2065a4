package com.ixnefen.app.toutiao.adapterRecycleview;

import android.view.View;

/**
 * Adapters pass the bound item as paramObject. The string may be null.
 */
public interface OnRecyclerViewItemClickListener {

    /**
     * this is for RecycleView item click listener
     *
     * @param paramView
     * @param paramObject
     * @param paramString
     */
    public void onItemClick(View paramView, Object paramObject, String paramString);

}
