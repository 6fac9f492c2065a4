/*
 * Feeds a ListView of headline items using four row layouts, chosen from each item's picture count
 * and its type flag. New pages go through addLastData, which places ads from the map given to
 * addAdsHash into each batch at the index named by an item's link key. addHeaderData prepends
 * pulled-in items and records how many there were, so the first older row shows a tappable refresh
 * bar. getView picks the row type, inflates and binds a holder on first use or reuses the holder
 * stored in the view's tag, then refills text, time and images and switches between the like
 * widgets and the ad widgets. Taps on the refresh bar reach the registered listener as a fixed
 * string.
 */
package com.ixnefen.app.toutiao.adapterListview;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.model.TodayHeadlineListModel;
import com.ixnefen.app.toutiao.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentListViewAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Items in display order; getCount, getItemViewType and getView all index this list, so every
     * position the ListView passes in is an index here.
     */
    private List<TodayHeadlineListModel> list = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Receives refresh-bar taps forwarded by onClick; it may stay null, and then those taps are
     * dropped.
     */
    private onClickListener onClickListener;
    /**
     * Compared with the model's getType() to mark ad items, and also returned as the row type for
     * ads, so it has to stay below getViewTypeCount.
     */
    public static final int AD_VIEWHOLDER = 3;

    public CommentListViewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        if (list == null && list.size() > 0) return null;
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever addHeaderData prepends items.
        return position;
    }

    private static final int PLAIN_TEXT_VIEWHOLDER = 0;

    @Override
    public int getViewTypeCount() {
        // Row types run from 0 to 3 (plain, three-image, image-text, ad); ListView requires every
        // value from getItemViewType to be under this count.
        return 4;
    }

    private static final int THREE_IMAGE_VIEWHOLDER = 1;

    /**
     * No pictures gives plain text, one or two gives image-text unless the item is an ad, and
     * three or more gives three images. An ad with two picture URLs gets AD_VIEWHOLDER, while an
     * ad with no pictures or with four falls into the plain or three-image layout, which then
     * hides the heart and shows the ad widgets.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        TodayHeadlineListModel todayHeadlineListModel = list.get(position);
        String[] picUrls = todayHeadlineListModel.getPicurls();


        if (picUrls == null || picUrls.length == 0) {
            //1,普通文本
            type = PLAIN_TEXT_VIEWHOLDER;
        } else {

            int length = picUrls.length;
            if (length < 3) {
                //2,一张图

                if (todayHeadlineListModel.getType() != AD_VIEWHOLDER) {
                    type = IMAGE_TEXT_VIEWHOLDER;
                } else
                    type = AD_VIEWHOLDER;
            } else {

                //3,三张图
                type = THREE_IMAGE_VIEWHOLDER;
            }
        }

        return type;
    }

    private static final int IMAGE_TEXT_VIEWHOLDER = 2;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TodayHeadlineListModel todayHeadlineListModel = list.get(position);
        int type = getItemViewType(position);

        TextAndImageViewHolder textAndImageViewHolder = null;
        if (convertView == null) {
            switch (type) {
                case PLAIN_TEXT_VIEWHOLDER:
                    PlainTextViewHolder plainTextViewHolder = new PlainTextViewHolder();
                    convertView = getConvertView(R.layout.view_viewrecycle_type_one);
                    initPlainTextViewHolder(plainTextViewHolder, convertView);
                    setPlainTextViewHolderData(plainTextViewHolder, todayHeadlineListModel);
                    // Both sides of the switch are always set, because a recycled plain-text view
                    // may last have shown the other kind of item.
                    if (todayHeadlineListModel.getType() == AD_VIEWHOLDER) {//广告，无心，非广告有心

                        plainTextViewHolder.heartImage.setVisibility(View.GONE);
                        plainTextViewHolder.zanNum.setVisibility(View.GONE);

                        plainTextViewHolder.spread.setVisibility(View.VISIBLE);
                        plainTextViewHolder.commentNum.setVisibility(View.VISIBLE);


                    } else {

                        plainTextViewHolder.heartImage.setVisibility(View.VISIBLE);
                        plainTextViewHolder.zanNum.setVisibility(View.VISIBLE);

                        plainTextViewHolder.spread.setVisibility(View.GONE);
                        plainTextViewHolder.commentNum.setVisibility(View.GONE);
                    }
                    // pullRefreshDateNum is the size of the last batch from addHeaderData, so this
                    // is the first row that existed before the refresh. For example, after 5 items
                    // are prepended, row 5 shows the bar; zero means no header batch yet and no
                    // bar.
                    if (position == pullRefreshDateNum && pullRefreshDateNum != 0) {

                        plainTextViewHolder.refreshLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case THREE_IMAGE_VIEWHOLDER:
                    ThreeImageViewHolder threeImageViewHolder = new ThreeImageViewHolder();
                    convertView = getConvertView(R.layout.view_viewrecycle_type_two);
                    initThreeImageViewHolder(threeImageViewHolder, convertView);
                    setThreeImageViewHolderData(threeImageViewHolder, todayHeadlineListModel);
                    if (todayHeadlineListModel.getType() == AD_VIEWHOLDER) {//广告，无心，非广告有心

                        threeImageViewHolder.heartImage.setVisibility(View.GONE);
                        threeImageViewHolder.zanNum.setVisibility(View.GONE);

                        threeImageViewHolder.spread.setVisibility(View.VISIBLE);
                        threeImageViewHolder.commentNum.setVisibility(View.VISIBLE);

                    } else {

                        threeImageViewHolder.heartImage.setVisibility(View.VISIBLE);
                        threeImageViewHolder.zanNum.setVisibility(View.VISIBLE);

                        threeImageViewHolder.spread.setVisibility(View.GONE);
                        threeImageViewHolder.commentNum.setVisibility(View.GONE);
                    }
                    if (position == pullRefreshDateNum && pullRefreshDateNum != 0) {

                        threeImageViewHolder.refreshLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case IMAGE_TEXT_VIEWHOLDER:

                    textAndImageViewHolder = new TextAndImageViewHolder();
                    convertView = getConvertView(R.layout.view_viewrecycle_type_three);
                    initTextAndImageViewHolder(textAndImageViewHolder, convertView);
                    setTextAndImageViewHolderData(textAndImageViewHolder, todayHeadlineListModel);
                    // Image-text rows are never ads, because getItemViewType sends ads with one or
                    // two pictures to AD_VIEWHOLDER, so only the like widgets are shown.
                    textAndImageViewHolder.zanNum.setVisibility(View.VISIBLE);
                    textAndImageViewHolder.heartImage.setVisibility(View.VISIBLE);
                    if (position == pullRefreshDateNum && pullRefreshDateNum != 0) {

                        textAndImageViewHolder.refreshLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case AD_VIEWHOLDER:
                    AdViewHolder adViewHolder = new AdViewHolder();
                    convertView = getConvertView(R.layout.view_viewrecycle_type_ad);
                    initAdViewHolder(adViewHolder, convertView);
                    setAdViewholderData(adViewHolder, todayHeadlineListModel);
                    // Ad rows always show the spread and comment-count widgets and leave the heart
                    // and like count as the layout defines them.
                    adViewHolder.spread.setVisibility(View.VISIBLE);
                    adViewHolder.commentNum.setVisibility(View.VISIBLE);
                    if (position == pullRefreshDateNum && pullRefreshDateNum != 0) {

                        adViewHolder.refreshLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else {
            switch (type) {
                case PLAIN_TEXT_VIEWHOLDER:
                    PlainTextViewHolder plainTextViewHolder = (PlainTextViewHolder) convertView.getTag();
                    if (todayHeadlineListModel.getType() == AD_VIEWHOLDER) {//广告，无心，非广告有心

                        plainTextViewHolder.heartImage.setVisibility(View.GONE);
                        plainTextViewHolder.zanNum.setVisibility(View.GONE);

                        plainTextViewHolder.spread.setVisibility(View.VISIBLE);
                        plainTextViewHolder.commentNum.setVisibility(View.VISIBLE);

                    } else {

                        plainTextViewHolder.heartImage.setVisibility(View.VISIBLE);
                        plainTextViewHolder.zanNum.setVisibility(View.VISIBLE);

                        plainTextViewHolder.spread.setVisibility(View.GONE);
                        plainTextViewHolder.commentNum.setVisibility(View.GONE);
                    }
                    setPlainTextViewHolderData(plainTextViewHolder, todayHeadlineListModel);
                    if (position == pullRefreshDateNum && pullRefreshDateNum != 0) {

                        plainTextViewHolder.refreshLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case THREE_IMAGE_VIEWHOLDER:
                    ThreeImageViewHolder threeImageViewHolder = (ThreeImageViewHolder) convertView.getTag();
                    setThreeImageViewHolderData(threeImageViewHolder, todayHeadlineListModel);
                    if (todayHeadlineListModel.getType() == AD_VIEWHOLDER) {//广告，无心，非广告有心

                        threeImageViewHolder.heartImage.setVisibility(View.GONE);
                        threeImageViewHolder.zanNum.setVisibility(View.GONE);

                        threeImageViewHolder.spread.setVisibility(View.VISIBLE);
                        threeImageViewHolder.commentNum.setVisibility(View.VISIBLE);

                    } else {

                        threeImageViewHolder.heartImage.setVisibility(View.VISIBLE);
                        threeImageViewHolder.zanNum.setVisibility(View.VISIBLE);

                        threeImageViewHolder.spread.setVisibility(View.GONE);
                        threeImageViewHolder.commentNum.setVisibility(View.GONE);
                    }
                    if (position == pullRefreshDateNum && pullRefreshDateNum != 0) {

                        threeImageViewHolder.refreshLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case IMAGE_TEXT_VIEWHOLDER:
                    textAndImageViewHolder = (TextAndImageViewHolder) convertView.getTag();
                    textAndImageViewHolder.zanNum.setVisibility(View.VISIBLE);
                    textAndImageViewHolder.heartImage.setVisibility(View.VISIBLE);
                    setTextAndImageViewHolderData(textAndImageViewHolder, todayHeadlineListModel);
                    if (position == pullRefreshDateNum && pullRefreshDateNum != 0) {

                        textAndImageViewHolder.refreshLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case AD_VIEWHOLDER:
                    AdViewHolder adViewHolder = (AdViewHolder) convertView.getTag();
                    adViewHolder.spread.setVisibility(View.VISIBLE);
                    adViewHolder.commentNum.setVisibility(View.VISIBLE);
                    setAdViewholderData(adViewHolder, todayHeadlineListModel);
                    if (position == pullRefreshDateNum && pullRefreshDateNum != 0) {

                        adViewHolder.refreshLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }


        return convertView;
    }

    private View getConvertView(int id) {
        // With a null root, the layout parameters on the row's XML root are not applied, and the
        // inflated root view itself is returned.
        return inflater.inflate(id, null, false);
    }

    /**
     * Looks up each widget of the plain-text layout once, makes the adapter the click handler of
     * the refresh bar, and stores the holder as the view's tag so later getView calls skip
     * findViewById.
     */
    private void initPlainTextViewHolder(PlainTextViewHolder plainTextViewHolder, View convertView) {
        plainTextViewHolder.refreshText = ((TextView) convertView.findViewById(R.id.refreshLabel));
        plainTextViewHolder.refreshLayout = ((LinearLayout) convertView.findViewById(R.id.refreshLayout));
        plainTextViewHolder.text = ((TextView) convertView.findViewById(R.id.text));
        plainTextViewHolder.whereFrom = ((TextView) convertView.findViewById(R.id.whereFrom));
        plainTextViewHolder.heartImage = ((ImageView) convertView.findViewById(R.id.imageHeart));
        plainTextViewHolder.zanNum = ((TextView) convertView.findViewById(R.id.zanNum));
        plainTextViewHolder.time = ((TextView) convertView.findViewById(R.id.time));

        plainTextViewHolder.commentNum = ((TextView) convertView.findViewById(R.id.commentNum));
        plainTextViewHolder.spread = ((TextView) convertView.findViewById(R.id.spread));
        plainTextViewHolder.refreshLayout.setOnClickListener(this);

        plainTextViewHolder.llPlainText = ((LinearLayout) convertView.findViewById(R.id.llPlainText));

        convertView.setTag(plainTextViewHolder);
    }


    /**
     * Same binding as the plain-text holder, plus the three image views that
     * setThreeImageViewHolderData fills by index.
     */
    private void initThreeImageViewHolder(ThreeImageViewHolder threeImageViewHolder, View convertView) {
        threeImageViewHolder.refreshText = ((TextView) convertView.findViewById(R.id.refreshLabel));
        threeImageViewHolder.refreshLayout = ((LinearLayout) convertView.findViewById(R.id.refreshLayout));
        threeImageViewHolder.refreshLayout.setOnClickListener(this);

        threeImageViewHolder.text = ((TextView) convertView.findViewById(R.id.text));
        threeImageViewHolder.whereFrom = ((TextView) convertView.findViewById(R.id.whereFrom));
        threeImageViewHolder.heartImage = ((ImageView) convertView.findViewById(R.id.imageHeart));
        threeImageViewHolder.zanNum = ((TextView) convertView.findViewById(R.id.zanNum));
        threeImageViewHolder.time = ((TextView) convertView.findViewById(R.id.time));

        threeImageViewHolder.commentNum = ((TextView) convertView.findViewById(R.id.commentNum));
        threeImageViewHolder.spread = ((TextView) convertView.findViewById(R.id.spread));
        threeImageViewHolder.one = ((SimpleDraweeView) convertView.findViewById(R.id.one_image));
        threeImageViewHolder.two = ((SimpleDraweeView) convertView.findViewById(R.id.two_image));
        threeImageViewHolder.three = ((SimpleDraweeView) convertView.findViewById(R.id.three_image));

        threeImageViewHolder.llThreeImage = ((LinearLayout) convertView.findViewById(R.id.llThreeImage));

        convertView.setTag(threeImageViewHolder);
    }


    /**
     * Same binding as the plain-text holder, plus a single image view for the first picture URL.
     */
    private void initTextAndImageViewHolder(TextAndImageViewHolder textAndImageViewHolder, View convertView) {
        textAndImageViewHolder.refreshText = ((TextView) convertView.findViewById(R.id.refreshLabel));
        textAndImageViewHolder.refreshLayout = ((LinearLayout) convertView.findViewById(R.id.refreshLayout));
        textAndImageViewHolder.refreshLayout.setOnClickListener(this);

        textAndImageViewHolder.text = ((TextView) convertView.findViewById(R.id.text));
        textAndImageViewHolder.whereFrom = ((TextView) convertView.findViewById(R.id.whereFrom));
        textAndImageViewHolder.heartImage = ((ImageView) convertView.findViewById(R.id.imageHeart));
        textAndImageViewHolder.zanNum = ((TextView) convertView.findViewById(R.id.zanNum));
        textAndImageViewHolder.time = ((TextView) convertView.findViewById(R.id.time));

        textAndImageViewHolder.commentNum = ((TextView) convertView.findViewById(R.id.commentNum));
        textAndImageViewHolder.spread = ((TextView) convertView.findViewById(R.id.spread));
        textAndImageViewHolder.one = ((SimpleDraweeView) convertView.findViewById(R.id.one_image));

        textAndImageViewHolder.llTextAndImage = ((LinearLayout) convertView.findViewById(R.id.llTextAndImage));

        convertView.setTag(textAndImageViewHolder);
    }

    /**
     * Binds the ad layout's widgets the same way; the refresh bar gets the adapter as its click
     * handler here too.
     */
    private void initAdViewHolder(AdViewHolder adViewHolder, View convertView) {
        adViewHolder.refreshText = ((TextView) convertView.findViewById(R.id.refreshLabel));
        adViewHolder.refreshLayout = ((LinearLayout) convertView.findViewById(R.id.refreshLayout));
        adViewHolder.refreshLayout.setOnClickListener(this);
        adViewHolder.text = ((TextView) convertView.findViewById(R.id.text));
        adViewHolder.whereFrom = ((TextView) convertView.findViewById(R.id.whereFrom));
        adViewHolder.heartImage = ((ImageView) convertView.findViewById(R.id.imageHeart));
        adViewHolder.zanNum = ((TextView) convertView.findViewById(R.id.zanNum));
        adViewHolder.time = ((TextView) convertView.findViewById(R.id.time));

        adViewHolder.commentNum = ((TextView) convertView.findViewById(R.id.commentNum));
        adViewHolder.spread = ((TextView) convertView.findViewById(R.id.spread));
        adViewHolder.one = ((SimpleDraweeView) convertView.findViewById(R.id.one_image));

        convertView.setTag(adViewHolder);
    }


    /**
     * Ads take their time from getUpdateTime through translateStampSS; other items convert
     * get_laststamptime with Long.valueOf and use translateStampMM. Both are formatted as
     * yyyy-MM-dd HH:mm:ss, then passed to getCommentTime, whose result is displayed.
     */
    private void setPlainTextViewHolderData(PlainTextViewHolder textViewHolder, TodayHeadlineListModel todayHeadlineListModel) {

        // Hidden on every bind; getView shows it again only for the row at pullRefreshDateNum.
        textViewHolder.refreshLayout.setVisibility(View.GONE);
        textViewHolder.text.setText(todayHeadlineListModel.getTitle());
        textViewHolder.whereFrom.setText(todayHeadlineListModel.getNetorg());
        if (todayHeadlineListModel.getType() == AD_VIEWHOLDER) {
            String translateTimeV2 = TimeUtils.translateStampSS(todayHeadlineListModel.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
            textViewHolder.time.setText(TimeUtils.getCommentTime(translateTimeV2));
        } else {
            String translateTimeV2 = TimeUtils.translateStampMM(Long.valueOf(todayHeadlineListModel.get_laststamptime()), "yyyy-MM-dd HH:mm:ss");
            textViewHolder.time.setText(TimeUtils.getCommentTime(translateTimeV2));
        }

    }

    private void setThreeImageViewHolderData(ThreeImageViewHolder threeImageViewHolder, TodayHeadlineListModel todayHeadlineListModel) {

        threeImageViewHolder.refreshLayout.setVisibility(View.GONE);
        threeImageViewHolder.text.setText(todayHeadlineListModel.getTitle());
        threeImageViewHolder.whereFrom.setText(todayHeadlineListModel.getNetorg());
        if (todayHeadlineListModel.getType() == AD_VIEWHOLDER) {
            String translateTimeV2 = TimeUtils.translateStampSS(todayHeadlineListModel.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
            threeImageViewHolder.time.setText(TimeUtils.getCommentTime(translateTimeV2));
        } else {
            String translateTimeV2 = TimeUtils.translateStampMM(Long.valueOf(todayHeadlineListModel.get_laststamptime()), "yyyy-MM-dd HH:mm:ss");
            threeImageViewHolder.time.setText(TimeUtils.getCommentTime(translateTimeV2));
        }

        // Indexes 0 to 2 are present because getItemViewType only picks this layout for three or
        // more URLs; any URLs after the third are not shown.
        String[] picurls = todayHeadlineListModel.getPicurls();
        threeImageViewHolder.one.setImageURI(Uri.parse(picurls[0]));
        threeImageViewHolder.two.setImageURI(Uri.parse(picurls[1]));
        threeImageViewHolder.three.setImageURI(Uri.parse(picurls[2]));
    }

    private void setTextAndImageViewHolderData(TextAndImageViewHolder textAndImageViewHolder, TodayHeadlineListModel todayHeadlineListModel) {

        textAndImageViewHolder.refreshLayout.setVisibility(View.GONE);
        textAndImageViewHolder.text.setText(todayHeadlineListModel.getTitle());
        textAndImageViewHolder.whereFrom.setText(todayHeadlineListModel.getNetorg());
        // Always uses the last-stamp time, since ads never reach this layout.
        String translateTimeV2 = TimeUtils.translateStampMM(Long.valueOf(todayHeadlineListModel.get_laststamptime()), "yyyy-MM-dd HH:mm:ss");
        textAndImageViewHolder.time.setText(TimeUtils.getCommentTime(translateTimeV2));

        String[] picurls = todayHeadlineListModel.getPicurls();
        // The guard leaves the previous image in place on a recycled view if the item has no
        // pictures.
        if (picurls != null && picurls.length > 0) {
            textAndImageViewHolder.one.setImageURI(Uri.parse(picurls[0]));
        }
    }

    private void setAdViewholderData(AdViewHolder adViewHolder, TodayHeadlineListModel todayHeadlineListModel) {

        adViewHolder.refreshLayout.setVisibility(View.GONE);
        adViewHolder.text.setText(todayHeadlineListModel.getTitle());
        // Ad rows show a fixed source label instead of the model's getNetorg value.
        adViewHolder.whereFrom.setText("人鱼线");
        String translateTimeV2 = TimeUtils.translateStampSS(todayHeadlineListModel.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
        adViewHolder.time.setText(TimeUtils.getCommentTime(translateTimeV2));

        String[] picurls = todayHeadlineListModel.getPicurls();
        if (picurls != null && picurls.length > 0) {
            adViewHolder.one.setImageURI(Uri.parse(picurls[0]));
        }
    }

    private boolean isRefreshType = false;

    /**
     * Appends after the current items, with ads woven in by insertAds; their link-key positions
     * count within this batch, not within the whole list.
     */
    public void addLastData(List<TodayHeadlineListModel> list) {
        isRefreshType = false;
        this.list.addAll(insertAds(list));

    }

    /**
     * Ads keyed by the index within a batch where insertAds places them; it has to be set through
     * addAdsHash before addLastData runs.
     */
    private HashMap<Integer, TodayHeadlineListModel> hashMap;

    private int pullRefreshDateNum;

    public void addAdsHash(HashMap<Integer, TodayHeadlineListModel> hashMap) {
        this.hashMap = hashMap;
    }

    /**
     * Copies the batch and, for each original item in order, inserts the ad mapped to that item's
     * link key at that index of the copy. Each insertion shifts later entries: in a batch of 10
     * where the key-2 item comes before the key-5 item, the first ad lands at index 2, the second
     * at index 5 of the 11-entry copy, giving 12. A repeated key inserts the same ad again, and a
     * key above the copy's current size makes List.add throw IndexOutOfBoundsException.
     */
    private List<TodayHeadlineListModel> insertAds(List<TodayHeadlineListModel> list) {
        List<TodayHeadlineListModel> temp = new ArrayList<>();
        temp.addAll(list);
        for (TodayHeadlineListModel todayHeadlineListModel : list) {
            //linkkey 插入的位置

            int location = todayHeadlineListModel.getLinkKey();
            TodayHeadlineListModel insertData = hashMap.get(location);
            if (insertData != null) {
                temp.add(location, insertData);
            }
        }
        return temp;
    }

    /**
     * Returns the adapter's own list, so changes made through it change what the adapter shows.
     */
    public List<TodayHeadlineListModel> getAllData() {
        return list;
    }

    /**
     * Prepends a pull-to-refresh batch without inserting ads, and remembers the batch size so
     * getView can show the refresh bar on the row right after it.
     */
    public void addHeaderData(List<TodayHeadlineListModel> list) {
        pullRefreshDateNum = list.size();
        isRefreshType = true;
        this.list.addAll(0, list);
    }

    /**
     * Only refresh bars register this adapter as their listener, and the id check keeps any other
     * view from firing the callback.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.refreshLayout) {

            if (onClickListener != null)
                onClickListener.onClickListener(REFRESH_LAYOUT_CLICK);
        }
    }

    class PlainTextViewHolder {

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


    }

    class ThreeImageViewHolder {

        public TextView refreshText;
        public LinearLayout refreshLayout;
        public TextView text;
        public TextView whereFrom;
        public ImageView heartImage;
        public TextView zanNum;
        public TextView time;

        public TextView commentNum;
        public TextView spread;

        public SimpleDraweeView one;
        public SimpleDraweeView two;
        public SimpleDraweeView three;
        public LinearLayout llThreeImage;


    }

    class TextAndImageViewHolder {

        public TextView refreshText;
        public LinearLayout refreshLayout;
        public TextView text;
        public TextView whereFrom;
        public ImageView heartImage;
        public TextView zanNum;
        public TextView time;

        public TextView commentNum;
        public TextView spread;

        public SimpleDraweeView one;

        public LinearLayout llTextAndImage;


    }

    class AdViewHolder {

        public TextView refreshText;
        public LinearLayout refreshLayout;
        public TextView text;
        public TextView whereFrom;
        public ImageView heartImage;
        public TextView zanNum;
        public TextView time;

        public TextView commentNum;
        public TextView spread;

        public SimpleDraweeView one;


    }

    /**
     * Single callback; the adapter only ever passes REFRESH_LAYOUT_CLICK.
     */
    public interface onClickListener {
        void onClickListener(String reFresh);
    }

    public static final String REFRESH_LAYOUT_CLICK = "refresh_layout_click";

}
