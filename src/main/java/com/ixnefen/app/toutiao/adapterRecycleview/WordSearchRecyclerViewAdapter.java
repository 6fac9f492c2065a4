package com.ixnefen.app.toutiao.adapterRecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnefen.app.toutiao.R;

import java.util.List;

/**
 * 搜索联想词
 */
public class WordSearchRecyclerViewAdapter extends RecyclerView.Adapter<WordSearchRecyclerViewAdapter.WordViewHolder> {
    private List<String> itemNames;
    private OnItemClickLitener mOnItemClickLitener;

    public WordSearchRecyclerViewAdapter(List<String> itemNames) {
        this.itemNames = itemNames;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_word, parent, false);
        return new WordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WordViewHolder holder, int position) {
        holder.tv_search_word_name.setText(itemNames.get(position));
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
        return itemNames.size();
    }

    class WordViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_search_word_name;

        public WordViewHolder(View itemView) {
            super(itemView);
            tv_search_word_name = (TextView) itemView.findViewById(R.id.tv_search_word_name);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
