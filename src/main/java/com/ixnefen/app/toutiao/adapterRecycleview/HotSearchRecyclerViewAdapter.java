/*
 * Lists hot search terms as RecyclerView rows. Positions 0 to 2 get their own rank icons and every
 * later row shares one generic icon. The list passed to the constructor is held by reference, and
 * its size drives getItemCount. When a listener is set before binding, taps and long presses on a
 * row report the row's current layout position to it.
 */
package com.ixnefen.app.toutiao.adapterRecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnefen.app.toutiao.R;

import java.util.List;

/**
 * 热搜
 */
public class HotSearchRecyclerViewAdapter extends RecyclerView.Adapter<HotSearchRecyclerViewAdapter.HistoryViewHolder> {
    private List<String> itemNames;
    private OnItemClickLitener mOnItemClickLitener;

    public HotSearchRecyclerViewAdapter(List<String> itemNames){
        this.itemNames = itemNames;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }



    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout parameters declared in the XML.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hot, null);
        final HotSearchRecyclerViewAdapter.HistoryViewHolder holder = new HotSearchRecyclerViewAdapter.HistoryViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final HotSearchRecyclerViewAdapter.HistoryViewHolder holder, final int position) {
        // Picks the icon by position, so position 2 gets icon_search_top_3 and position 5 gets
        // icon_search_top.
        switch (position){
            case 0:
                holder.iv_search_hot_icon.setImageResource(R.drawable.icon_search_top_1);
                break;

            case 1:
                holder.iv_search_hot_icon.setImageResource(R.drawable.icon_search_top_2);
                break;

            case 2:
                holder.iv_search_hot_icon.setImageResource(R.drawable.icon_search_top_3);
                break;

            default:
                holder.iv_search_hot_icon.setImageResource(R.drawable.icon_search_top);
                break;

        }
        holder.tv_search_hot_name.setText(itemNames.get(position));
        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Reads the position when the click happens instead of using the bound
                    // position, so a row that has moved reports where it is now.
                    int position = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    int position = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so the view may still
                    // deliver a normal click when the finger lifts.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemNames.size();
    }


    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_search_hot_icon;
        public TextView tv_search_hot_name;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            iv_search_hot_icon = (ImageView) itemView.findViewById(R.id.iv_search_hot_icon);
            tv_search_hot_name = (TextView) itemView.findViewById(R.id.tv_search_hot_name);
        }
    }

    //define interface
    public static interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view,int position);
    }

}
