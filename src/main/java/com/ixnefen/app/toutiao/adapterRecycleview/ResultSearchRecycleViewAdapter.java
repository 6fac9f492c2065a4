/*
 * Turns a list of SearchModel search results into RecyclerView rows. Each row is plain text, or
 * text with an image when the model's comma-separated thumbnail string yields at least one entry.
 * Every title has the characters of the current search keyword coloured. Pull-to-refresh batches
 * are prepended, with duplicates removed only for the 推荐 code, and the first older row shows a
 * refresh bar. Load-more batches are appended. Taps on a row body, the refresh bar or the close-ad
 * button reach the registered listener with the row's model and an action string. Neither add
 * method notifies the RecyclerView, so the caller must notify the adapter afterwards.
 */
package com.ixnefen.app.toutiao.adapterRecycleview;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.model.SearchModel;
import com.ixnefen.app.toutiao.utils.NumberUtils;
import com.ixnefen.app.toutiao.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.lhh.fiv.library.FrescoImageView;

public class ResultSearchRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    //监听点击list
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    //这五个常量，分别代表了是哪五种布局
    private static final int PLAIN_TEXT_VIEWHOLDER = 0;
    private static final int THREE_IMAGE_VIEWHOLDER = 1;
    private static final int IMAGE_TEXT_VIEWHOLDER = 2;
    private static final int THREE_IMAGE_VIEWHOLDER_RIGHT = 4;
    /**
     * Compared against SearchModel.getType() to tell ad rows from content rows when showing or
     * hiding views; getItemViewType never returns it.
     */
    public static final int AD_VIEWHOLDER = 3;

    private Context context;
    private LayoutInflater inflater;
    private List<SearchModel> list;
    //广告数据
    private List<SearchModel> adsDataList;

    private int hasInsertNum = 0;
    /**
     * Number of items in the last prepended batch. The row at exactly this position is the first
     * older item, and it shows the refresh bar; zero means no bar anywhere.
     */
    private int pullRefreshDateNum = 0;
    /**
     * Search keyword set by setSearchWrods. Each of its characters is highlighted separately in
     * titles, and it is only read at bind time.
     */
    private String wrods = "";

    public ResultSearchRecycleViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Only the thumbnail string decides the layout, so the result is either PLAIN_TEXT_VIEWHOLDER
     * or IMAGE_TEXT_VIEWHOLDER. For example, "a.jpg,b.jpg" splits into 2 parts and gives
     * IMAGE_TEXT_VIEWHOLDER, while "," splits into 0 parts, because String.split drops trailing
     * empty strings, and stays plain text.
     */
    @Override
    public int getItemViewType(int position) {
        int type = PLAIN_TEXT_VIEWHOLDER;
        SearchModel data = this.list.get(position);
        if (!"".equals(data.getPicurlthumbnail())) {
            String[] picture = data.getPicurlthumbnail().split(",");
            if (picture != null && picture.length != 0) {
                type = IMAGE_TEXT_VIEWHOLDER;
            }
        }
        return type;
    }

    //创建viewholder
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The holder class created here decides which instanceof branch onBindViewHolder and
        // initViewStatus take for this row.
        switch (viewType) {
            case PLAIN_TEXT_VIEWHOLDER:
                holder = new PlainTextViewHolder(inflater.inflate(R.layout.view_viewrecycle_type_one, parent, false));
                break;
            case IMAGE_TEXT_VIEWHOLDER:
                holder = new TextAndImageViewHolder(inflater.inflate(R.layout.view_viewrecycle_type_three_2, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Views are shared by every view type first (visibility, click listeners, tags), then the
     * type-specific content is filled in. The ad setter relies on running second, since it hides
     * the refresh bar that initViewStatus may have just shown.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchModel listModel = list.get(position);
        if (holder instanceof PlainTextViewHolder) {
            initViewStatus(holder, listModel, position);
            setPlainTextViewHolderData((PlainTextViewHolder) holder, listModel);
        } else if (holder instanceof ThreeImageViewHolder) {
            initViewStatus(holder, listModel, position);
            setThreeImageViewHolderData((ThreeImageViewHolder) holder, listModel);
        } else if (holder instanceof TextAndImageViewHolder) {
            initViewStatus(holder, listModel, position);
            setTextAndImageViewHolderData((TextAndImageViewHolder) holder, listModel);
        } else if (holder instanceof AdViewHolder) {
            initViewStatus(holder, listModel, position);
            setAdViewholderData((AdViewHolder) holder, listModel);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 下拉刷新，添加到头部
     */
    public void addHeaderData(List<SearchModel> list1, String refreshCode) {
        // Only the 推荐 code removes incoming items whose unique key already appears in the current
        // list. The removal edits the caller's list1 in place. Example: 10 items are shown and 8
        // are fetched, 3 of them already present. list1 shrinks to 5, goes in at positions 0 to 4,
        // and position 5 gets the refresh bar.
        if (refreshCode.equals("推荐")) {
            List<SearchModel> repartData = checkRepat(list1);
            if (repartData.size() > 0) {
                for (SearchModel item : repartData) {
                    list1.remove(item);
                }
            }
            // This count must be set to the size after duplicates are removed, so the refresh bar
            // lands on the first older row and not inside the new batch.
            pullRefreshDateNum = list1.size();
            this.list.addAll(0, list1);
        } else {
            pullRefreshDateNum = list1.size();
            this.list.addAll(0, list1);
        }
    }

    //检查插入的数据是否和已有的数据重复
    private ArrayList<SearchModel> checkRepat(List<SearchModel> outData) {
        // Nested loop over incoming items and the comparison window, matching on getUniquekey
        // equality. It returns the incoming items that already exist. Duplicates inside the
        // incoming batch itself are not detected.
        List<SearchModel> inDate = getCompare();
        ArrayList<SearchModel> sameMomentData = new ArrayList<>();
        for (SearchModel OutData : outData) {
            for (SearchModel inData : inDate) {
                // The break stops after the first match, so each incoming item is added to the
                // result at most once.
                if (OutData.getUniquekey().equals(inData.getUniquekey())) {
                    sameMomentData.add(OutData);
                    break;
                }
            }
        }
        return sameMomentData;
    }

    /**
     * 超过200条时只取前199条来对比
     */
    private List<SearchModel> getCompare() {
        // Past 200 items, the comparison window is the subList view of indices 0 to 198, which is
        // 199 items. With 250 items, only the newest 199 are checked. At exactly 200, the whole
        // list is used.
        if (list.size() > 200) {
            return list.subList(0, 199);
        } else {
            return list;
        }
    }

    /**
     * This is the only list change here that notifies the RecyclerView itself.
     */
    public void resetListData() {
        this.list.clear();
        notifyDataSetChanged();
    }

    /**
     * 底部加载更多添加数据
     */
    public void addLastData(List<SearchModel> list) {
        // The batch is appended only while adsDataList is null or empty; otherwise it is not added
        // at all.
        if (null == adsDataList || adsDataList.size() <= 0) {
            this.list.addAll(list);
        }
    }

    /**
     * 设置搜索关键词
     */
    public void setSearchWrods(String wrods) {
        // Titles that are already bound keep their old highlighting until they are rebound.
        this.wrods = wrods;
    }

    /**
     * 初始化view显示隐藏
     */
    private void initViewStatus(RecyclerView.ViewHolder holder, SearchModel listModel, int position) {
        // Because holders are recycled, every branch sets visibility explicitly both ways, so an
        // ad row's views do not leak into a content row. Each clickable view is tagged with the
        // row's model, which onClick hands to the listener.
        if (holder instanceof PlainTextViewHolder) {
            PlainTextViewHolder plainTextViewHolder = (PlainTextViewHolder) holder;
            //广告显示
            if (listModel.getType() == AD_VIEWHOLDER) {
                plainTextViewHolder.heartImage.setVisibility(View.GONE);
                plainTextViewHolder.zanNum.setVisibility(View.GONE);
                plainTextViewHolder.spread.setVisibility(View.VISIBLE);
                plainTextViewHolder.commentNum.setVisibility(View.VISIBLE);
                plainTextViewHolder.closeAdsBtn.setVisibility(View.VISIBLE);
                // The close-ad button gets its listener and tag only on ad rows; content rows just
                // hide it.
                plainTextViewHolder.closeAdsBtn.setOnClickListener(this);
                plainTextViewHolder.closeAdsBtn.setTag(listModel);
            } else {
                plainTextViewHolder.heartImage.setVisibility(View.VISIBLE);
                plainTextViewHolder.zanNum.setVisibility(View.VISIBLE);
                plainTextViewHolder.spread.setVisibility(View.GONE);
                plainTextViewHolder.commentNum.setVisibility(View.GONE);
                plainTextViewHolder.closeAdsBtn.setVisibility(View.GONE);
            }
            //控制view显示隐藏
            plainTextViewHolder.refreshLayout.setOnClickListener(this);
            plainTextViewHolder.llPlainText.setOnClickListener(this);
            plainTextViewHolder.llPlainText.setTag(listModel);
            plainTextViewHolder.refreshLayout.setTag(listModel);
            // The refresh bar marks the boundary after the last pull-to-refresh batch. With
            // pullRefreshDateNum 5, only the row at position 5 shows it.
            if (position == pullRefreshDateNum && pullRefreshDateNum != 0) {
                plainTextViewHolder.refreshLayout.setVisibility(View.VISIBLE);
            } else {
                plainTextViewHolder.refreshLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof ThreeImageViewHolder) {
            ThreeImageViewHolder threeImageViewHolder = (ThreeImageViewHolder) holder;
            if (listModel.getType() == AD_VIEWHOLDER) {
                threeImageViewHolder.heartImage.setVisibility(View.GONE);
                threeImageViewHolder.zanNum.setVisibility(View.GONE);
                threeImageViewHolder.spread.setVisibility(View.VISIBLE);
                threeImageViewHolder.commentNum.setVisibility(View.VISIBLE);
                threeImageViewHolder.closeAdsBtn.setVisibility(View.VISIBLE);
                threeImageViewHolder.closeAdsBtn.setOnClickListener(this);
                threeImageViewHolder.closeAdsBtn.setTag(listModel);
            } else {
                threeImageViewHolder.heartImage.setVisibility(View.VISIBLE);
                threeImageViewHolder.zanNum.setVisibility(View.VISIBLE);
                threeImageViewHolder.spread.setVisibility(View.GONE);
                threeImageViewHolder.commentNum.setVisibility(View.GONE);
                threeImageViewHolder.closeAdsBtn.setVisibility(View.GONE);
            }
            threeImageViewHolder.refreshLayout.setOnClickListener(this);
            threeImageViewHolder.refreshLayout.setTag(listModel);
            threeImageViewHolder.llThreeImage.setOnClickListener(this);
            threeImageViewHolder.llThreeImage.setTag(listModel);
            if (position == pullRefreshDateNum && pullRefreshDateNum != 0) {
                threeImageViewHolder.refreshLayout.setVisibility(View.VISIBLE);
            } else {
                threeImageViewHolder.refreshLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof TextAndImageViewHolder) {
            TextAndImageViewHolder textAndImageViewHolder = (TextAndImageViewHolder) holder;
            // This holder has no ad branch: only the like views are forced visible, and the ad
            // views keep whatever state the layout or a previous binding left.
            textAndImageViewHolder.zanNum.setVisibility(View.VISIBLE);
            textAndImageViewHolder.heartImage.setVisibility(View.VISIBLE);
            textAndImageViewHolder.refreshLayout.setOnClickListener(this);
            textAndImageViewHolder.refreshLayout.setTag(listModel);
            textAndImageViewHolder.llTextAndImage.setOnClickListener(this);
            textAndImageViewHolder.llTextAndImage.setTag(listModel);
            if (position == pullRefreshDateNum && pullRefreshDateNum != 0) {
                textAndImageViewHolder.refreshLayout.setVisibility(View.VISIBLE);
            } else {
                textAndImageViewHolder.refreshLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // Ad holders always show the ad views and the close button. The refresh bar follows
            // the same position rule here, but setAdViewholderData hides it again.
            adViewHolder.spread.setVisibility(View.VISIBLE);
            adViewHolder.commentNum.setVisibility(View.VISIBLE);
            adViewHolder.closeAdsBtn.setVisibility(View.VISIBLE);
            adViewHolder.closeAdsBtn.setOnClickListener(this);
            adViewHolder.closeAdsBtn.setTag(listModel);
            adViewHolder.refreshLayout.setOnClickListener(this);
            adViewHolder.refreshLayout.setTag(listModel);
            adViewHolder.llTextAd.setOnClickListener(this);
            adViewHolder.llTextAd.setTag(listModel);
            if (position == pullRefreshDateNum && pullRefreshDateNum != 0) {
                adViewHolder.refreshLayout.setVisibility(View.VISIBLE);
            } else {
                adViewHolder.refreshLayout.setVisibility(View.GONE);
            }
        }
    }

    //搜索匹配关键词标红
    public SpannableString matcherSearchTitle(int color, String s, String[] key) {
        // Each key is quoted so it is matched literally, and every occurrence gets its own colour
        // span. Example: keys "a" and "b" on "abca" colour ranges 0 to 1 and 3 to 4 for "a", then
        // 1 to 2 for "b". SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from growing if text is
        // inserted at their edges.
        SpannableString sp = new SpannableString(s);
        for (int i = 0; i < key.length; i++) {
            Pattern p = Pattern.compile(Pattern.quote(key[i]));
            Log.i("keywords", "-----key:" + key[i]);
            Matcher m = p.matcher(sp);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                sp.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }

    private void setPlainTextViewHolderData(PlainTextViewHolder holder, SearchModel listModel) {
        String title = listModel.getTitle();
        // The keyword is split into single chars, so each one is highlighted wherever it appears,
        // not only as a whole word. For example, "ab" highlights every "a" and every "b" in the
        // title.
        String[] arrTitle = new String[wrods.length()];
        for (int i = 0; i < wrods.length(); i++) {
            arrTitle[i] = String.valueOf(wrods.charAt(i));
        }
        SpannableString sp = matcherSearchTitle(context.getResources().getColor(R.color.activity_register_btn_cpt), title, arrTitle);
        holder.text.setText(sp);
        holder.whereFrom.setText(listModel.getNetorg());
        // Ad rows hide the time; other rows show getTime converted to a long and formatted by
        // TimeUtils.compareDate.
        if (listModel.getType() == AD_VIEWHOLDER) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(TimeUtils.compareDate(NumberUtils.transformatLong(listModel.getTime())));
        }
    }

    private void setThreeImageViewHolderData(ThreeImageViewHolder holder, SearchModel listModel) {
        String title = listModel.getTitle();
        String[] arrTitle = new String[wrods.length()];
        for (int i = 0; i < wrods.length(); i++) {
            arrTitle[i] = String.valueOf(wrods.charAt(i));
        }
        SpannableString sp = matcherSearchTitle(context.getResources().getColor(R.color.activity_register_btn_cpt), title, arrTitle);
        holder.text.setText(sp);
        holder.whereFrom.setText(listModel.getNetorg());
        if (listModel.getType() == AD_VIEWHOLDER) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(TimeUtils.compareDate(NumberUtils.transformatLong(listModel.getTime())));
        }
        // This expects at least three comma-separated URLs, loaded in order into the three image
        // views with image_bg as the placeholder colour.
        String[] picture = listModel.getPicurlthumbnail().split(",");
        holder.one.loadView(picture[0], R.color.image_bg);
        holder.two.loadView(picture[1], R.color.image_bg);
        holder.three.loadView(picture[2], R.color.image_bg);
    }

    private void setTextAndImageViewHolderData(TextAndImageViewHolder holder, SearchModel listModel) {
        String title = listModel.getTitle();
        String[] arrTitle = new String[wrods.length()];
        for (int i = 0; i < wrods.length(); i++) {
            arrTitle[i] = String.valueOf(wrods.charAt(i));
        }
        SpannableString sp = matcherSearchTitle(context.getResources().getColor(R.color.activity_register_btn_cpt), title, arrTitle);
        holder.text.setText(sp);
        holder.whereFrom.setText(listModel.getNetorg());
        // Unlike the plain-text setter, the time is always shown here, whatever the model's type.
        holder.time.setText(TimeUtils.compareDate(NumberUtils.transformatLong(listModel.getTime())));
        // Only the first URL is used, even when the thumbnail string holds several.
        String[] picture = listModel.getPicurlthumbnail().split(",");
        if (null != picture && picture.length > 0) {
            holder.one.loadView(picture[0], R.color.image_bg);
        }
    }

    /**
     * Runs after initViewStatus and hides the refresh bar again, so an ad row never shows it. The
     * source label is a fixed literal, not getNetorg(), and the title is set without keyword
     * highlighting.
     */
    private void setAdViewholderData(AdViewHolder holder, SearchModel listModel) {
        //广告隐藏刷新显示
        holder.refreshLayout.setVisibility(View.GONE);
        holder.text.setText(listModel.getTitle());
        holder.whereFrom.setText("人鱼线");
        holder.time.setVisibility(View.GONE);
        String[] picture = listModel.getPicurlthumbnail().split(",");
        if (null != picture && picture.length > 0) {
            holder.one.loadView(picture[0], R.color.image_bg);
        }
    }

    /**
     * Each holder looks up its views by IDs that are shared across the row layouts. A view whose
     * ID is absent from the inflated layout stays null.
     */
    public static class PlainTextViewHolder extends RecyclerView.ViewHolder {

        public TextView refreshText;
        public LinearLayout refreshLayout;
        public TextView text;
        public TextView whereFrom;
        public ImageView heartImage;
        public TextView zanNum;
        public TextView time;
        public TextView commentNum;
        public TextView spread;
        public LinearLayout llPlainText;
        public ImageView closeAdsBtn;

        /**
         * Inflated from view_viewrecycle_type_one for rows without thumbnails.
         */
        public PlainTextViewHolder(View itemView) {
            super(itemView);
            refreshText = (TextView) itemView.findViewById(R.id.refreshLabel);
            refreshLayout = (LinearLayout) itemView.findViewById(R.id.refreshLayout);
            text = (TextView) itemView.findViewById(R.id.text);
            whereFrom = (TextView) itemView.findViewById(R.id.whereFrom);
            heartImage = (ImageView) itemView.findViewById(R.id.imageHeart);
            zanNum = (TextView) itemView.findViewById(R.id.zanNum);
            time = (TextView) itemView.findViewById(R.id.time);
            commentNum = (TextView) itemView.findViewById(R.id.commentNum);
            spread = (TextView) itemView.findViewById(R.id.spread);
            llPlainText = (LinearLayout) itemView.findViewById(R.id.llPlainText);
            closeAdsBtn = (ImageView) itemView.findViewById(R.id.closeAdsBtn);
        }
    }

    public static class ThreeImageViewHolder extends RecyclerView.ViewHolder {
        public TextView refreshText;
        public LinearLayout refreshLayout;
        public TextView text;
        public TextView whereFrom;
        public ImageView heartImage;
        public TextView zanNum;
        public TextView time;
        public TextView commentNum;
        public TextView spread;
        public ImageView closeAdsBtn;
        public FrescoImageView one;
        public FrescoImageView two;
        public FrescoImageView three;
        public LinearLayout llThreeImage;

        public ThreeImageViewHolder(View itemView) {
            super(itemView);
            refreshText = (TextView) itemView.findViewById(R.id.refreshLabel);
            refreshLayout = (LinearLayout) itemView.findViewById(R.id.refreshLayout);
            text = (TextView) itemView.findViewById(R.id.text);
            whereFrom = (TextView) itemView.findViewById(R.id.whereFrom);
            heartImage = (ImageView) itemView.findViewById(R.id.imageHeart);
            zanNum = (TextView) itemView.findViewById(R.id.zanNum);
            time = (TextView) itemView.findViewById(R.id.time);
            commentNum = (TextView) itemView.findViewById(R.id.commentNum);
            spread = (TextView) itemView.findViewById(R.id.spread);
            closeAdsBtn = (ImageView) itemView.findViewById(R.id.closeAdsBtn);
            one = (FrescoImageView) itemView.findViewById(R.id.one_image);
            two = (FrescoImageView) itemView.findViewById(R.id.two_image);
            three = (FrescoImageView) itemView.findViewById(R.id.three_image);
            llThreeImage = (LinearLayout) itemView.findViewById(R.id.llThreeImage);
        }
    }

    public static class TextAndImageViewHolder extends RecyclerView.ViewHolder {
        public TextView refreshText;
        public LinearLayout refreshLayout;
        public TextView text;
        public TextView whereFrom;
        public ImageView heartImage;
        public TextView zanNum;
        public TextView time;
        public TextView commentNum;
        public TextView spread;
        public ImageView closeAdsBtn;
        public FrescoImageView one;
        public LinearLayout llTextAndImage;

        public TextAndImageViewHolder(View itemView) {
            super(itemView);
            refreshText = (TextView) itemView.findViewById(R.id.refreshLabel);
            refreshLayout = (LinearLayout) itemView.findViewById(R.id.refreshLayout);
            text = (TextView) itemView.findViewById(R.id.text);
            whereFrom = (TextView) itemView.findViewById(R.id.whereFrom);
            heartImage = (ImageView) itemView.findViewById(R.id.imageHeart);
            zanNum = (TextView) itemView.findViewById(R.id.zanNum);
            time = (TextView) itemView.findViewById(R.id.time);
            commentNum = (TextView) itemView.findViewById(R.id.commentNum);
            spread = (TextView) itemView.findViewById(R.id.spread);
            closeAdsBtn = (ImageView) itemView.findViewById(R.id.closeAdsBtn);
            one = (FrescoImageView) itemView.findViewById(R.id.one_image);
            llTextAndImage = (LinearLayout) itemView.findViewById(R.id.llTextAndImage);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llTextAd;
        public TextView refreshText;
        public LinearLayout refreshLayout;
        public TextView text;
        public TextView whereFrom;
        public ImageView heartImage;
        public TextView zanNum;
        public TextView time;
        public TextView commentNum;
        public TextView spread;
        public ImageView closeAdsBtn;
        public FrescoImageView one;

        public AdViewHolder(View itemView) {
            super(itemView);
            llTextAd = (LinearLayout) itemView.findViewById(R.id.llTextAd);
            refreshText = (TextView) itemView.findViewById(R.id.refreshLabel);
            refreshLayout = (LinearLayout) itemView.findViewById(R.id.refreshLayout);
            text = (TextView) itemView.findViewById(R.id.text);
            whereFrom = (TextView) itemView.findViewById(R.id.whereFrom);
            heartImage = (ImageView) itemView.findViewById(R.id.imageHeart);
            zanNum = (TextView) itemView.findViewById(R.id.zanNum);
            time = (TextView) itemView.findViewById(R.id.time);
            commentNum = (TextView) itemView.findViewById(R.id.commentNum);
            spread = (TextView) itemView.findViewById(R.id.spread);
            closeAdsBtn = (ImageView) itemView.findViewById(R.id.closeAdsBtn);
            one = (FrescoImageView) itemView.findViewById(R.id.one_image);
        }
    }

    /**
     * Maps the clicked view's ID to an action string: "all" for any row body, "refresh" for the
     * refresh bar, "calcel_ads" for the close-ad button, and "" for anything else.
     */
    @Override
    public void onClick(View v) {
        String type = "";
        if (v.getId() == R.id.llPlainText) {
            //正文
            type = "all";
        } else if (v.getId() == R.id.llThreeImage) {
            //正文
            type = "all";
        } else if (v.getId() == R.id.llTextAndImage) {
            //正文
            type = "all";
        } else if (v.getId() == R.id.llTextAd) {
            //正文
            type = "all";
        } else if (v.getId() == R.id.refreshLayout) {
            //刷新
            type = "refresh";
        } else if (v.getId() == R.id.closeAdsBtn) {
            type = "calcel_ads";
        }
        // The tag is the SearchModel set in initViewStatus. Clicks are dropped silently when no
        // listener is registered.
        if (null != mOnItemClickListener) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, v.getTag(), type);
        }
    }

    /**
     * Builds a Fresco controller that auto-plays animated images and passes the previous
     * controller so Fresco can reuse it for the new URI.
     */
    private DraweeController createDraweeController(Uri url, DraweeController old) {
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .setOldController(old)
                .build();
        return draweeController;
    }

    /**
     * Returns the backing list itself, so edits through it change the adapter's data without any
     * notify call.
     */
    public List<SearchModel> getList() {
        return list;
    }
}
