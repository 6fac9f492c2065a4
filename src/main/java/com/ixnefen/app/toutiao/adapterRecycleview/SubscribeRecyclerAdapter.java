/*
 * Shows subscribable authors as rows with an avatar, a name and a coloured article/subscriber
 * count line, and passes row taps to one listener. It keeps the caller's list by reference, so
 * later changes to that list appear once the adapter is notified. The model for each row is stored
 * as the row view's tag; the listener receives only the view and reads the model from that tag.
 */
package com.ixnefen.app.toutiao.adapterRecycleview;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.model.SubscribeModel;
import com.ixnefen.app.toutiao.utils.ImageUtils;

import java.text.DecimalFormat;
import java.util.List;

public class SubscribeRecyclerAdapter extends RecyclerView.Adapter<SubscribeRecyclerAdapter.ViewHolder> {
    private OnItemClickListener listener = null;
    private List<SubscribeModel> authorList;

    public SubscribeRecyclerAdapter(List<SubscribeModel> subscribeModel) {
        this.authorList = subscribeModel;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // An empty or null avatar string falls back to the app's bundled logo_share image.
        if (!TextUtils.isEmpty(authorList.get(position).getAvatar())) {
            holder.avatar.setImageURI(Uri.parse(authorList.get(position).getAvatar()));
        } else {
            holder.avatar.setImageURI(ImageUtils.getResurseUri(R.drawable.logo_share));
        }
        holder.authorName.setText(String.valueOf(authorList.get(position).getAuthorName()));
        int likeCount = authorList.get(position).getLikeCount();
        // Counts above 10000 are shown in units of 万 with at most one decimal. Example: 25300
        // becomes 2.53, which formats as "2.5万". Exactly 10000 takes the else branch and shows the
        // raw number.
        if (likeCount > 10000) {
            DecimalFormat df = new DecimalFormat("###.#");
            holder.count.setText(Html.fromHtml("<font color=\"#E63A74\">" + authorList.get(position).getArticleCount() + "</font>"
                    + "<font color=\"#333\">篇文章，</font><font color=\"#E63A74\">" + df.format(likeCount / 10000D) + "万</font><font color=\"#333\">人订阅</font>"));
        } else {
            holder.count.setText(Html.fromHtml("<font color=\"#E63A74\">" + authorList.get(position).getArticleCount() + "</font>"
                    + "<font color=\"#333\">篇文章，</font><font color=\"#E63A74\">" + authorList.get(position).getLikeCount() + "</font><font color=\"#333\">人订阅</font>"));
        }
        // The listener gets only the view, so this tag is how it finds the SubscribeModel for the
        // tapped row.
        holder.item_subscribe.setTag(authorList.get(position));
        holder.item_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must be called before any row is tapped, since the listener is used
                // here without a null check.
                listener.onItemClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return authorList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatar;
        private TextView authorName;
        private TextView count;
        private LinearLayout item_subscribe;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            authorName = (TextView) itemView.findViewById(R.id.authorName);
            count = (TextView) itemView.findViewById(R.id.count);
            item_subscribe = (LinearLayout)itemView.findViewById(R.id.item_subscribe);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }
}
