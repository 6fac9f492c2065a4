/*
 * Shows a user's article list in a RecyclerView with three row kinds: a profile header, plain-text
 * articles and articles with a picture. getItemViewType picks the kind for each BigVArticleModel.
 * onCreateViewHolder wraps the two article layouts in a SwipeMenuLayout whose menu comes from the
 * Context, which must implement SwipeMenuBuilder, and onBindViewHolder fills the rows. The article
 * rows and the subscribe button route taps through this adapter's onClick to OnItemClickListener,
 * passing the model or User stored in the view's tag. The list is the caller's own and is changed
 * in place by addHeader, addList and delItem.
 */
package com.ixnefen.app.toutiao.adapterRecycleview;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.model.BigVArticleModel;
import com.ixnefen.app.toutiao.model.User;
import com.ixnefen.app.toutiao.utils.ImageUtils;
import com.ixnefen.app.toutiao.utils.NumberUtils;
import com.ixnefen.app.toutiao.utils.TimeUtils;
import com.ixnefen.app.toutiao.view.widget.swap.SwapWrapperUtils;
import com.ixnefen.app.toutiao.view.widget.swap.SwipeMenuBuilder;
import com.ixnefen.app.toutiao.view.widget.swap.SwipeMenuLayout;
import com.ixnefen.app.toutiao.view.widget.swap.SwipeMenuView;

import java.util.List;

import lib.lhh.fiv.library.FrescoImageView;

public class BigVInfoRecyclerViewAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int HEADER = 1;
    private static final int PLAIN_TEXT_VIEWHOLDER = 0;
    private static final int IMAGE_TEXT_VIEWHOLDER = 2;

    private List<BigVArticleModel> list;
    private SwipeMenuBuilder swipeMenuBuilder;
    private Context mContext;

    public BigVInfoRecyclerViewAdapter(List<BigVArticleModel> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        // Throws ClassCastException at construction if the Context does not implement
        // SwipeMenuBuilder.
        swipeMenuBuilder = ((SwipeMenuBuilder) mContext);
    }

    @Override
    public int getItemViewType(int position) {
        int type = PLAIN_TEXT_VIEWHOLDER;
        BigVArticleModel bigVArticleModel = list.get(position);
        // The header flag takes priority over pictures. Otherwise a non-null, non-empty picurls
        // array gives IMAGE_TEXT_VIEWHOLDER, and a null or empty one gives plain text; for
        // example, a non-header model with one picture URL yields 2.
        if (bigVArticleModel.getIsHeader()) {
            type = HEADER;
        } else {
            String[] picture = bigVArticleModel.getPicurls();
            if (picture != null && picture.length != 0) {
                type = IMAGE_TEXT_VIEWHOLDER;
            }
        }
        return type;
    }

    public void addHeader(BigVArticleModel bigVArticleModel) {
        // Inserting at 0 shifts every article down by one; notifyItemInserted lets RecyclerView
        // animate just that change instead of rebinding everything.
        this.list.add(0, bigVArticleModel);
        notifyItemInserted(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder = null;
        // A menu is built for every holder created, but only the two article layouts are wrapped
        // with it, so the header row has no swipe menu.
        SwipeMenuView menuView = swipeMenuBuilder.create();
        switch (viewType) {
            case PLAIN_TEXT_VIEWHOLDER:
                SwipeMenuLayout swipeTextMenuLayout = SwapWrapperUtils.wrap(
                        parent, R.layout.view_viewrecycle_type_one, menuView,
                        new BounceInterpolator(), new LinearInterpolator());
                holder = new PlainTextViewHolder(swipeTextMenuLayout);
                break;
            case IMAGE_TEXT_VIEWHOLDER:
                SwipeMenuLayout swipeImageMenuLayout = SwapWrapperUtils.wrap(
                        parent, R.layout.view_viewrecycle_type_three_2, menuView,
                        new BounceInterpolator(), new LinearInterpolator());
                holder = new TextAndImageViewHolder(swipeImageMenuLayout);
                break;
            case HEADER:
                // Any viewType other than the three codes leaves holder null.
                holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bigv_header, null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.i("ONSWIPE", "---onBindViewHolder---" + position);

        BigVArticleModel bigVArticleModel = list.get(position);
        // The model records its current adapter position at each bind, so a click handler that
        // receives it from the tag can tell where it sits.
        bigVArticleModel.setPosition(position);

        if (holder instanceof PlainTextViewHolder) {
            ((PlainTextViewHolder) holder).llPlainText.setOnClickListener(this);
            ((PlainTextViewHolder) holder).llPlainText.setTag(bigVArticleModel);
            setPlainTextViewHolderData((PlainTextViewHolder) holder, bigVArticleModel);
        } else if (holder instanceof TextAndImageViewHolder) {
            ((TextAndImageViewHolder) holder).llTextAndImage
                    .setOnClickListener(this);
            ((TextAndImageViewHolder) holder).llTextAndImage
                    .setTag(bigVArticleModel);
            setTextAndImageViewHolderData((TextAndImageViewHolder) holder,
                    bigVArticleModel);
        } else if (holder instanceof HeaderViewHolder) {
            User user = bigVArticleModel.getUser();
            // Only an exactly empty avatar string uses the bundled logo; any other value is parsed
            // as the image URI.
            if ("".equals(user.getAvatar())) {
                ((HeaderViewHolder) holder).userImage.setImageURI(ImageUtils.getResurseUri(R.drawable.logo_share));

            } else {
                ((HeaderViewHolder) holder).userImage.setImageURI(Uri.parse(user
                        .getAvatar()));
            }
            // An isAuthor value of 1 hides the subscribe button entirely. Otherwise an isSubscribe
            // of 0 shows the subscription icon and any other value shows the cancel icon.
            if (user.getIsAuthor() == 1) {
                ((HeaderViewHolder) holder).subscribe.setVisibility(View.GONE);
            } else {
                ((HeaderViewHolder) holder).subscribe.setVisibility(View.VISIBLE);
                if (user.getIsSubscribe() == 0) {
                    ((HeaderViewHolder) holder).subscribe
                            .setImageResource(R.drawable.icon_bigv_subscription);
                } else {
                    ((HeaderViewHolder) holder).subscribe
                            .setImageResource(R.drawable.icon_bigv_cancel);
                }
            }
            ((HeaderViewHolder) holder).subscribe.setTag(user);
            ((HeaderViewHolder) holder).subscribe.setOnClickListener(this);

            ((HeaderViewHolder) holder).userName.setText(user.getRealname());
            ((HeaderViewHolder) holder).userInfo.setText("发布了" + user.getTotal()
                    + "篇文章，获得了" + user.getZanCount() + "个喜欢");

        }
    }

    /**
     * Removes one row and animates it. Models after it keep the position stored at their last bind
     * until RecyclerView rebinds them.
     */
    public void delItem(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    private void setPlainTextViewHolderData(PlainTextViewHolder holder,
                                            BigVArticleModel bigVArticleModel) {
        holder.text.setText(bigVArticleModel.getTitle());
        holder.whereFrom.setText(bigVArticleModel.getWhereFrom());
        // Visibility is set on every bind because holders are reused across positions.
        holder.time.setVisibility(View.VISIBLE);
        // The raw time value goes through NumberUtils.transformatLong before TimeUtils.compareDate
        // produces the displayed text.
        holder.time.setText(TimeUtils.compareDate(NumberUtils
                .transformatLong(bigVArticleModel.getTime())));
        holder.heartImage.setVisibility(View.VISIBLE);
        holder.zanNum.setVisibility(View.VISIBLE);
        holder.zanNum.setText(String.valueOf(bigVArticleModel.getZan()));
    }

    private void setTextAndImageViewHolderData(TextAndImageViewHolder holder,
                                               BigVArticleModel bigVArticleModel) {
        holder.text.setText(bigVArticleModel.getTitle());
        holder.whereFrom.setText(bigVArticleModel.getWhereFrom());
        holder.time.setText(TimeUtils.compareDate(NumberUtils
                .transformatLong(bigVArticleModel.getTime())));
        holder.heartImage.setVisibility(View.VISIBLE);
        holder.zanNum.setVisibility(View.VISIBLE);
        holder.zanNum.setText(String.valueOf(bigVArticleModel.getZan()));
        String[] picture = bigVArticleModel.getPicurls();
        // Only the first picture URL is loaded, passed along with the image_bg color resource.
        if (picture != null && picture.length > 0) {
            holder.one.loadView(picture[0], R.color.image_bg);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class PlainTextViewHolder extends RecyclerView.ViewHolder {
        public TextView text, whereFrom, time, commentNum, spread, zanNum;
        public ImageView heartImage;
        public LinearLayout llPlainText;

        public PlainTextViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            whereFrom = (TextView) itemView.findViewById(R.id.whereFrom);
            heartImage = (ImageView) itemView.findViewById(R.id.imageHeart);
            zanNum = (TextView) itemView.findViewById(R.id.zanNum);
            time = (TextView) itemView.findViewById(R.id.time);
            commentNum = (TextView) itemView.findViewById(R.id.commentNum);
            spread = (TextView) itemView.findViewById(R.id.spread);
            llPlainText = (LinearLayout) itemView.findViewById(R.id.llPlainText);
            // Made visible at creation as well as at every bind.
            heartImage.setVisibility(View.VISIBLE);
            zanNum.setVisibility(View.VISIBLE);
        }
    }

    public class TextAndImageViewHolder extends RecyclerView.ViewHolder {
        public TextView text, whereFrom, time, commentNum, spread, zanNum;
        public FrescoImageView one;
        public ImageView heartImage;
        public LinearLayout llTextAndImage;

        public TextAndImageViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            whereFrom = (TextView) itemView.findViewById(R.id.whereFrom);
            heartImage = (ImageView) itemView.findViewById(R.id.imageHeart);
            zanNum = (TextView) itemView.findViewById(R.id.zanNum);
            time = (TextView) itemView.findViewById(R.id.time);
            commentNum = (TextView) itemView.findViewById(R.id.commentNum);
            spread = (TextView) itemView.findViewById(R.id.spread);
            one = (FrescoImageView) itemView.findViewById(R.id.one_image);
            llTextAndImage = (LinearLayout) itemView
                    .findViewById(R.id.llTextAndImage);
            heartImage.setVisibility(View.VISIBLE);
            zanNum.setVisibility(View.VISIBLE);

        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView userImage;
        public TextView userName, userInfo;
        public ImageView subscribe;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            userImage = (SimpleDraweeView) itemView.findViewById(R.id.userImage);
            userName = (TextView) itemView.findViewById(R.id.userName);
            userInfo = (TextView) itemView.findViewById(R.id.userInfo);
            subscribe = (ImageView) itemView.findViewById(R.id.subscribe);

        }
    }

    /**
     * Appends to the end and refreshes every row, so a header added earlier stays first.
     */
    public void addList(List<BigVArticleModel> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so any outside change must be followed by a notify call.
     */
    public List<BigVArticleModel> getList() {
        return list;
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before a listener is set are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, v.getTag());
        }
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * onItemLongClick is not called from this adapter, which registers only click listeners.
     */
    public static interface OnItemClickListener {
        public void onItemClick(View view, Object object);

        public boolean onItemLongClick(View view, Object object);
    }

}
