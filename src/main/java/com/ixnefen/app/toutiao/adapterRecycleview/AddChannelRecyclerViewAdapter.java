/*
 * Shows channel tags in a RecyclerView as fixed-height cards, each with a picture and a tag name,
 * and lets the user pick channels by tapping the picture. The adapter keeps the caller's list as
 * given. A tap marks the tapped TagListModel as shown and recolors its text.
 * OnChannelItemClickListener then receives the tapped view, whose tag is the model, and whether
 * this tap was the first selection. getChannelList hands back the same list, so the caller can
 * read which tags are now shown.
 */
package com.ixnefen.app.toutiao.adapterRecycleview;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.model.TagListModel;
import com.ixnefen.app.toutiao.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class AddChannelRecyclerViewAdapter extends RecyclerView.Adapter<AddChannelRecyclerViewAdapter.ViewHolder> {

    private List<TagListModel> tabTitles = new ArrayList<>();

    private Context context;
    private int height;
    private OnChannelItemClickListener onChannelItemClickListener;


    public AddChannelRecyclerViewAdapter(Context context, List<TagListModel> tabTitles, int height) {
        // Replaces the empty default list with the caller's reference, so later changes made by
        // either side are shared.
        this.tabTitles = tabTitles;
        this.context = context;
        // Stored already divided: a height of 800 gives 200 per card, and integer division drops
        // any remainder, so 803 also gives 200.
        this.height = height / 4;
    }

    public void setOnChannelItemClickListener(OnChannelItemClickListener onChannelItemClickListener) {
        this.onChannelItemClickListener = onChannelItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout parameters are not applied;
        // onBindViewHolder sets the card's size in code instead.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, null);
        ViewHolder holder = new ViewHolder(contentView);
        return holder;
    }

    public List<TagListModel> getChannelList() {
        return tabTitles;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // each card gets a quarter of the given height
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.height = height;
        holder.card.setLayoutParams(params);
        // The model travels in the view tag, so the click handler works on the item bound now even
        // after the holder is reused for another position.
        holder.image_label.setTag(tabTitles.get(position));
        holder.image_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TagListModel model = (TagListModel) v.getTag();
                // isFirst becomes true only when this tap switches an unshown tag to shown. A
                // repeat tap leaves the model unchanged, only logs, and reports false.
                boolean isFirst = false;
                boolean isShow = model.isShow();
                if (!isShow) {
                    model.setShow(true);
                    holder.text_label.setTextColor(context.getResources().getColor(R.color.activity_register_btn_cpt));
                    isFirst = true;
                } else {
                    L.d("---onChannelAdd---重复选择---" + model.getTag());
                }
                // Called with no null check, so setOnChannelItemClickListener must be called
                // before any card can be tapped.
                onChannelItemClickListener.onChannelItemClick(v, isFirst);
            }
        });
        // Falls back to the bundled logo drawable when the tag's picture URL is null or empty.
        if (!TextUtils.isEmpty(tabTitles.get(position).getPicurl())) {
            holder.image_label.setImageURI(Uri.parse(tabTitles.get(position).getPicurl()));
        } else {
            holder.image_label.setImageURI(ImageUtils.getResurseUri(R.drawable.logo_share));
        }
        holder.text_label.setText(String.valueOf(tabTitles.get(position).getTag()));

        // Both branches set a color so that a recycled holder does not carry the highlight from a
        // previously bound tag.
        if (tabTitles.get(position).isShow()) {
            holder.text_label.setTextColor(context.getResources().getColor(R.color.activity_register_btn_cpt));
        } else {
            holder.text_label.setTextColor(context.getResources().getColor(R.color.foot_tv_title));
        }
    }

    @Override
    public int getItemCount() {
        return tabTitles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text_label;
        private SimpleDraweeView image_label;
        private LinearLayout card;

        public ViewHolder(View itemView) {
            super(itemView);
            card = (LinearLayout) itemView.findViewById(R.id.card);
            text_label = (TextView) itemView.findViewById(R.id.text_label);
            image_label = (SimpleDraweeView) itemView.findViewById(R.id.image_label);
        }
    }


    public interface OnChannelItemClickListener {

        void onChannelItemClick(View v, boolean isFirst);
    }
}
