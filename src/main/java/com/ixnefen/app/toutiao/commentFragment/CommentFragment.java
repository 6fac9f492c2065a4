/*
 * A news-list tab screen that loads its content in a fixed order: on the first visible lazy load
 * it shows a loading view and asks for feed ads and for the sticky banner. Every outcome of the ad
 * request, success or failure, then starts the first list request. Each list result is appended or
 * prepended in the recycler adapter according to refreshType, which the pull, load-more and
 * default paths set. After a non-empty result the paging cursor (page, firstId, lastId,
 * lastStamptime) is derived from the adapter's merged data and sent with later requests. Theme and
 * text size come from the "configs" preferences, and EventBus events trigger scroll-to-top and
 * style reloading.
 */
package com.ixnefen.app.toutiao.commentFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;
import com.ixnefen.app.sdk.utanedit.utils.LoadingAnimImpl;
import com.ixnefen.app.sdk.utannet.DefaultHeader;
import com.ixnefen.app.sdk.view.EmptyLayout;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.activity.BrowerActivity;
import com.ixnefen.app.toutiao.activity.DetailActivity;
import com.ixnefen.app.toutiao.activity.SearchActivity;
import com.ixnefen.app.toutiao.adapterRecycleview.CommentRecycleViewAdapter;
import com.ixnefen.app.toutiao.adapterRecycleview.OnRecyclerViewItemClickListener;
import com.ixnefen.app.toutiao.adapterRecycleview.SlideInBottomAnimatorAdapter;
import com.ixnefen.app.toutiao.banner.NetWorkImageHolderView;
import com.ixnefen.app.toutiao.colorUi.util.ChangeThemeUtil;
import com.ixnefen.app.toutiao.eventbus.BackTopEvent;
import com.ixnefen.app.toutiao.eventbus.ChangeModeEvent;
import com.ixnefen.app.toutiao.model.CancelInfoAdModel;
import com.ixnefen.app.toutiao.model.StickyModel;
import com.ixnefen.app.toutiao.model.TodayHeadlineListModel;
import com.ixnefen.app.toutiao.presenters.CancelInfoAdImpl;
import com.ixnefen.app.toutiao.presenters.StickyImpl;
import com.ixnefen.app.toutiao.presenters.TodayHeadlineInfoAdImpl;
import com.ixnefen.app.toutiao.presenters.TodayHeadlineListPresenterImpl;
import com.ixnefen.app.toutiao.utils.CommentItemDecoration;
import com.ixnefen.app.toutiao.utils.ScreenUtils;
import com.ixnefen.app.toutiao.utils.ShowUtils;
import com.ixnefen.app.toutiao.view.CancelInfoAdView;
import com.ixnefen.app.toutiao.view.InfoAdView;
import com.ixnefen.app.toutiao.view.StickyView;
import com.ixnefen.app.toutiao.view.TodayHeadlineListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentFragment extends LazyFragment implements TodayHeadlineListView, XRecyclerView.LoadingListener, OnItemClickListener , OnRecyclerViewItemClickListener {

    /**
     * Stores the tab title and type as arguments, which onCreate reads back with the defaults ""
     * and "0". The fragment must be built this way, because onCreate reads getArguments() without
     * a null check.
     */
    public static CommentFragment newInstance(String title, String type) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }
    private EmptyLayout emptyLayout;
    /**
     * Set to 1 only when the sticky request returns a single picture; onResume then skips
     * auto-turning. At its initial 0, turning starts even before any pages exist.
     */
    private int bannerNum = 0;
    /**
     * Auto-turn interval in seconds; onResume multiplies it by 1000, so 3 gives a 3000 ms page
     * interval.
     */
    private int stickWaitTime = 3;
    //轮播图
    private  ConvenientBanner convenientBanner;
    /**
     * Message codes for the handler below, which stops the pull-refresh or load-more spinner.
     */
    private static final int LOAD_COMPLETE = 0x01;
    private static final int LOAD_MORE__COMPLETE = 0x02;
    /**
     * Initial refreshType value: the first lists are appended without finishing any spinner.
     */
    private static final int DEFAULT_REFRESH = 3;
    private boolean isPrepared;
    //下拉刷新
    private static final int PULL_REFRESH = 1;
    //上拉加载
    private static final int PUSH_REFRESH = 2;
    //刷新方式: 1: 下拉刷新 2:上拉加载
    private int refreshType = 3;
    /**
     * Caps the automatic fill-up requests in setListData. loopRequest rises on each of the first
     * three list deliveries and is never reset, so only those three can trigger one.
     */
    private static final int LOOP_REQUEST = 3;
    private int loopRequest = 0;
    private XRecyclerView recyclerView;
    /**
     * Makes sure the banner wrapper is added to the header container only once, however many
     * sticky responses arrive.
     */
    private boolean isAddBanner = true;
    private boolean isOne = false;
    /**
     * True while an automatic fill-up request is pending; onLoadMore ignores the user while it is
     * set, and showTodayHeadlineList clears it.
     */
    private boolean autoLoading = false;

    public static final String PAGE_NAME = "新闻列表页";

    private TodayHeadlineListPresenterImpl request;
    private CommentRecycleViewAdapter recycleAdapter;
    private List<TodayHeadlineListModel> tempList = new ArrayList<TodayHeadlineListModel>();
    /**
     * Starts at 1 and grows by one after each non-empty list that did not come from a pull
     * refresh.
     */
    private int page = 1;
    /**
     * Cursor values start as "0" and are rewritten by getParams from the first and last adapter
     * items.
     */
    private String firstId = "0";
    private String lastId = "0";
    private String lastStamptime = "0";
    /**
     * Created without a Looper argument, so it runs on the thread that constructs the fragment.
     * Completion calls are posted here rather than made directly, so they run after the current
     * callback returns.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_COMPLETE:
                    recyclerView.refreshComplete();
                    break;
                case LOAD_MORE__COMPLETE:
                    recyclerView.loadMoreComplete();
                    break;
                default:
                    break;
            }
        }
    };
    private String tabTitle;
    private String tabType;
    private StickyImpl requestStick;
    private List<StickyModel> stickList;
    private LinearLayout lin_banner;
    private View search_view;
    private boolean isChangeTextSize = false;
    private RelativeLayout relativeLayout;
    private TodayHeadlineInfoAdImpl requestAd;
    private CancelInfoAdImpl cancelInfoAd;
    /**
     * The first visible call starts the whole load sequence. Later visible calls only reapply
     * styles if a ChangeModeEvent was flagged while the tab was hidden.
     */
    @Override
    protected void lazyLoad() {
        if(!isVisiable){
            return;
        }
        if(!isPrepared){
            isPrepared = true;
            // The ad request must come before the list request: firstRequest is only reached from
            // the ad callbacks.
            loading();
            requestAds();
            requestStick();
        }else if(isChangeTextSize){
            changeText();
            isChangeTextSize = false;
        }
    }

    /**
     * Does nothing while emptyLayout is null, which is the case before onViewCreated. An
     * InflateException from showLoading is only printed, so the rest of the load goes on.
     */
    private void loading() {
        if(emptyLayout!=null){
            emptyLayout.setVisibility(View.VISIBLE);
            try {
                emptyLayout.showLoading();
            }catch (InflateException e){
                e.printStackTrace();
            }
        }
    }

    private void dissLoading() {
        if(emptyLayout!=null){
            emptyLayout.hide();
            emptyLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events also reach the instance while
        // its view is destroyed.
        EventBus.getDefault().register(this);//注册
        Bundle bundle = getArguments();
        tabTitle = bundle.getString("title", "");
        tabType = bundle.getString("type", "0");
    }


    //添加搜索框
    public void addSearchView(LinearLayoutManager linearLayoutManager) {
        search_view = LayoutInflater.from(getActivity()).inflate(
                R.layout.search_layout, null);
        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        search_view.setLayoutParams(params);
        // Both specs are UNSPECIFIED with size 0, so the views measure to their natural content
        // size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        search_view.measure(w, h);
        recyclerView.measure(w,h);
        lin_banner.addView(search_view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.activity_comment_fragment_with_list_view, container,
                false);
    }

    /**
     * 回到列表顶部
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backTopEvent(BackTopEvent event) {
            recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Reapplies the stored theme and text size. It installs a fresh animator wrapper around the
     * same adapter and re-sets the click listener. For example, theme 1 with size "large" selects
     * TextSizeLarge_drak_style and night mode; an unknown size falls back to the middle style.
     */
    private void changeText() {
        ChangeThemeUtil.toChangeTheme(getActivity());
        // The new wrapper replaces the old one, but recycleAdapter and its data are kept, so the
        // list contents survive the style change.
        SlideInBottomAnimatorAdapter slideInBottomAnimatorAdapter = new SlideInBottomAnimatorAdapter(recycleAdapter, recyclerView);
        recyclerView.setAdapter(slideInBottomAnimatorAdapter);
        recycleAdapter.setOnItemClickListener(this);
        int theme = getActivity().getSharedPreferences("configs", Context.MODE_PRIVATE).getInt("theme",0);
        String textSize = getActivity().getSharedPreferences("configs", Context.MODE_PRIVATE).getString("size","middle");
        // A theme value of 1 means night mode; any other value, including the default 0, uses the
        // day styles.
        if(theme==1){//夜间
            switch (textSize){
                case "small":
                    getActivity().setTheme(R.style.TextSizeSmall_drak_style);
                    break;
                case"middle":
                    getActivity().setTheme(R.style.TextSizeMiddle_drak_style);
                    break;
                case"large":
                    getActivity().setTheme(R.style.TextSizeLarge_drak_style);
                    break;
                default:
                    getActivity().setTheme(R.style.TextSizeMiddle_drak_style);
                    break;
            }
            recycleAdapter.setNight(true);
        }else{
            switch (textSize){
                case"small":
                    getActivity().setTheme(R.style.TextSizeSmall_style);
                    break;
                case"middle":
                    getActivity().setTheme(R.style.TextSizeMiddle_style);
                    break;
                case"large":
                    getActivity().setTheme(R.style.TextSizeLarge_style);
                    break;
                default:
                    getActivity().setTheme(R.style.TextSizeMiddle_style);
                    break;
            }
            recycleAdapter.setNight(false);
        }
        recycleAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeModeEvent(ChangeModeEvent event) {
        // The flag is cleared only in lazyLoad, so a tab that is visible now gets the styles at
        // once and again on its next visible lazyLoad.
        isChangeTextSize = true;
        if (isVisiable) {
            changeText();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createBanner();
        emptyLayout = (EmptyLayout) view.findViewById(R.id.emptyLayout);
        emptyLayout.setLoadingAnim(new LoadingAnimImpl());
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.setLoadingListener(this);
        // The adapter is given the tab type read from the arguments in onCreate.
        recycleAdapter = new CommentRecycleViewAdapter(getActivity(), tabType);
        SlideInBottomAnimatorAdapter slideInBottomAnimatorAdapter = new SlideInBottomAnimatorAdapter(recycleAdapter, recyclerView);
        recyclerView.setAdapter(slideInBottomAnimatorAdapter);
        recyclerView.addItemDecoration(new CommentItemDecoration(ScreenUtils.dip2px(5, getActivity())));
        recycleAdapter.setOnItemClickListener(this);
        // This vertical header holds the search bar (recommend tab only) and later the banner
        // wrapper, both above the list items.
        lin_banner = new LinearLayout(getContext());
        lin_banner.setOrientation(LinearLayout.VERTICAL);
        recyclerView.addHeaderView(lin_banner);
        // Same theme and size choice as in changeText, applied once at view creation.
        int theme = getActivity().getSharedPreferences("configs", Context.MODE_PRIVATE).getInt("theme",0);
        String textSize = getActivity().getSharedPreferences("configs", Context.MODE_PRIVATE).getString("size","middle");
        if(theme==1){//夜间
            switch (textSize){
                case"small":
                    getActivity().setTheme(R.style.TextSizeSmall_drak_style);
                    break;
                case"middle":
                    getActivity().setTheme(R.style.TextSizeMiddle_drak_style);
                    break;
                case"large":
                    getActivity().setTheme(R.style.TextSizeLarge_drak_style);
                    break;
                default:
                    getActivity().setTheme(R.style.TextSizeMiddle_drak_style);
                    break;
            }
            recycleAdapter.setNight(true);
        }else{
            switch (textSize){
                case"small":
                    getActivity().setTheme(R.style.TextSizeSmall_style);
                    break;
                case"middle":
                    getActivity().setTheme(R.style.TextSizeMiddle_style);
                    break;
                case"large":
                    getActivity().setTheme(R.style.TextSizeLarge_style);
                    break;
                default:
                    getActivity().setTheme(R.style.TextSizeMiddle_style);
                    break;
            }
            recycleAdapter.setNight(false);
        }
        // Only the tab titled "推荐" gets a search bar.
        if ("推荐".equals(tabTitle)) {
            addSearchView(layoutManager);
        }
        // If lazyLoad ran before this point, its loading() found emptyLayout null and showed
        // nothing, so a tab that is already visible shows the loading view here.
        if(isVisiable){
            loading();
        }
    }

    /**
     * 创建广告位
     */
    private void createBanner() {
        convenientBanner = new ConvenientBanner<String>(getActivity());
        convenientBanner.setMinimumHeight((int) getResources().getDimension(R.dimen.banner_height));
        relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.addView(convenientBanner);
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.cancel_ad_icon);
        imageView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                relativeLayout.setVisibility(View.GONE);
                recycleAdapter.notifyDataSetChanged();
            }
        });
        relativeLayout.addView(imageView);
        // addView without params gives the child the parent's default RelativeLayout.LayoutParams,
        // so this cast works only because it runs after addView.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = ScreenUtils.dip2px(10,getActivity());
        // The banner's params were also created by addView; the margin is changed in place on that
        // object.
        RelativeLayout.LayoutParams paramsBanner = (RelativeLayout.LayoutParams) convenientBanner.getLayoutParams();
        paramsBanner.bottomMargin = ScreenUtils.dip2px(5,getActivity());
        imageView.setLayoutParams(params);
    }

    /**
     * Null or empty URLs, or a banner not yet built, leave the banner hidden from the list. A
     * single URL disables looping, marks bannerNum so onResume won't auto-turn, and uses identical
     * indicator dots. Two or more URLs loop with normal and focused dots.
     */
    private void createSticky(List<String> urls) {
        if (urls == null || urls.size() == 0 || convenientBanner == null) {
            return;
        }
        if(urls.size() == 1){
            this.bannerNum = 1;
        }
        int num = urls.size();
        if (num == 1) {
            convenientBanner.setCanLoop(false);
        } else {
            convenientBanner.setCanLoop(true);
        }
        convenientBanner.setPages(new CBViewHolderCreator<NetWorkImageHolderView>() {
            @Override
            public NetWorkImageHolderView createHolder() {
                return new NetWorkImageHolderView();
            }
        }, urls);
        if (num == 1) {
            convenientBanner.setPageIndicator(new int[]{R.drawable.point, R.drawable.point});

        } else {
            convenientBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        }
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        //设置点击监听事件
        convenientBanner.setOnItemClickListener(this);
        // The wrapper goes into the header only on the first usable response; later responses only
        // replace the pages.
        if (recyclerView != null && isAddBanner) {
            lin_banner.addView(relativeLayout);
            isAddBanner = false;
            if (recycleAdapter != null) {
                recycleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Always asks for page 1 with "0" cursors, whatever the current paging fields hold, and
     * creates the presenter on first use.
     */
    private void firstRequest() {
        if (request == null) {
            request = new TodayHeadlineListPresenterImpl(this);
        }
        request.getList(1, tabTitle, "0", "0", "0");
    }

    /**
     * Does nothing until firstRequest has created the presenter. The recommend tab sends firstId;
     * other tabs send an empty string in its place.
     */
    private void againRequest() {
        if (request == null) {
            return;
        }
        if (tabTitle.equals("推荐")) {
            request.getList(page, tabTitle, firstId, lastId, lastStamptime);
        } else {
            request.getList(page, tabTitle, "", lastId, lastStamptime);
        }
    }

    /**
     * Passes the constant PULL_REFRESH (1) in the page position together with the current cursors;
     * page itself is not used here.
     */
    private void pullRequest() {
        if (request != null) {
            request.getList(PULL_REFRESH, tabTitle, firstId, lastId,
                    lastStamptime);
        }
    }

    /**
     * 获取广告位信息
     */
    private void requestStick() {
        if(requestStick == null)
            requestStick = new StickyImpl(new StickyView() {
                @Override
                public void showLoading(String message) {

                }
                @Override
                public void hideLoading() {

                }
                @Override
                public void showError(String message) {

                }

                @Override
                public void showException(String message) {

                }

                @Override
                public void showNetError() {

                }

                @Override
                public void showSticy(List<StickyModel> stickies) {
                    // Kept in the same order as the URL list handed to the banner, so
                    // onItemClick(position) finds the matching item.
                    stickList = stickies;
                    List<String> urls = new ArrayList<>();
                    for(StickyModel item : stickies){
                        urls.add(item.getPicurl());
                        // Link type 1 logs the numeric id and the link URL; types 2 and 3 log
                        // linkVal as the article id. Other types still show a picture but log
                        // nothing.
                        if(item.getLinkType() == 1) {
                        AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面").action("7").setButton_type("11").setButton_name("置顶广告").setArticle_id(String.valueOf(item.getId())).setArticle_url(item.getLinkVal()).setArticle_picurl(item.getPicurl()).build().submit();
                        }else if(item.getLinkType() == 2||item.getLinkType() == 3){
                        AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面").action("7").setButton_type("11").setButton_name("置顶广告").setArticle_id(item.getLinkVal()).setArticle_picurl(item.getPicurl()).build().submit();
                        }
                    }
                    createSticky(urls);
                }
            });
        requestStick.getStickAd(tabTitle);

    }

    /**
     * 获取相关广告
     */
    private void requestAds() {
        if(requestAd == null)
            requestAd = new TodayHeadlineInfoAdImpl(new InfoAdView() {
                @Override
                public void showLoading(String message) {

                }

                @Override
                public void hideLoading() {
                }

                @Override
                public void showError(String message) {
                    ShowUtils.show(getActivity(), message);
                    if(emptyLayout!=null){
                        emptyLayout.setVisibility(View.GONE);
                        emptyLayout.hide();
                    }
                    firstRequest();
                }

                @Override
                public void showException(String message) {
                    if(emptyLayout!=null){
                        emptyLayout.setVisibility(View.GONE);
                        emptyLayout.hide();
                    }
                    firstRequest();
                }

                @Override
                public void showNetError() {
                    if(emptyLayout!=null){
                        emptyLayout.setVisibility(View.GONE);
                        emptyLayout.hide();
                    }
                    firstRequest();
                }

                @Override
                public void showInforAds(List<TodayHeadlineListModel> todayHeadlineListModels) {
                    // Each ad is tagged with the ad view type and its comma-separated picurl is
                    // split, e.g. "a.jpg,b.jpg" becomes ["a.jpg","b.jpg"]. An empty or null picurl
                    // leaves picurls unset.
                    for (TodayHeadlineListModel item : todayHeadlineListModels) {
                        item.setType(CommentRecycleViewAdapter.AD_VIEWHOLDER);
                        String pictures = item.getPicurl();
                        if (!TextUtils.isEmpty(pictures)) {
                            String[] array = pictures.split(",");
                            item.setPicurls(array);
                        }
                    }
                    // The ads reach the adapter before the first list request, so they are already
                    // held when the news items arrive.
                    recycleAdapter.addAdsHash(todayHeadlineListModels);
                    firstRequest();
                }
            });
        requestAd.getListAd(tabTitle);
    }

    /**
     * Skipped for a null or empty batch, so an empty pull keeps page and the cursors unchanged.
     * The cursors are read from the adapter's whole merged list, not from the batch. For example,
     * a first default load of 10 items moves page from 1 to 2, while a pull refresh keeps page.
     */
    private void getParams(List<TodayHeadlineListModel> todayHeadlineListData, int currentStatue) {
        if (todayHeadlineListData == null || todayHeadlineListData.size() <= 0) {
            return;
        }
        if (currentStatue != PULL_REFRESH) {// 非下拉刷新时页码加一
            page += 1;
        }
            if (recycleAdapter != null) {
            List<TodayHeadlineListModel> listViewAllData = recycleAdapter.getAllData();
                if (listViewAllData != null && listViewAllData.size() > 0) {
                int size = listViewAllData.size();
                TodayHeadlineListModel firstModle = listViewAllData.get(0);
                firstId = firstModle.get_firstid();
                TodayHeadlineListModel lastModle = listViewAllData.get(size - 1);
                //订阅频道的lastId取自另一个字段
                if("订阅".equals(tabTitle)){
                    lastId = lastModle.getLastid();
                }else{
                    lastId = lastModle.get_lastid();
                }
                lastStamptime = lastModle.get_laststamptime();
            }
        }
    }


    /**
     * Shown only for pull refreshes. The background color is chosen after show() by the stored
     * theme: theme 1 uses the dark color.
     */
    private void showSanke() {
        if(refreshType == PULL_REFRESH){
            Snackbar snackbar =  Snackbar.make(recyclerView, "恭喜您！新闻达人，最新新闻您已尽收眼底，休息一下先", Snackbar.LENGTH_SHORT);
            snackbar.getView();
            snackbar.show();
            int theme = getActivity().getSharedPreferences("configs", Context.MODE_PRIVATE).getInt("theme",0);
            if(theme==1){
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.login_scrollview_drak));
            }else{
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snackbar_bg));
            }
        }
    }

    /**
     * Reports the shown articles in batches of five JSON strings; for 12 items this sends two
     * batches of five and a final batch of two. An item whose put throws is skipped. The list must
     * not be null, because size() is called first.
     */
    private void makePoint(List<TodayHeadlineListModel> todayHeadlineListModels){
        if(todayHeadlineListModels.size()==0) return;
        List<String> list = new ArrayList<>();
        for(TodayHeadlineListModel t : todayHeadlineListModels){
            JSONObject update_json = new JSONObject();
            try {
                update_json.put("article_id",t.getUniquekey());
                update_json.put("article_type",t.getUtantag());
                update_json.put("recommend",t.getRecommend());
                list.add(String.valueOf(update_json));
                if(list.size()==5){
                    AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面").action("2").setButton_type("3").setButton_name("推荐文章列表").setUpdate_json(JSON.toJSONString(list)).build().submit();
                    list.clear();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(list.size()>0){
            AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面").action("2").setButton_type("3").setButton_name("推荐文章列表").setUpdate_json(JSON.toJSONString(list)).build().submit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //新闻列表
    private void setListData(List<TodayHeadlineListModel> todayHeadlineListModels) {
        makePoint(todayHeadlineListModels);
        try {
            if (refreshType == PUSH_REFRESH) {//上拉加载
                handler.sendEmptyMessage(LOAD_MORE__COMPLETE);
                recycleAdapter.addLastData(todayHeadlineListModels);
            }else if(refreshType == DEFAULT_REFRESH){
                recycleAdapter.addLastData(todayHeadlineListModels);
            } else {//下拉刷新获取最新新闻
                if(todayHeadlineListModels==null||todayHeadlineListModels.size()==0){
                    showSanke();
                }
                handler.sendEmptyMessage(LOAD_COMPLETE);
                recycleAdapter.addHeaderData(todayHeadlineListModels, tabTitle);
                recyclerView.smoothScrollToPosition(0);
            }
            getParams(todayHeadlineListModels, refreshType);
            recycleAdapter.notifyDataSetChanged();
            if(recycleAdapter != null){
                // During the first three deliveries, a list with fewer than 6 adapter items
                // triggers another request for the next page. For example, 4 items after the first
                // load sends page 2 at once. autoLoading blocks a load-more for that same page
                // meanwhile.
                if(loopRequest<LOOP_REQUEST){
                    loopRequest++;
                    if(recycleAdapter.getItemCount()<6){
                        autoLoading = true;
                        againRequest();
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTodayHeadlineList(List<TodayHeadlineListModel> todayHeadlineListModels) {
        if(autoLoading){
            autoLoading = false;
        }
        setListData(todayHeadlineListModels);
        dissLoading();
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void hideLoading() {
        handler.sendEmptyMessage(LOAD_COMPLETE);
        handler.sendEmptyMessage(LOAD_MORE__COMPLETE);
    }

    @Override
    public void showError(String message) {
            Log.d("loadingcommit","===showError==="+message);
            dissLoading();
    }

    @Override
    public void showException(String message) {
        Log.d("loadingcommit","===showException==="+message);
          dissLoading();
    }

    @Override
    public void showNetError() {
        Log.d("loadingcommit","===网络错误===");
          dissLoading();
    }

    /**
     * 跳转广告
     *
     * @param url
     */
    private void gotoBrowerActivity(String url) {
        Intent intent = new Intent(getContext(), BrowerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("broweractivity_webview_url", url);
        startActivity(intent);
    }

    //跳转详情
    private void gotoDetailActivity(String uniquekey,int position) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("uniquekey", uniquekey);
        intent.putExtra("position", position);
        intent.putExtra("page", page);
        intent.putExtra("tabTitle", tabTitle);// 当前类型
        intent.putExtra("firstId", firstId);
        intent.putExtra("lastIdArticle", lastId);
        intent.putExtra("lastStamptime", lastStamptime);
        intent.putExtra("list", (Serializable) recycleAdapter.getDataList());
        intent.putExtra("from","comment");
        startActivity(intent);
    }

    /**
     * 广告栏点击事件
     *
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        if(isOne || stickList == null || stickList.size()<=position){
            return;
        }
        StickyModel data = stickList.get(position);
        int linkType = data.getLinkType();
        if(linkType == 1){
            gotoBrowerActivity(data.getLinkVal());
            AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面").action("1").setButton_type("11").setButton_name("广告详情").setArticle_id(String.valueOf(data.getId())).setArticle_url(data.getLinkVal()).setArticle_picurl(data.getPicurl()).build().submit();
        }else if(linkType ==2){
            if(!TextUtils.isEmpty(data.getLinkVal())){
                gotoDetailActivity(data.getLinkVal(),position);
            }
            AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面").action("1").setButton_type("11").setButton_name("广告详情").setArticle_id(data.getLinkVal()).setArticle_picurl(data.getPicurl()).build().submit();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        if(convenientBanner != null){
            if(!convenientBanner.isTurning() && bannerNum != 1){
                convenientBanner.startTurning(this.stickWaitTime*1000);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止自动翻页
        if(convenientBanner != null){
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onRefresh() {
        refreshType = PULL_REFRESH;
        pullRequest();
    }

    @Override
    public void onLoadMore() {
        if(autoLoading){
            return;
        }
        refreshType = PUSH_REFRESH;
        againRequest();
    }

    @Override
    public void onItemClick(View view, Object data, String type) {
        if ("all".equals(type)) {
            TodayHeadlineListModel todayHeadlineListModel = (TodayHeadlineListModel) data;
            int position = todayHeadlineListModel.getPosition();
            int linkType = todayHeadlineListModel.getLinkType();
            if (todayHeadlineListModel.getType() == CommentRecycleViewAdapter.AD_VIEWHOLDER){
                if(linkType == 1){
                    gotoBrowerActivity(todayHeadlineListModel.getLinkVal());
                    AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面").action("1").setButton_type("12").setButton_name("新闻详情").setArticle_id(String.valueOf(todayHeadlineListModel.getId())).setArticle_url(todayHeadlineListModel.getLinkVal()).setTitle_key(todayHeadlineListModel.getTitle()).setArticle_type(tabTitle).setArticle_picurl(todayHeadlineListModel.getPicurl()).setArticle_key(tabTitle).setArticle_title(todayHeadlineListModel.getTitle()).build().submit();
                }else if(linkType == 2){
                    gotoDetailActivity(todayHeadlineListModel.getLinkVal(),position);
                    AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面").action("1").setButton_type("12").setButton_name("新闻详情").setArticle_id(todayHeadlineListModel.getLinkVal()).setTitle_key(todayHeadlineListModel.getTitle()).setArticle_type(tabTitle).setArticle_picurl(todayHeadlineListModel.getPicurl()).setArticle_key(tabTitle).setArticle_title(todayHeadlineListModel.getTitle()).build().submit();
                }
            } else {
                gotoDetailActivity(todayHeadlineListModel.getUniquekey(),position);
                AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面").action("1").setButton_type("1").setButton_name("新闻详情").setArticle_id(todayHeadlineListModel.getUniquekey()).setTitle_key(todayHeadlineListModel.getTitle()).setArticle_type(tabTitle).setArticle_picurl(todayHeadlineListModel.getPicurl()).setArticle_key(tabTitle).setArticle_title(todayHeadlineListModel.getTitle()).build().submit();
            }
        }else if("refresh".equals(type)) {//下拉刷新
            pullRefresh();
        }else if("calcel_ads".equals(type)){
            if ((data instanceof TodayHeadlineListModel)) {
                recycleAdapter.clearPearData((TodayHeadlineListModel) data);// 去掉具体的某条广告
                setDiableAdv(String.valueOf(((TodayHeadlineListModel)data).getId()));
            }
        }
    }

    /**
     * Public entry for a pull refresh from outside the gesture; it does the same as onRefresh.
     */
    public void pullRefresh() {
        refreshType = PULL_REFRESH;
        pullRequest();
    }

    /**
     * 屏蔽信息流广告
     */
    public void setDiableAdv(String id) {
        if (cancelInfoAd == null) {
            cancelInfoAd = new CancelInfoAdImpl(new CancelInfoAdView() {
                @Override
                public void showLoading(String s) {

                }

                @Override
                public void hideLoading() {

                }

                @Override
                public void showError(String s) {

                }

                @Override
                public void showException(String s) {

                }

                @Override
                public void showNetError() {

                }

                @Override
                public void showCancelInfoAd(List<CancelInfoAdModel> list) {

                }
            });
        }
        String devid = DefaultHeader.getInstance().getDeviceId();
        cancelInfoAd.setDisableAdv(id, devid);
    }
}
