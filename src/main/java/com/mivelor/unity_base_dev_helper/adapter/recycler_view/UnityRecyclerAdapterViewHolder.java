package com.mivelor.unity_base_dev_helper.adapter.recycler_view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView的通用ViewHolder
 */
public class UnityRecyclerAdapterViewHolder extends RecyclerView.ViewHolder {

    private ViewGroup parent;

    public UnityRecyclerAdapterViewHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
    }
}
