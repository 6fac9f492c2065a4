package com.ixnefen.app.toutiao.adapterRecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnefen.app.toutiao.R;

/**
 * 搜索历史
 */
public class HistorySearchRecyclerViewAdapter extends RecyclerView.Adapter<HistorySearchRecyclerViewAdapter.HistoryViewHolder> {
    private String[] itemNames;
    private OnItemClickLitener mOnItemClickLitener;

    public HistorySearchRecyclerViewAdapter(String[] itemNames) {
        this.itemNames = itemNames;
    }

    public void addListData(String[] itemNames) {
        this.itemNames = itemNames;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, int position) {
        holder.tv_search_history_name.setText(itemNames[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemNames.length;
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_search_history_name;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            tv_search_history_name = (TextView) itemView.findViewById(R.id.tv_search_history_name);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
