/*
 * Shows a list of label strings and highlights at most one of them as selected. Each bind stores
 * the row's position as the TextView's tag and adds the view to tvName, so setTextColor can
 * recolor every recorded view by comparing tags with the chosen position. setSelectText marks a
 * label by its text before it is bound. A tap first selects the row and then calls the listener.
 */
package com.ixnefen.app.sdk.utanedit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnefen.app.sdk.utanedit.R;
import com.ixnefen.app.sdk.utanedit.utils.OnItemClickLitener;

import java.util.ArrayList;

public class LabelRecyclerViewAdapter extends RecyclerView.Adapter<LabelRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> labels;
    /**
     * Every TextView bound so far, added on each bind and emptied only by clearTvName;
     * setTextColor recolors through this list.
     */
    private ArrayList<TextView> tvName;
    /**
     * Label text to select when a row with equal text is next bound; set back to "" after the
     * first match.
     */
    private String selectText = "";
    /**
     * -1 means no row is selected; onBindViewHolder reads this so recycled views get the right
     * color.
     */
    private int selectedPosition = -1;
    private OnItemClickLitener mOnItemClickLitener;

    public LabelRecyclerViewAdapter(Context context, ArrayList<String> labels) {
        this.context = context;
        this.labels = labels;
        tvName = new ArrayList<>();

    }

    @Override
    public LabelRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label, null);
        LabelRecyclerViewAdapter.ViewHolder holder = new LabelRecyclerViewAdapter.ViewHolder(contentView);
        return holder;
    }

    @Override
    public void onBindViewHolder(LabelRecyclerViewAdapter.ViewHolder holder, final int position) {
        holder.labelName.setText(labels.get(position));
        // The Integer tag is what setTextColor compares against, so a recycled view is matched by
        // its current position.
        holder.labelName.setTag(position);
        holder.labelName.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.text_selected : R.color.text));
        tvName.add(holder.labelName);
        // Example: with selectText "news" and row 3 showing "news", row 3 becomes selected and
        // selectText is cleared, so later binds do not select it again.
        if (selectText.equals(labels.get(position))) {
            setTextColor(position);
            selectText = "";
        }

        // The listener must be set before the first tap, because onClick calls it without a check.
        holder.labelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextColor(position);
                mOnItemClickLitener.onItemClick(v, position, labels.get(position));
            }
        });
    }

    public void setSelectText(String str) {
        selectText = str;
    }

    /**
     * Forgets the recorded views and rebinds all rows, which records the visible views again.
     */
    public void clearTvName() {
        tvName.clear();
        notifyDataSetChanged();
    }

    /**
     * Views bound later pick up the selection through selectedPosition in onBindViewHolder.
     */
    public void setTextColor(final int position) {
        selectedPosition = position;
        for (int i = 0; i < tvName.size(); i++) {
            TextView tv = tvName.get(i);
            tv.setTextColor(context.getResources().getColor(Integer.valueOf(position).equals(tv.getTag()) ? R.color.text_selected : R.color.text));
        }
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView labelName;

        public ViewHolder(View itemView) {
            super(itemView);
            labelName = (TextView) itemView.findViewById(R.id.label_name);
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
