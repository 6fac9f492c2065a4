/*
 * Fills a RecyclerView of news rows, choosing one of five row layouts per item from its picture
 * count, its type and its position, and one of two layout sets from the type string given at
 * construction. Pull-to-refresh data goes to the head of the single backing list through
 * addHeaderData, which can drop items whose unique key already appears near the top and records
 * how many rows were prepended. Paged data goes to the tail through addLastData, which weaves in
 * ads stored by addAdsHash at their link positions. Binding always runs initViewStatus before the
 * holder-specific setter, so the setter's visibility choices win, and clicks are reported with the
 * row's model and an action string.
 */
package com.ixnefen.app.toutiao.adapterRecycleview;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.model.TodayHeadlineListModel;
import com.ixnefen.app.toutiao.utils.NumberUtils;
import com.ixnefen.app.toutiao.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lib.lhh.fiv.library.FrescoImageView;

public class CommentRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * The one backing list for every getter, insert and bind; getDataList, getAllData and getList
     * all hand out this same live object.
     */
    private List<TodayHeadlineListModel> list;
    private LayoutInflater inflater;
    //定义接口的实例
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private static final int PLAIN_TEXT_VIEWHOLDER = 0;
    private static final int THREE_IMAGE_VIEWHOLDER = 1;
    private static final int IMAGE_TEXT_VIEWHOLDER = 2;
    public static final int AD_VIEWHOLDER = 3;
    private static final int THREE_IMAGE_VIEWHOLDER_RIGHT = 4;
    /**
     * Count of ads woven into list so far; insertAds adds it to each ad's link key so earlier ads
     * shift the target index.
     */
    private int hasInsertNum = 0;
    /**
     * Ads still waiting for enough rows to exist; insertAds removes each ad from it once placed,
     * so the list passed to addAdsHash is changed in place.
     */
    private List<TodayHeadlineListModel> adsDataList;//广告数据源
    private Context context;
    /**
     * Number of rows last prepended by addHeaderData, which is also the index of the first older
     * row; that row shows the refresh bar, and zero means no bar.
     */
    private int pullRefreshDateNum = 0;
    /**
     * Compared with "1" in onCreateViewHolder to pick the first layout set; any other value, null
     * included, picks the "_2" layouts.
     */
    private String type = "0";
    /**
     * Read at bind time only to choose the color resource passed with each image load.
     */
    private boolean isNight = false;

    /**
     * The list starts empty; rows arrive only through addHeaderData or addLastData.
     */
    public CommentRecycleViewAdapter(Context context, String type) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.type = type;
        list = new ArrayList<TodayHeadlineListModel>();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener)
    {
        this.mOnItemClickListener = listener;
    }

    /**
     * An item with three or more pictures gets a three-image row, alternating by position: index 0
     * uses the _RIGHT variant, index 1 the plain one, index 2 _RIGHT again. With one or two
     * pictures, only an item of type 3 becomes an ad row; with no pictures every item, ads
     * included, is plain text.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        TodayHeadlineListModel data = list.get(position);
        String[] picture = data.getPicurls();
        if (picture != null && picture.length !=0) {
            int size = picture.length;
            if (size < 3) {     //1或者2张图
                //如果是广告数据

                if (data.getType() == AD_VIEWHOLDER){
                    viewType = AD_VIEWHOLDER;
                }else {
                    viewType = IMAGE_TEXT_VIEWHOLDER;
                }

            } else {  //3张图的
                if (position % 2 == 0) {
                    viewType = THREE_IMAGE_VIEWHOLDER_RIGHT;
                } else {
                    viewType = THREE_IMAGE_VIEWHOLDER;
                }
            }
        } else { //没有图，纯文本
            viewType = PLAIN_TEXT_VIEWHOLDER;
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Both branches map the same five view types; in the non-"1" set both three-image types
        // inflate view_viewrecycle_type_two_2, so the alternation has no visible effect there.
        if ("1".equals(type)) {
            switch (viewType) {
                case PLAIN_TEXT_VIEWHOLDER:
                    holder = new PlainTextViewHolder(inflater.inflate(R.layout.view_viewrecycle_type_one, parent, false));
                    break;
                case THREE_IMAGE_VIEWHOLDER:
                    holder = new ThreeImageViewHolder(inflater.inflate(R.layout.view_viewrecycle_type_two, parent, false));
                    break;
                case IMAGE_TEXT_VIEWHOLDER:
                    holder = new TextAndImageViewHolder(inflater.inflate(R.layout.view_viewrecycle_type_three, parent, false));
                    break;
                case THREE_IMAGE_VIEWHOLDER_RIGHT:
                    holder = new ThreeImageViewHolder(inflater.inflate(R.layout.view_viewrecycle_type_two_right, parent, false));
                    break;
                case AD_VIEWHOLDER:
                    holder = new AdViewHolder(inflater.inflate(R.layout.view_viewrecycle_type_ad, parent, false));
                    break;
                // Any view type outside the five constants inflates header_view into an
                // AdViewHolder.
                default:
                    holder = new AdViewHolder(inflater.inflate(R.layout.header_view,parent,false));
            }
        } else {
            switch (viewType) {
                case PLAIN_TEXT_VIEWHOLDER:
                    holder = new PlainTextViewHolder(inflater.inflate(R.layout.view_viewrecycle_type_one, parent, false));
                    break;
                case THREE_IMAGE_VIEWHOLDER:
                    holder = new ThreeImageViewHolder(inflater.inflate(R.layout.view_viewrecycle_type_two_2, parent, false));
                    break;
                case IMAGE_TEXT_VIEWHOLDER:
                    holder = new TextAndImageViewHolder(inflater.inflate(R.layout.view_viewrecycle_type_three_2, parent, false));
                    break;
                case THREE_IMAGE_VIEWHOLDER_RIGHT:
                    holder = new ThreeImageViewHolder(inflater.inflate(R.layout.view_viewrecycle_type_two_2, parent, false));
                    break;
                case AD_VIEWHOLDER:
                    holder = new AdViewHolder(inflater.inflate(R.layout.view_viewrecycle_type_ad_2, parent, false));
                    break;
                default:
                    holder = new AdViewHolder(inflater.inflate(R.layout.header_view,parent,false));
            }
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The model is fetched again by position, so it must match the item getItemViewType saw
        // when this holder was created.
        final TodayHeadlineListModel listModel = list.get(position);
        // initViewStatus runs first because the setters below change some of the same views: an ad
        // row's refresh bar and a plain-text ad's comment count end up hidden even where
        // initViewStatus showed them.
        if (holder instanceof PlainTextViewHolder) {
            initViewStatus(holder, listModel,position);
            setPlainTextViewHolderData(((PlainTextViewHolder)holder), listModel);
        } else if (holder instanceof ThreeImageViewHolder) {
            initViewStatus(holder, listModel,position);
            setThreeImageViewHolderData(((ThreeImageViewHolder)holder), listModel);
        } else if (holder instanceof TextAndImageViewHolder) {
            initViewStatus(holder, listModel,position);
            setTextAndImageViewHolderData(((TextAndImageViewHolder)holder), listModel);

        } else if (holder instanceof AdViewHolder){
            initViewStatus(holder,listModel,position);
            setAdViewholderData((AdViewHolder) holder,listModel);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * 获取数据源
     */
    public List<TodayHeadlineListModel> getDataList() {
        // The live list, not a copy; changes made through it need an adapter notification from the
        // caller.
        return list;
    }

    /**
     * 添加数据头部数据
     * @param dataList
     */
    public void addHeaderData(List<TodayHeadlineListModel> dataList,String categoryName) {
        // categoryName must be non-null. Neither branch sends a change notification, so the caller
        // must notify after prepending.
        if(categoryName.equals("推荐")){
            //如果是推荐,需判重
            int oldListSize = list.size();
            // Only the "推荐" category is checked for duplicates. Matching items are removed from
            // the caller's dataList itself. Example: 8 incoming rows with 3 keys already near the
            // top leave 5, so pullRefreshDateNum is 5 and the old first row, now at index 5, shows
            // the refresh bar.
            List<TodayHeadlineListModel> repartData = checkRepat(dataList);
            //删除重复数据
            if(repartData.size()>0){
                for(TodayHeadlineListModel item :repartData){
                    dataList.remove(item);
                }
            }

            pullRefreshDateNum = dataList.size();

            list.addAll(0,dataList);
        }else {
            pullRefreshDateNum = dataList.size();
            list.addAll(0,dataList);
        }

    }

    /**
     *  判重
     *  判断前200条数据之内，是否存在相同uniquekey
     * @param dataList
     */
    private ArrayList<TodayHeadlineListModel> checkRepat(List<TodayHeadlineListModel> dataList) {
        // Nested scan: each incoming item is compared by unique key against the comparison window,
        // and the break adds it to the result at most once even if several old rows match. A null
        // key on an incoming item throws.
        List<TodayHeadlineListModel> oldList = getCompare();
        ArrayList<TodayHeadlineListModel> repatCount = new ArrayList<TodayHeadlineListModel>();
        for (TodayHeadlineListModel OutData : dataList) {
               for (TodayHeadlineListModel inData:oldList) {
                 if(OutData.getUniquekey().equals(inData.getUniquekey())){
                     repatCount.add(OutData);
                     break;
                 }
               }
        }
        return repatCount;
    }

    /**
     * 获取需要对比的数据
     * @return
     */
    private List<TodayHeadlineListModel> getCompare() {
        // For more than 200 rows this returns a view of the first 199 (indexes 0 to 198); for 200
        // or fewer the whole list. The subList view is backed by list and is only valid until list
        // is structurally changed, so checkRepat must finish before the prepend.
        if (list.size()>200){
             return  list.subList(0,199);
        }else{
            return list;
        }
    }

    /**
     * 原有数据后面追加
     * @param dataList
     */
    public void addLastData(List<TodayHeadlineListModel> dataList) {
        // Ads are only woven in when some are pending; otherwise rows are appended as they are. No
        // change notification is sent here either.
        if (adsDataList != null && adsDataList.size() > 0) {
            //如果当前有广告数据，需要插入到正确位置
            insertAds(dataList);
        } else {
            list.addAll(dataList);
        }
    }

    /**
     * 添加广告数据
     */
    public void addAdsHash(List<TodayHeadlineListModel> dataList) {
        // Stores the reference, not a copy, so insertAds later shrinks the caller's list.
        adsDataList = dataList;
    }


    /**
     * 清除垃圾广告数据
     *
     * @param data
     */
    public void clearPearData(TodayHeadlineListModel data) {
        // Removes the first element equal to data and redraws the whole list.
        list.remove(data);
        notifyDataSetChanged();
    }

    /**
     * 检查是否存在广告数据，如果存在，更新到数据源中
     */
    private void insertAds(List<TodayHeadlineListModel> dataList) {
        List<TodayHeadlineListModel> hasInsertAds = new ArrayList<TodayHeadlineListModel>();
        // The new rows are appended first so each ad's position is checked against the grown list.
        list.addAll(dataList);
        for (TodayHeadlineListModel adsItem : adsDataList) {
            // The link key counts content rows before the ad; list.size() - hasInsertNum is the
            // number of non-ad rows currently in list.
            int insertPosition = adsItem.getLinkKey();
            // Example: 20 rows and no ads yet; an ad with key 5 goes to index 5 and hasInsertNum
            // becomes 1. A next ad with key 12 sees 21 - 1 = 20, so it goes to index 13. A key
            // larger than the row count stays pending for a later page.
            if (insertPosition < (list.size() - hasInsertNum)) {
                list.add(hasInsertNum + insertPosition, adsItem);
                hasInsertAds.add(adsItem);
                hasInsertNum++;

                // Each ad placed in the list, here or in the append branch below, reports one
                // feed-ad analytics event with its id, link and title.
                AlyticsAgent.getInstance().where("新闻列表页", "新闻列表页", "主页面").action("7").setButton_type("12").setButton_name("信息流广告").setArticle_id(String.valueOf(adsItem.getId())).setArticle_url(adsItem.getLinkVal()).setArticle_title(adsItem.getTitle()).build().submit();

            } else if (insertPosition == (list.size() - hasInsertNum)) {
                // A key equal to the content row count puts the ad at the very end.
                list.add(adsItem);
                hasInsertAds.add(adsItem);
                hasInsertNum++;
                AlyticsAgent.getInstance().where("新闻列表页", "新闻列表页", "主页面").action("7").setButton_type("12").setButton_name("信息流广告").setArticle_id(String.valueOf(adsItem.getId())).setArticle_url(adsItem.getLinkVal()).setArticle_title(adsItem.getTitle()).build().submit();
            }
        }

        //删除已经添加的数据
        for (TodayHeadlineListModel removeAds : hasInsertAds) {
            // Placed ads are removed only after the loop, since removing them from adsDataList
            // while iterating it would throw ConcurrentModificationException.
            adsDataList.remove(removeAds);
        }

    }

    /**
     * 获取所有数据，用于数据存储
     */
    public List<TodayHeadlineListModel> getAllData() {
        // Same live list as getDataList; writing it out reflects every prepend, append and ad
        // insertion.
        return list;
    }

    /**
     * 控制view的状态
     */
    private void initViewStatus(RecyclerView.ViewHolder holder, TodayHeadlineListModel listModel,int position) {
        // Stores the bind position on the model itself, and each clickable view is tagged with
        // that model so onClick can pass it to the listener.
        listModel.setPosition(position);
        if (holder instanceof PlainTextViewHolder) {
            PlainTextViewHolder plainTextViewHolder = (PlainTextViewHolder) holder;
            //状态广告
            if (listModel.getType()==AD_VIEWHOLDER){
                plainTextViewHolder.heartImage.setVisibility(View.GONE);
                plainTextViewHolder.zanNum.setVisibility(View.GONE);
                plainTextViewHolder.spread.setVisibility(View.VISIBLE);
                plainTextViewHolder.commentNum.setVisibility(View.VISIBLE);
                //设置关闭广告按钮

                plainTextViewHolder.closeAdsBtn.setVisibility(View.VISIBLE);
                // The close button is wired only for type-3 items; for other items it is hidden
                // but any earlier listener and tag on a recycled holder are left in place.
                plainTextViewHolder.closeAdsBtn.setOnClickListener(this);
                plainTextViewHolder.closeAdsBtn.setTag(listModel);
            }else{
                plainTextViewHolder.heartImage.setVisibility(View.VISIBLE);
                plainTextViewHolder.zanNum.setVisibility(View.VISIBLE);

                plainTextViewHolder.spread.setVisibility(View.GONE);

                plainTextViewHolder.commentNum.setVisibility(View.GONE);

                //关闭广告按钮
                plainTextViewHolder.closeAdsBtn.setVisibility(View.GONE);
            }

            plainTextViewHolder.refreshLayout.setOnClickListener(this);

            plainTextViewHolder.llPlainText.setOnClickListener(this);
            plainTextViewHolder.llPlainText.setTag(listModel);
            plainTextViewHolder.refreshLayout.setTag(listModel);

            // The bar shows only on the row at index pullRefreshDateNum, the first row that
            // existed before the last prepend; zero prepended rows means no bar anywhere.
            if (position == pullRefreshDateNum && pullRefreshDateNum != 0){
                plainTextViewHolder.refreshLayout.setVisibility(View.VISIBLE);
            }else{
                plainTextViewHolder.refreshLayout.setVisibility(View.GONE);
            }

        } else if (holder instanceof ThreeImageViewHolder) {
            ThreeImageViewHolder threeImageViewHolder = (ThreeImageViewHolder) holder;

            //广告状态
            if (listModel.getType()==AD_VIEWHOLDER){
                threeImageViewHolder.heartImage.setVisibility(View.GONE);
                threeImageViewHolder.zanNum.setVisibility(View.GONE);

                threeImageViewHolder.spread.setVisibility(View.VISIBLE);
                threeImageViewHolder.commentNum.setVisibility(View.VISIBLE);
                //设置关闭广告按钮
                threeImageViewHolder.closeAdsBtn.setVisibility(View.VISIBLE);
                threeImageViewHolder.closeAdsBtn.setOnClickListener(this);
                threeImageViewHolder.closeAdsBtn.setTag(listModel);

            }else{
                threeImageViewHolder.heartImage.setVisibility(View.VISIBLE);
                threeImageViewHolder.zanNum.setVisibility(View.VISIBLE);

                threeImageViewHolder.spread.setVisibility(View.GONE);
                threeImageViewHolder.commentNum.setVisibility(View.GONE);

                //关闭广告按钮
                threeImageViewHolder.closeAdsBtn.setVisibility(View.GONE);
            }

            threeImageViewHolder.refreshLayout.setOnClickListener(this);
            threeImageViewHolder.refreshLayout.setTag(listModel);

            threeImageViewHolder.llThreeImage.setOnClickListener(this);

            threeImageViewHolder.llThreeImage.setTag(listModel);
            if (position == pullRefreshDateNum &&pullRefreshDateNum != 0){
                threeImageViewHolder.refreshLayout.setVisibility(View.VISIBLE);
            }else{
                threeImageViewHolder.refreshLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof TextAndImageViewHolder) {
            // This row type has no ad branch: like count and heart are always shown and the close
            // button is left as the layout defines it.
            TextAndImageViewHolder textAndImageViewHolder = (TextAndImageViewHolder) holder;
            textAndImageViewHolder.zanNum.setVisibility(View.VISIBLE);
            textAndImageViewHolder.heartImage.setVisibility(View.VISIBLE);
            textAndImageViewHolder.refreshLayout.setOnClickListener(this);
            textAndImageViewHolder.refreshLayout.setTag(listModel);
            textAndImageViewHolder.llTextAndImage.setOnClickListener(this);
            textAndImageViewHolder.llTextAndImage.setTag(listModel);
            if (position == pullRefreshDateNum&& pullRefreshDateNum != 0){
                textAndImageViewHolder.refreshLayout.setVisibility(View.VISIBLE);
            }else{
                textAndImageViewHolder.refreshLayout.setVisibility(View.GONE);
            }
        }else if (holder instanceof  AdViewHolder){
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // Ad rows always show the spread label and close button; the refresh bar state set
            // below is overridden to hidden by setAdViewholderData.
            adViewHolder.spread.setVisibility(View.VISIBLE);
            adViewHolder.commentNum.setVisibility(View.GONE);
            adViewHolder.closeAdsBtn.setVisibility(View.VISIBLE);
            adViewHolder.closeAdsBtn.setOnClickListener(this);
            adViewHolder.closeAdsBtn.setTag(listModel);

            adViewHolder.refreshLayout.setOnClickListener(this);
            adViewHolder.refreshLayout.setTag(listModel);
            adViewHolder.llTextAd.setOnClickListener(this);
            adViewHolder.llTextAd.setTag(listModel);
            if (position == pullRefreshDateNum && pullRefreshDateNum != 0){
                adViewHolder.refreshLayout.setVisibility(View.VISIBLE);
            }else{
                adViewHolder.refreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 纯文字holder
     *
     * @param holder
     * @param listModel
     */
    private void setPlainTextViewHolderData(PlainTextViewHolder holder, TodayHeadlineListModel listModel) {
        // The same text and like-count rules are used by setThreeImageViewHolderData, and the
        // like-count rule also by setTextAndImageViewHolderData.
        holder.text.setText(listModel.getTitle());
        holder.whereFrom.setText(listModel.getNetorg());

        //如果是广告数据
        if (listModel.getType() == AD_VIEWHOLDER) {
            // For ads the comment text is filled but the view stays hidden, overriding the visible
            // state set in initViewStatus.
            holder.time.setVisibility(View.GONE);
            holder.commentNum.setVisibility(View.GONE);
            holder.commentNum.setText(listModel.getReplyCount() + "评论");
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(TimeUtils.compareDate(NumberUtils.transformatLong(listModel.getTime())));
            // Counts up to 10 show nothing; 11 to 10000 show the raw number; above 10000 the count
            // is divided by 10000 and formatted with at most one decimal plus 万. Example: 15000
            // gives 1.5万, 20000 gives 2万 since "#" drops a trailing zero.
            if (listModel.getAssist() > 10) {
                if (listModel.getAssist() > 10000) {
                    DecimalFormat df = new DecimalFormat("###.#");
                    String show = df.format(listModel.getAssist() / 10000.0) + "万"; // 格式化result
                    holder.zanNum.setText(show);
                } else {
                    holder.zanNum.setText(String.valueOf(listModel.getAssist()));
                }
            } else {
                holder.zanNum.setText("");
            }
        }

    }

    /**
     * Applies only to rows bound after the call; rows already on screen keep their earlier color
     * until rebound.
     */
    public void setNight(boolean night) {
        isNight = night;
    }

    /**
     * 设置拥有三张图片的
     *
     * @param holder
     * @param listModel
     */
    private void setThreeImageViewHolderData(ThreeImageViewHolder holder, TodayHeadlineListModel listModel) {
        holder.text.setText(listModel.getTitle());
        holder.whereFrom.setText(listModel.getNetorg());
        if (listModel.getType() == AD_VIEWHOLDER) {
            holder.time.setVisibility(View.GONE);
            holder.commentNum.setText(listModel.getReplyCount() + "评论");
            holder.commentNum.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(TimeUtils.compareDate(NumberUtils.transformatLong(listModel.getTime())));
            if (listModel.getAssist() > 10) {
                if (listModel.getAssist() > 10000) {
                    DecimalFormat df = new DecimalFormat("###.#");
                    String show = df.format(listModel.getAssist() / 10000.0) + "万"; // 格式化result
                    holder.zanNum.setText(show);
                } else {
                    holder.zanNum.setText(String.valueOf(listModel.getAssist()));
                }
            } else {
                holder.zanNum.setText("");
            }
        }

        // Indexes 0 to 2 are read without a length check, relying on getItemViewType giving this
        // holder only to items with at least three pictures.
        String[] picture = listModel.getPicurls();

        // The second argument to loadView is a color resource: the dark one in night mode,
        // image_bg otherwise.
        if (isNight){
            holder.one.loadView(picture[0],R.color.login_scrollview_drak);
            holder.two.loadView(picture[1],R.color.login_scrollview_drak);
            holder.three.loadView(picture[2],R.color.login_scrollview_drak);
        }else{
            holder.one.loadView(picture[0],R.color.image_bg);
            holder.two.loadView(picture[1],R.color.image_bg);
            holder.three.loadView(picture[2],R.color.image_bg);
        }


    }


    /**
     * 设置文字和图片
     *
     * @param holder
     * @param listModel
     */
    private void setTextAndImageViewHolderData(TextAndImageViewHolder holder, TodayHeadlineListModel listModel) {
        holder.text.setText(listModel.getTitle());
        holder.whereFrom.setText(listModel.getNetorg());
        // Time is always shown here, since image-text rows have no ad handling.
        holder.time.setText(TimeUtils.compareDate(NumberUtils.transformatLong(listModel.getTime())));
        if (listModel.getAssist() > 10) {
            if (listModel.getAssist() > 10000) {
                DecimalFormat df = new DecimalFormat("###.#");
                String show = df.format(listModel.getAssist() / 10000.0) + "万"; // 格式化result
                holder.zanNum.setText(show);
            } else {
                holder.zanNum.setText(String.valueOf(listModel.getAssist()));
            }
        } else {
            holder.zanNum.setText("");
        }

        String[] picture = listModel.getPicurls();
        // Guarded because this holder is used for one or two pictures; only the first is loaded.
        if (picture != null && picture.length > 0) {

            if (isNight){
                holder.one.loadView(picture[0],R.color.login_scrollview_drak);
            }else{
                holder.one.loadView(picture[0],R.color.image_bg);
            }
        }

    }

    private void setAdViewholderData(AdViewHolder holder,TodayHeadlineListModel listModel){
        // Hides the refresh bar even when initViewStatus showed it for this position.
        holder.refreshLayout.setVisibility(View.GONE);
        holder.text.setText(listModel.getTitle());
        // Every ad row shows this fixed source label instead of the item's own.
        holder.whereFrom.setText("人鱼线");
        holder.time.setVisibility(View.GONE);
        holder.commentNum.setVisibility(View.GONE);
        holder.commentNum.setText(listModel.getReplyCount() + "评论");
        String[] picture = listModel.getPicurls();
        if (picture != null && picture.length > 0) {

            if (isNight){
                holder.one.loadView(picture[0],R.color.login_scrollview_drak);
            }else{
                holder.one.loadView(picture[0],R.color.image_bg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view id to an action string: "all" for any row body, "refresh" for the
        // bar, "calcel_ads" for the close button, and an empty string for any other id.
        String type = "";

            if (v.getId() == R.id.llPlainText) {
                type = "all";
            } else if (v.getId()== R.id.llThreeImage){
                type = "all";
            } else if (v.getId()== R.id.llTextAndImage){
                type = "all";
            } else if (v.getId() == R.id.llTextAd) {
                type = "all";
            } else if (v.getId() == R.id.refreshLayout) {
                type = "refresh";
            } else if (v.getId() == R.id.closeAdsBtn) {
                //关闭广告
                type = "calcel_ads";
            }


        // Clicks are dropped when no listener is set; otherwise the listener gets the view, its
        // tagged model and the action string.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, v.getTag(),type);
        }
    }

    /**
     * Plain-text row; the ad and non-ad states differ only in which of these views initViewStatus
     * shows.
     */
    public static class PlainTextViewHolder extends RecyclerView.ViewHolder {
        public TextView refreshText;
        public LinearLayout refreshLayout;
        //标题
        public TextView text;
        //新闻来源
        public TextView whereFrom;
        //愛心
        public ImageView heartImage;
        //赞的数量
        public TextView zanNum;
        //时间
        public TextView time;
        public TextView commentNum;

        public TextView spread;

        public LinearLayout llPlainText; //整个item view

        public ImageView closeAdsBtn;

        /**
         * Each view is looked up once here so binds can reuse it; an id absent from the inflated
         * layout yields null.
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

    /**
     * 拥有三张图片的viewholder
     */
    public static class ThreeImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Three-image row, built from either the left or right three-image layout.
         */
        public TextView refreshText;
        public LinearLayout refreshLayout;
        public TextView text;
        //新闻来源
        public TextView whereFrom;
        //愛心
        public ImageView heartImage;
        //赞的数量
        public TextView zanNum;
        //时间
        public TextView time;
        public TextView commentNum;

        public TextView spread;

        public FrescoImageView one, two, three;

        public ImageView closeAdsBtn;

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

    /**
     * 拥有文字和图片的view holder
     */
    public static class TextAndImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row with text and one image, used for items with one or two pictures that are not type
         * 3.
         */
        public TextView refreshText;
        public LinearLayout refreshLayout;

        public TextView text;
        //新闻来源
        public TextView whereFrom;
        //愛心
        public ImageView heartImage;
        //赞的数量
        public TextView zanNum;
        //时间
        public TextView time;
        public TextView commentNum;

        public LinearLayout llTextAndImage;

        public TextView spread;

        public FrescoImageView one;

        public ImageView closeAdsBtn;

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


    /**
     * Ad row with one image; it is also the holder for any unrecognised view type.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout llTextAd;

        public TextView refreshText;
        public LinearLayout refreshLayout;
        //标题
        public TextView text;
        //新闻来源
        public TextView whereFrom;
        //愛心
        public ImageView heartImage;
        //赞的数量
        public TextView zanNum;
        //时间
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

            //不显示评论数量
            commentNum.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a Fresco controller for the URI that plays animated images automatically and passes
     * the old controller so Fresco can reuse its resources.
     */
    private DraweeController createDraweeController(Uri imageRequest, DraweeController oldController) {
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(imageRequest)
                .setAutoPlayAnimations(true)//自动播放gif动画
                .setOldController(oldController)
                .build();
        return draweeController;

    }

    
    /**
     * Same live list as getDataList and getAllData.
     */
    public List<TodayHeadlineListModel> getList() {
        return list;
    }

}
