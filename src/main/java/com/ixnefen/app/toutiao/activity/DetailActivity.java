/*
 * Shows one news article. It fetches the article by the key passed in the intent, then fills a
 * single XRecyclerView adapter with typed rows in a fixed order: a title row, the article HTML
 * shown in a WebView, an optional row of liking users, ad rows and finally comments. Each later
 * request is started from the callback of the one before it. State filled by the content callback
 * (like state, share fields, the loaded model) is read later by likes, shares, subscribing,
 * replying and the picture viewer. EventBus carries subscription, share-reward and audio hand-off
 * events in and out, and analytics events go out on push opens, scroll depth, likes, shares and ad
 * views.
 */
package com.ixnefen.app.toutiao.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;
import com.ixnefen.app.sdk.utancommon.cache.PreferencesUtils;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utanedit.utils.LoadingAnimImpl;
import com.ixnefen.app.sdk.utanphotopicker.utils.CircleLoadingDialog;
import com.ixnefen.app.sdk.utanshare.AppKey;
import com.ixnefen.app.sdk.utanshare.ShareParams;
import com.ixnefen.app.sdk.utanshare.ShareSdk;
import com.ixnefen.app.sdk.view.EmptyLayout;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.ToutiaoApp;
import com.ixnefen.app.toutiao.adapterRecycleview.DetailRecycleAdapter;
import com.ixnefen.app.toutiao.adapterRecycleview.OnRecyclerViewItemClickListener;
import com.ixnefen.app.toutiao.adapterRecycleview.OnRecyclerViewItemLongClickListener;
import com.ixnefen.app.toutiao.dialog.DialogUBean;
import com.ixnefen.app.toutiao.dialog.LoadingDialog;
import com.ixnefen.app.toutiao.dialog.ShareDialog;
import com.ixnefen.app.toutiao.eventbus.DownLoadEvent;
import com.ixnefen.app.toutiao.eventbus.MusicEvent;
import com.ixnefen.app.toutiao.eventbus.MusicStopEvent;
import com.ixnefen.app.toutiao.eventbus.SubscribeEvent;
import com.ixnefen.app.toutiao.eventbus.WeixinShareEvent;
import com.ixnefen.app.toutiao.model.BigVArticleModel;
import com.ixnefen.app.toutiao.model.BigVInfoModel;
import com.ixnefen.app.toutiao.model.DetailAdsModel;
import com.ixnefen.app.toutiao.model.DetailTitleModel;
import com.ixnefen.app.toutiao.model.MusicPlayModel;
import com.ixnefen.app.toutiao.model.TodayHeadlineCommentModel;
import com.ixnefen.app.toutiao.model.TodayHeadlineContentModel;
import com.ixnefen.app.toutiao.model.TodayHeadlineListModel;
import com.ixnefen.app.toutiao.model.UDouModel;
import com.ixnefen.app.toutiao.model.User;
import com.ixnefen.app.toutiao.model.ZanModel;
import com.ixnefen.app.toutiao.presenters.BigVInfoImpl;
import com.ixnefen.app.toutiao.presenters.DetailAdsImpl;
import com.ixnefen.app.toutiao.presenters.TodayHeadlineCommentPresenterImpl;
import com.ixnefen.app.toutiao.presenters.TodayHeadlinePresenterImpl;
import com.ixnefen.app.toutiao.presenters.TodayHeadlineZanImpl;
import com.ixnefen.app.toutiao.presenters.UDouimpl;
import com.ixnefen.app.toutiao.utils.ImageUtils;
import com.ixnefen.app.toutiao.utils.NumberUtils;
import com.ixnefen.app.toutiao.utils.ShowUtils;
import com.ixnefen.app.toutiao.utils.SlideLayout;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.utils.WebUtils;
import com.ixnefen.app.toutiao.view.BigVInfoView;
import com.ixnefen.app.toutiao.view.DetailAdsView;
import com.ixnefen.app.toutiao.view.TodayHeadlineCommentView;
import com.ixnefen.app.toutiao.view.TodayHeadlineView;
import com.ixnefen.app.toutiao.view.TodayHeadlineZanView;
import com.ixnefen.app.toutiao.view.UDouView;
import com.ixnefen.app.toutiao.webviewUtis.MyWebViewChrome;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻详情页
 */
public class DetailActivity extends TopBaseActivity implements View.OnClickListener,
        ShareDialog.shareListener, DetailRecycleAdapter.MyWebViewListener,
        OnRecyclerViewItemClickListener {
    private static final int REQUEST_ENLARGE_CODE = 1;//放大图片页对应的请求码
    private static final int REQUEST_CODE = 10;//跳转回复页对应的请求码
    private static final String OPMODE_ZAN = "1";//点赞
    private static final String OPMODE_CANCEL_ZAN = "2";//取消赞
    /**
     * Negative id stamped on every user built by createCommentUser, so those users carry a fixed
     * marker id.
     */
    private static final int FALSE_COMMENT_ID = -100;
    /**
     * Reward dialog shown by showUdou; dismissLoading sets it back to null so the next reward
     * builds a new dialog with its own tip text.
     */
    public LoadingDialog mLoading;
    private LinearLayout ll_bottom;
    /**
     * Rebuilt on every share tap by shareDialog and closed by dissShareDialog once a share target
     * is picked.
     */
    public ShareDialog mShareDialog;

    /**
     * Weibo single-sign-on handler; it is passed to ShareSdk when sharing and fed results from
     * onActivityResult.
     */
    private SsoHandler mSsoHandler;
    private EmptyLayout emptyLayout;

    private LinearLayout backBtn;
    private LinearLayout shareTop;
    private LinearLayout shareClick;
    private ImageView iv_share;
    private ImageView info;
    private ImageView shareButton;
    /**
     * Image URLs of the article, null until the content arrives; the first entry becomes the share
     * image.
     */
    private String[] picture = null;
    /**
     * Like state as text: "-1" until the content loads, then the server's value, where 0 shows the
     * gray heart and 1 the red one; parsed with Integer.valueOf wherever it is checked.
     */
    private String state = "-1";
    /**
     * Article key from the intent, replaced by an empty string when absent; it keys the content,
     * ads, comment, like and reward requests.
     */
    private String uniqueKey;
    private String lastId;
    /**
     * Article tag from the content, sent with like requests and to the reply screen.
     */
    private String tag;

    /**
     * Progress dialog shown while the share image downloads; created on first use and reused after
     * that.
     */
    private CircleLoadingDialog circleLoadingDialog;
    /**
     * Share title, image, link and text, first filled by createShareParam and read by
     * setShareConfig.
     */
    private String shareTitle;
    private String shareImageUrl;
    private String shareUrl;
    private String shareContent;
    /**
     * Entry source from the intent: "bigV" and "comment" decide which serialized list is read and
     * later forwarded to the picture viewer, and "push" switches isRecommend to "3".
     */
    private String from;
    /**
     * Author name of the loaded article, used to match SubscribeEvents and to open the author
     * page.
     */
    private String realname;

    private com.jcodecraeer.xrecyclerview.XRecyclerView recyclerView;
    private DetailRecycleAdapter detailAdapter;
    private LinearLayout sendCommentBtn;
    private ImageView redHeard;
    private LinearLayout heartClick;
    private LinearLayout commentScroll;

    /**
     * Type value that createCommentUser checks to turn on the like-count display for a user.
     */
    private String USER_LIST_TYPE_ZAN_NUM = "showZan";
    /**
     * True while a like request is in flight; each like callback clears it, and sendZanRequest
     * turns taps away with a toast meanwhile.
     */
    private boolean zaning;

    /**
     * Copied from the loaded content; the value "2" lets onDestroy hand playing audio over through
     * a MusicEvent.
     */
    private String flag = "0";
    /**
     * Sent with analytics events; stays "1" unless initData saw a push entry.
     */
    private String isRecommend = "1";
    /**
     * List position from the intent, forwarded unchanged to the picture viewer.
     */
    private int positionList;
    private List<BigVArticleModel> listArticle;
    private List<TodayHeadlineListModel> listModels;

    /**
     * Lets only the first non-empty comment batch mark its top item with a divider.
     */
    private boolean isFirstCommentList = true;
    /**
     * Title-row model built in createTitleLayout; subscribeAuthor changes its subscribe flag in
     * place and refreshes the list.
     */
    private DetailTitleModel titleModel;
    /**
     * Progress value that counts as fully loaded; it is both the bar's maximum and the test in
     * progress().
     */
    private int maxProgress = 100;
    private FrameLayout frame_detail;
    private RelativeLayout pager4;
    private ProgressBar pb_progressbar;
    private ImageView iv_four;
    private LinearLayout ll_detail_parent;
    private LinearLayout ll_detail;
    /**
     * Extended content text from the article, forwarded to the picture viewer.
     */
    private String contextTend;

    private MyWebViewChrome myWebViewChrome;
    /**
     * View handed over through fullScreen; onConfigurationChanged swaps it with frame_detail.
     */
    private View view = null;
    private MaterialDialog materialDialog;

    /**
     * Loaded article, set in setHeader; like, share and picture-viewer code read it.
     */
    TodayHeadlineContentModel todayHeadlineContentModel;

    /**
     * Audio seconds counter; created in onCreate but started only by the first play click, because
     * a Thread can be started once.
     */
    private TimeThread time;

    /**
     * Created while the activity is constructed on the main thread, so its delayed tasks run on
     * the UI thread.
     */
    private Handler handler = new Handler();
    private MusicPlayModel musicInfo; //音频信息
    private boolean musicPlay = false; //音频是否在播放
    private boolean isFirstPlay = true; //是否是第一次播放
    private int timeCount = 0; //音频当前的播放时间
    private int currTime = 0; //暂停时的播放时间
    private boolean isFirstReturn = true; //是否是初次返回音频信息
    private int isSubscribeAuthor = 0; //是否订阅作者
    /**
     * Set to true once the content callback has built the page.
     */
    private boolean bIsLoadCompleted;

    /**
     * The steps run in this order for a reason: setThem fills theme and size before the HTML is
     * built, initData sets uniqueKey before any request uses it, and initView binds the views that
     * the content callback touches, so requestComment comes last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSsoHandler = new SsoHandler
                (this, new AuthInfo(this, AppKey.WEIBO_APP_KEY, AppKey.WEIBO_REDIRECT_URL, AppKey.SCOPE));
        Log.d("========", "====" + AppKey.WEIBO_APP_KEY + "===" + AppKey.WEIBO_REDIRECT_URL + "====" + AppKey.SCOPE);
        setPageName("新闻详情页");
        // Registered before any request, so subscription and weixin share events reach the
        // @Subscribe methods; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_detail);
        SlideLayout slideLayout = new SlideLayout(this);
        slideLayout.bindActivity(this);

        // Not started here; the music branch of onItemClick starts it on the first play.
        time = new TimeThread();
        setThem();
        initData();
        initView();
        requestComment();
    }

    /**
     * Theme index and font size passed to WebUtils.getHtml when the article HTML is built; setThem
     * overwrites these defaults.
     */
    private int themes = 0;
    private int sizes = 16;

    /**
     * Reads the "configs" preferences. A stored theme of 1 selects theme 1 and any other value
     * selects 0. A size of "large" gives 20, "small" gives 14, and "middle" or any unknown string
     * gives 16.
     */
    private void setThem() {
        //获取主题和字体样式
        SharedPreferences spf = getSharedPreferences("configs", MODE_PRIVATE);
        if (spf.getInt("theme", 0) == 1) {
            themes = 1;
        } else {
            themes = 0;
        }
        String size = spf.getString("size", "middle");

        switch (size) {
            case "large":
                sizes = 20;
                break;
            case "small":
                sizes = 14;
                break;
            default:
                sizes = 16;
                break;
        }
    }

    //进行页面初始化
    private void initView() {
        //网络异常后的替换布局
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setLoadingAnim(new LoadingAnimImpl());
        //返回键
        backBtn = (LinearLayout) findViewById(R.id.tab_bar_back);
        backBtn.setOnClickListener(this);
        ImageView back = (ImageView) findViewById(R.id.btn_back);
        // Back icon and title text and color come from app-wide settings on ToutiaoApp, not from
        // the layout.
        back.setImageResource(ToutiaoApp.getInstance().getDetailBack());

        TextView title = (TextView) findViewById(R.id.tab_bar_text);
        title.setText(ToutiaoApp.getInstance().getDetailTitle());
        title.setTextColor(getResources().getColor(ToutiaoApp.getInstance().getDetailTitleColor()));
        //分享键
        shareTop = (LinearLayout) findViewById(R.id.tab_bar_share);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        shareTop.setOnClickListener(this);
        //详情内容和评论列表页显示的区域
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Pull-to-refresh and load-more are both off, so the list changes only when this activity
        // adds rows.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        detailAdapter = new DetailRecycleAdapter(this);
        recyclerView.setAdapter(detailAdapter);
        detailAdapter.setOnItemClickListener(this);
        // A long press opens the reply screen aimed at the pressed comment, or the login flow when
        // signed out; the cast assumes the adapter reports long clicks with a comment model.
        detailAdapter.setOnRecyclerViewItemLongClickListener(new OnRecyclerViewItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, Object data, String type) {
                if (UserInfoUtils.unLoginTrip()) {
                    gotoLoginActivity();
                } else {
                    gotoReplayActivity("replay_comment",
                            (TodayHeadlineCommentModel) data);
                }
            }
        });
        //跳转回复页的入口
        sendCommentBtn = (LinearLayout) findViewById(R.id.llLayout);
        sendCommentBtn.setOnClickListener(this);
        //点赞
        redHeard = (ImageView) findViewById(R.id.redHeard);
        info = (ImageView) findViewById(R.id.info);
        shareButton = (ImageView) findViewById(R.id.share);
        heartClick = (LinearLayout) findViewById(R.id.heartClick);
        commentScroll = (LinearLayout) findViewById(R.id.commentScroll);
        shareClick = (LinearLayout) findViewById(R.id.shareClick);

        //底部操作栏，加载前先隐藏
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // Share icon and bottom bar stay hidden until progress() reports that the page is loading.
        iv_share.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);

        ll_detail_parent = (LinearLayout) findViewById(R.id.ll_detail_parent);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        frame_detail = (FrameLayout) findViewById(R.id.frame_detail);
        pb_progressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
        pager4 = (RelativeLayout) findViewById(R.id.pager4);
        iv_four = (ImageView) findViewById(R.id.iv_four);
        pb_progressbar.setMax(maxProgress);
        // The adapter reports web-view events back here: load progress, full-screen requests, the
        // WebView itself and audio data from the page.
        detailAdapter.setOnWebViewListener(this);
        heartClick.setOnClickListener(this);
        commentScroll.setOnClickListener(this);
        shareClick.setOnClickListener(this);
    }

    //初始化数据，设置默认值并取得外部传进的值
    private void initData() {
        // Reads the entry extras. The key, lastId, source and list position come straight from the
        // intent, and the source then picks which serialized list is read.
        uniqueKey = this.getIntent().getStringExtra("uniquekey");
        lastId = this.getIntent().getStringExtra("lastId");
        from = getIntent().getStringExtra("from");
        positionList = getIntent().getIntExtra("position", 0);
        // Only "bigV" and "comment" entries carry a list; for any other source both lists stay
        // null.
        if ("bigV".equals(from)) {
            listArticle = (List<BigVArticleModel>) getIntent().getSerializableExtra("listArticle");
        } else if ("comment".equals(from)) {
            listModels = (List<TodayHeadlineListModel>) getIntent().getSerializableExtra("list");
        }
        L.d("listModel--->--- position:" + positionList);
        if ("push".equals(from)) {
            isRecommend = "3";
        }
        // A missing key becomes an empty string so later equals calls and requests get a non-null
        // value.
        if (uniqueKey == null) {
            uniqueKey = "";
        }

        // lastId ends as "0" whatever the intent carried; this value goes to the comment-list
        // request and to the login broadcast.
        lastId = "0";
    }

    //进行新闻详情的请求
    private void requestComment() {
        // Fetches the article. The success callback drives the rest of the page build (rows, like
        // state, ads and then comments), and the error callback shows the deleted-article dialog.
        TodayHeadlinePresenterImpl request = new TodayHeadlinePresenterImpl(new TodayHeadlineView() {
            @Override
            public void showTodayHeadlineContent(final TodayHeadlineContentModel todayHeadlineContentModel) {
                // Empty content means the article is gone: checkNews shows a dialog that closes
                // the page, and nothing else is built.
                if (!checkNews(todayHeadlineContentModel.getContext())) {
                    contextTend = todayHeadlineContentModel.getContextextend();

                    setHeader(todayHeadlineContentModel);
                    flag = todayHeadlineContentModel.getFlag();
                    // Ads are requested only after the title and web rows exist, so ad rows, and
                    // after them comments, are appended below those rows.
                    requestDetailAds();
                    detailAdapter.notifyDataSetChanged();
                    state = todayHeadlineContentModel.getState();
                    // Sets the heart to match the server's like state; any value other than 0 or 1
                    // leaves the layout's default.
                    if (Integer.valueOf(state) == 0) {
                        redHeard.setBackgroundResource(R.drawable.gray_heart);
                    } else if (Integer.valueOf(state) == 1) {
                        redHeard.setBackgroundResource(R.drawable.red_heart);
                    }
                    // A positive reward change shows the "+1" reward dialog after a 200 ms delay,
                    // once the list refresh above has been posted.
                    if (todayHeadlineContentModel.getUdouChange() > 0) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showUdou("优豆增加1", "+1");
                            }
                        }, 200);
                    }

                    bIsLoadCompleted = true;
                    // 统计点击
                    if ("push".equals(from)) {
                        AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面")
                                .action("1")
                                .setButton_type("1").setButton_name("新闻详情")
                                .setArticle_id(todayHeadlineContentModel.getUniquekey())
                                .setArticle_url(todayHeadlineContentModel.getUrl())
                                .setArticle_title(todayHeadlineContentModel
                                        .getTitle())
                                .setArticle_type(todayHeadlineContentModel.getTag())
                                .setArticle_picurl(todayHeadlineContentModel.getPicurl())
                                .setArticle_key(todayHeadlineContentModel.getTag())
                                .setTitle_key(todayHeadlineContentModel.getTitle())
                                .setIs_recommend(isRecommend)
                                .build().submit();
                    }

                    // Reports reading depth once per article. The summed scroll distance is
                    // compared with fractions of the list's own height, and each band is reported
                    // at most once.
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                        // Per-listener flags, one for each depth band; once a band is sent it is
                        // never sent again.
                        boolean isSubmitedy25 = false;
                        boolean isSubmitedy50 = false;
                        boolean isSubmitedy75 = false;
                        boolean isSubmitedy100 = false;

                        // Running sum of every vertical delta, that is, how far the list has moved
                        // down from its top; scrolling back up lowers it.
                        int dyTemp;

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            // After all four bands are sent, later scroll events do no work.
                            if (!(isSubmitedy25 && isSubmitedy50 && isSubmitedy75 && isSubmitedy100)) {
                                int recyclerViewHeight = recyclerView.getHeight();
                                dyTemp += dy;

                                // Thresholds use integer division. At a height of 1200 they are
                                // 300, 600, 900 and 1200. At 1001 the 75% mark is 1001/4*3 = 250*3
                                // = 750.
                                int y25 = recyclerViewHeight / 4;
                                int y50 = recyclerViewHeight / 2;
                                int y75 = recyclerViewHeight / 4 * 3;
                                int y100 = recyclerViewHeight;

                                // The 25% band runs from a sixth of the height to a quarter (200
                                // to 300 at a height of 1200), with both ends exclusive, so a sum
                                // landing exactly on a boundary reports nothing on that event.
                                if (recyclerViewHeight / 6 < dyTemp && dyTemp < y25) {
                                    // A band is sent only if no higher band has been sent, so a
                                    // fling that first lands in the 75% band skips 25% and 50% for
                                    // good.
                                    if (!(isSubmitedy25 || isSubmitedy50 || isSubmitedy75 || isSubmitedy100)) {
                                        L.d("滑动:25%");
                                        isSubmitedy25 = true;

                                        AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面")
                                                .action("3")
                                                .setButton_type("1").setButton_name("新闻详情")
                                                .setArticle_id(todayHeadlineContentModel.getUniquekey())
                                                .setArticle_url(todayHeadlineContentModel.getUrl())
                                                .setTitle_key(todayHeadlineContentModel.getTitle())
                                                .setArticle_type(todayHeadlineContentModel.getTag())
                                                .setArticle_picurl(todayHeadlineContentModel.getPicurl())
                                                .setArticle_key(todayHeadlineContentModel.getTag())
                                                .setArticle_title(todayHeadlineContentModel.getTitle())
                                                .setIs_recommend(isRecommend)
                                                .setView_place("25")
                                                .build().submit();
                                    }
                                } else if (dyTemp > y25 && dyTemp < y50) {
                                    // Skipped once 50%, 75% or 100% has already been reported.
                                    if (!(isSubmitedy50 || isSubmitedy75 || isSubmitedy100)) {
                                        L.d("滑动:50%");
                                        isSubmitedy50 = true;
                                        AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面")
                                                .action("3")
                                                .setButton_type("1").setButton_name("新闻详情")
                                                .setArticle_id(todayHeadlineContentModel.getUniquekey())
                                                .setArticle_url(todayHeadlineContentModel.getUrl())
                                                .setTitle_key(todayHeadlineContentModel.getTitle())
                                                .setArticle_type(todayHeadlineContentModel.getTag())
                                                .setArticle_picurl(todayHeadlineContentModel.getPicurl())
                                                .setArticle_key(todayHeadlineContentModel.getTag())
                                                .setArticle_title(todayHeadlineContentModel.getTitle())
                                                .setIs_recommend(isRecommend)
                                                .setView_place("50")
                                                .build().submit();
                                    }

                                } else if (dyTemp > y50 && dyTemp < y75) {
                                    // Skipped once 75% or 100% has already been reported.
                                    if (!(isSubmitedy75 || isSubmitedy100)) {
                                        L.d("滑动:75%");
                                        isSubmitedy75 = true;
                                        AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面")
                                                .action("3")
                                                .setButton_type("1").setButton_name("新闻详情")
                                                .setArticle_id(todayHeadlineContentModel.getUniquekey())
                                                .setArticle_url(todayHeadlineContentModel.getUrl())
                                                .setTitle_key(todayHeadlineContentModel.getTitle())
                                                .setArticle_type(todayHeadlineContentModel.getTag())
                                                .setArticle_picurl(todayHeadlineContentModel.getPicurl())
                                                .setArticle_key(todayHeadlineContentModel.getTag())
                                                .setArticle_title(todayHeadlineContentModel.getTitle())
                                                .setIs_recommend(isRecommend)
                                                .setView_place("75")
                                                .build().submit();
                                    }

                                } else if (dyTemp > y75 && dyTemp < y100) {
                                    // Last band; once it is set, the guard at the top stops all
                                    // further checks.
                                    if (!isSubmitedy100) {
                                        L.d("滑动:100%");
                                        isSubmitedy100 = true;
                                        AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面")
                                                .action("3")
                                                .setButton_type("1").setButton_name("新闻详情")
                                                .setArticle_id(todayHeadlineContentModel.getUniquekey())
                                                .setArticle_url(todayHeadlineContentModel.getUrl())
                                                .setTitle_key(todayHeadlineContentModel.getTitle())
                                                .setArticle_type(todayHeadlineContentModel.getTag())
                                                .setArticle_picurl(todayHeadlineContentModel.getPicurl())
                                                .setArticle_key(todayHeadlineContentModel.getTag())
                                                .setArticle_title(todayHeadlineContentModel.getTitle())
                                                .setIs_recommend(isRecommend)
                                                .setView_place("100")
                                                .build().submit();
                                    }

                                }
                            }
                        }

                    });
                }
            }

            @Override
            public void showLoading(String s) {
                // EmptyLayout shows a loading state until the first web progress update hides it
                // in progress().
                emptyLayout.showLoading();
            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String s) {
                // Any server error is treated like an empty article and shows the deleted-article
                // dialog.
                checkNews("");
            }

            @Override
            public void showException(String s) {

            }

            @Override
            public void showNetError() {

            }
        });
        Log.d("====", "==" + uniqueKey);
        request.getContent(uniqueKey);
    }

    /**
     * Stores the model and tag, then appends rows in this order: title, article HTML and, when
     * comments are enabled, the like list. It finishes by refreshing the list and preparing share
     * data.
     */
    private void setHeader(TodayHeadlineContentModel todayHeadlineContentModel) {
        this.todayHeadlineContentModel = todayHeadlineContentModel;
        tag = todayHeadlineContentModel.getTag();
        createTitleLayout(todayHeadlineContentModel);
        String context = todayHeadlineContentModel.getContext();
        picture = todayHeadlineContentModel.getPicurlStrs();
        // Picture URLs in the HTML are rewritten before rendering; see regexContent.
        context = regexContent(context, picture);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels goes into the generated HTML together with the theme and font
        // size.
        int width = wm.getDefaultDisplay().getWidth();
        createWebLayout(WebUtils.getHtml(context, width, "Roboto", themes, sizes));
        // The like list is part of the comment area, so it only appears when the app has comments
        // turned on.
        if (ToutiaoApp.getInstance().isDetailCommentShow()) {
            createUserListLayout(todayHeadlineContentModel);
        }
        detailAdapter.notifyDataSetChanged();
        createShareParam(todayHeadlineContentModel);
    }

    //新闻详情标题布局
    private void createTitleLayout(TodayHeadlineContentModel todayHeadlineContentModel) {
        // Copies the author, time, subtitle, source and subscribe flags into a title model and
        // wraps it in a row of detail type 1.
        titleModel = new DetailTitleModel();
        titleModel.setUser(todayHeadlineContentModel.getUserInfo());
        titleModel.setCreateTime(todayHeadlineContentModel.getCreatetime());
        titleModel.setTopTitlesub(todayHeadlineContentModel.getTitlesub());
        titleModel.setTopTitleWhere(todayHeadlineContentModel.getNetorg());
        titleModel.setIsSubscribe(todayHeadlineContentModel.getIsSubscribe());
        titleModel.setIsAuthor(todayHeadlineContentModel.getIsAuthor());
        TodayHeadlineCommentModel data = new TodayHeadlineCommentModel();
        data.setTitleModel(titleModel);
        data.setDetailType(1);
        // Assumes the content always carries user info; the name is kept to match SubscribeEvents
        // and to open the author page.
        realname = todayHeadlineContentModel.getUserInfo().getRealname();
        detailAdapter.addData(data);
    }

    /**
     * 订阅状态更改后的监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeAuthor(SubscribeEvent event) {
        // Updates the title row only for the shown author, so events about other authors are
        // ignored; before content loads titleModel is null and events are dropped.
        if (titleModel != null && TextUtils.equals(realname, event.realname)) {
            titleModel.setIsSubscribe(event.isSubscribe);
            detailAdapter.notifyDataSetChanged();
        }
    }

    //新闻详情html布局
    private void createWebLayout(String html) {
        // Article body row: detail type 2 holding the full HTML string.
        TodayHeadlineCommentModel data = new TodayHeadlineCommentModel();
        data.setHtml(html);
        data.setDetailType(2);

        detailAdapter.addData(data);
    }

    //点赞用户列表布局
    private void createUserListLayout(TodayHeadlineContentModel todayHeadlineContentModel) {
        // Adds a detail type 4 row only when at least one user liked the article. The displayed
        // count is never below 5: a count of 3 becomes 5, while 12 stays 12.
        List<User> users = todayHeadlineContentModel.getUsers();
        if (users != null && users.size() > 0) {
            TodayHeadlineCommentModel data = new TodayHeadlineCommentModel();
            data.setUsers(users);
            if (todayHeadlineContentModel.getZanCount() <= 5) {
                data.setZanNum(5);
            } else {
                data.setZanNum(todayHeadlineContentModel.getZanCount());
            }
            data.setDetailType(4);
            detailAdapter.addData(data);
        }
    }

    //分享参数的设置
    private void createShareParam(TodayHeadlineContentModel todayHeadlineContentModel) {
        // Title doubles as share text. The image is the first article picture or a fixed default
        // when the article has none.
        String title = todayHeadlineContentModel.getTitle();
        shareTitle = title;
        if (picture != null) {
            shareImageUrl = picture[0];
        } else {
            shareImageUrl = "http://static.cdn.example/app_static/image/news/default.jpg ";
        }
        shareUrl = todayHeadlineContentModel.getShareUrl();
        shareContent = title;

        // Starts a decoded-image fetch for the share image when the page loads, so the later
        // download in downLoadImage asks the pipeline for the same URI.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(shareImageUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        // The bitmap is ignored here; BaseBitmapDataSubscriber releases it after the callback
        // returns, so this fetch only loads the image into Fresco's pipeline.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // No need to do any cleanup.
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    //详情页广告请求
    private void requestDetailAds() {
        // Fetches ads for the article, turns them into detail type 3 rows and then starts the
        // comment request. Both a non-null result and an error lead to requestCommentList.
        DetailAdsImpl requestAds = new DetailAdsImpl(new DetailAdsView() {
            @Override
            public void showDetailAds(DetailAdsModel ads) {
                if (ads != null) {
                    List<DetailAdsModel.TextOrImageAds> list = new ArrayList<>();
                    List<DetailAdsModel.TextOrImageAds> textOrImageAds = ads.getImageTextList();
                    List<DetailAdsModel.TextList> textAds = ads.getTextList();
                    // Each image/text ad is marked adType 1 and logs a view event: link type 1
                    // sends its link as URL and its id as article id, link types 2 and 3 send the
                    // link value as article id, and other types log nothing.
                    for (DetailAdsModel.TextOrImageAds item : textOrImageAds) {
                        item.setAdType(1);
                        list.add(item);
                        if (item.getLinkType() == 1) {
                            AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面")
                                    .action("7")
                                    .setButton_type("13")
                                    .setButton_name("文字广告")
                                    .setArticle_id(String.valueOf(item.getId()))
                                    .setArticle_url(item.getLinkVal())
                                    .setArticle_title(item.getTitle())
                                    .setArticle_picurl(item.getPicurl())
                                    .build().submit();
                        } else if (item.getLinkType() == 2 || item.getLinkType() == 3) {
                            AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面")
                                    .action("7")
                                    .setButton_type("13")
                                    .setButton_name("文字广告")
                                    .setArticle_id(item.getLinkVal())
                                    .setArticle_title(item.getTitle())
                                    .setArticle_picurl(item.getPicurl())
                                    .build().submit();
                        }
                    }
                    // Text ads get adType 2, and only the first gets its tip flag; they are not
                    // rows of their own.
                    if (textAds != null) {
                        for (int i = 0; i < textAds.size(); i++) {
                            DetailAdsModel.TextList item = textAds.get(i);
                            if (i == 0) {
                                item.setShowTrip(true);
                            }
                            item.setAdType(2);
                        }
                    }
                    // Only the first ad row draws the divider line above the ad block.
                    if (list.size() > 0) {
                        list.get(0).setShowLine(true);
                    }
                    // One row per image/text ad. A fresh model has no text list, so every row gets
                    // the whole text-ad list when one exists; with no image/text ads the text ads
                    // add nothing to the list.
                    for (DetailAdsModel.TextOrImageAds item : list) {
                        TodayHeadlineCommentModel data = new TodayHeadlineCommentModel();
                        if (textAds != null && data.getTextList() == null) {
                            data.setTextList(textAds);
                            data.setNewsData(2);
                        }
                        data.setDetailType(3);
                        data.setAdsData(item);
                        // This call comes after the optional setNewsData(2), so every ad row ends
                        // with newsData 1.
                        data.setNewsData(1);
                        detailAdapter.addData(data);
                    }
                    // Comments load only after ad rows are added, which keeps them below the ads.
                    requestCommentList();
                }
            }

            @Override
            public void showLoading(String message) {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String s) {
                // A failed ad request still loads comments, so an ad error does not hide the
                // comment section.
                requestCommentList();
            }

            @Override
            public void showException(String s) {

            }

            @Override
            public void showNetError() {

            }
        });
        requestAds.getDetailAds(uniqueKey);
    }

    //详情页评论列表请求
    private void requestCommentList() {
        // Does nothing when the app has comments turned off. Otherwise it asks for comments after
        // lastId and appends them; when the list is empty or the request fails, a placeholder row
        // appears unless the adapter already holds comments.
        if (ToutiaoApp.getInstance().isDetailCommentShow()) {
            TodayHeadlineCommentPresenterImpl co = new TodayHeadlineCommentPresenterImpl(
                    new TodayHeadlineCommentView() {
                        @Override
                        public void showTodayHeadlineCommentList(List<TodayHeadlineCommentModel> todayHeadlineCommentList) {
                            // An empty page adds the placeholder row only when the adapter has no
                            // comments yet, so repeated empty replies never stack placeholders.
                            if (todayHeadlineCommentList.size() == 0) {
                                if (detailAdapter.getCommentListNum() == 0) {
                                    detailAdapter.addFalseData(createTodayHeadlineCommentModel());
                                }
                            } else {
                                // Only the first non-empty batch gets a divider on its top item;
                                // later batches join the list without one.
                                if (isFirstCommentList) {
                                    isFirstCommentList = false;
                                    if (todayHeadlineCommentList.size() > 0) {
                                        todayHeadlineCommentList.get(0).setShowLine(true);
                                    }
                                }
                                detailAdapter.addDatas(todayHeadlineCommentList);
                            }
                            detailAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void showLoading(String message) {
                        }

                        @Override
                        public void hideLoading() {
                        }

                        @Override
                        public void showError(String s) {
                            if (detailAdapter.getCommentListNum() == 0) {
                                detailAdapter.addFalseData(createTodayHeadlineCommentModel());
                            }
                        }

                        @Override
                        public void showException(String s) {
                        }

                        @Override
                        public void showNetError() {
                        }
                    });
            co.getCommentList(lastId, uniqueKey);
        }
    }

    /**
     * Returns true when the content is empty, after showing a dialog that cannot be closed by an
     * outside touch and whose button closes the page; returns false otherwise.
     */
    private boolean checkNews(String con) {
        boolean isTrip = false;
        if (TextUtils.isEmpty(con)) {
            isTrip = true;
            materialDialog = new MaterialDialog(this);
            materialDialog.setTitle("提示");
            materialDialog.setMessage("此文章已删除");
            materialDialog.setCanceledOnTouchOutside(false);
            materialDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    materialDialog.dismiss();
                    finish();
                }
            });
            // show() can throw when the activity window is already gone, so the failure is only
            // logged.
            try {
                materialDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isTrip;
    }

    /**
     * Forwards activity pause and resume to the article WebView so its page processing follows the
     * activity; before the adapter hands over the WebView nothing happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Activity routes startActivity through this method as well, so every screen opened from here
     * gets the same custom transition.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
    }

    /**
     * The same transition plays when this page closes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
    }

    /**
     * For each non-empty picture URL that is not an mp3, every occurrence in the HTML is replaced
     * by the bundled default icon asset followed by an xSrc attribute holding the original URL.
     * For example, src="P" becomes src="<default icon asset>" xSrc="P". The page therefore first
     * shows the placeholder, and the real URL stays readable in xSrc.
     */
    private String regexContent(String url, String[] pic) {
        String context = url;
        if (pic != null) {
            for (String s : pic) {
                if (!"".equals(s)) {
                    if (s.indexOf(".mp3") == -1) {
                        context = context.replace(s, "file:///android_asset/web_default_icon.png" + "\" xSrc=\"" + s);
                    }
                }
            }
        }
        return context;
    }

    /**
     * Builds a user carrying the FALSE_COMMENT_ID marker; for the "showZan" type it also turns on
     * count display with the given like count.
     */
    private User createCommentUser(String type, int zanNum) {
        User user = new User();
        if (USER_LIST_TYPE_ZAN_NUM.equals(type)) {
            user.setShowNum(true);
            user.setZanNum(zanNum);
        }
        user.setUserId((long) FALSE_COMMENT_ID);
        return user;
    }

    /**
     * Routes taps on the back button, the comment entry, the heart, both share buttons and the
     * comment shortcut. Commenting and liking first send signed-out users to login.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_bar_back) {
            finish();
            if (!bIsLoadCompleted) {

            }
        } else if (v.getId() == R.id.llLayout) {
            //跳转回复页面
            if (UserInfoUtils.unLoginTrip()) {
                gotoLoginActivity();
            } else {
                gotoReplayActivity("comment", null);
            }
        } else if (v.getId() == R.id.heartClick) {
            //点赞
            if (UserInfoUtils.unLoginTrip()) {
                gotoLoginActivity();
            } else {
                sendZanRequest();
            }
        } else if (v.getId() == R.id.shareClick || v.getId() == R.id.tab_bar_share) {
            //分享
            shareDialog();
        } else if (v.getId() == R.id.tab_bar_back) {
            finish();
        } else if (v.getId() == R.id.commentScroll) {
            if (detailAdapter != null) {
                // Scrolls toward the end of the list, where comment rows are appended.
                recyclerView.smoothScrollToPosition(detailAdapter.getItemCount() + 4);
            }
        }
    }

    /**
     * Weibo SSO results are passed on only when the result is OK; after that the request code
     * decides between the picture viewer and the reply screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null && resultCode == RESULT_OK) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case REQUEST_ENLARGE_CODE:
                // The picture viewer returns result code 1 with an intent for another article;
                // when its key differs from this one, that intent is reused to open a new detail
                // page and this one closes.
                if (resultCode == 1) {
                    if (!uniqueKey.equals(data.getStringExtra("uniquekey"))) {
                        data.setClass(this, DetailActivity.class);
                        startActivity(data);
                        finish();
                    }
                }
                break;
            case REQUEST_CODE:
                // The reply screen returns the new comment. If the placeholder row is showing, it
                // is removed and the new comment takes its divider; then the comment is appended
                // at the end.
                if (data != null) {
                    TodayHeadlineCommentModel commentModel = (TodayHeadlineCommentModel) data.getSerializableExtra("commentContent");
                    TodayHeadlineCommentModel falseData = detailAdapter.getFalseData();
                    if (falseData != null && falseData.isFalseData()) {
                        detailAdapter.getAllListData().remove(falseData);
                        commentModel.setShowLine(true);
                    }
                    detailAdapter.addData(commentModel);
                    detailAdapter.notifyDataSetChanged();
                    // Scrolling waits 100 ms so the list can lay out the appended comment first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.smoothScrollToPosition(detailAdapter.getItemCount());
                        }
                    }, 100);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Placeholder comment row shown when there are no comments yet; it is flagged as false data so
     * a real reply can find and remove it.
     */
    private TodayHeadlineCommentModel createTodayHeadlineCommentModel() {
        TodayHeadlineCommentModel data = new TodayHeadlineCommentModel();
        data.setShowLine(true);
        data.setFalseData(true);
        return data;
    }

    //分享对话框显示事件
    private void shareDialog() {
        // A new dialog is built for each tap, and its link is the share URL taken from the
        // content.
        mShareDialog = new ShareDialog(this);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setShareListener(this);
        mShareDialog.setUrl(shareUrl);
        mShareDialog.show();
    }

    //分享对话框关闭事件
    private void dissShareDialog() {
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    //显示正在分享对话框
    private void showCircelDialog() {
        // Created on first use, closable by an outside touch, and reused by later shares.
        if (circleLoadingDialog == null) {
            circleLoadingDialog = new CircleLoadingDialog(this);
            circleLoadingDialog.setCanceledOnTouchOutside(true);
        }
        circleLoadingDialog.show();
    }

    //关闭正在分享对话框
    private void dissCircelDialog() {
        if (circleLoadingDialog != null && circleLoadingDialog.isShowing()) {
            circleLoadingDialog.dismiss();
        }
    }

    /**
     * 获取微信分享成功后添加优豆
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weixinShareAddUdou(WeixinShareEvent event) {
        if (!UserInfoUtils.unLoginTrip()) {
            setShareUdou();
        }
    }

    private void setShareUdou() {
        // The reward request is keyed by the article and the "weixin" source. Only a positive
        // change from the server shows the "+5" dialog, and the failure callbacks do nothing.
        UDouimpl uDouimpl = new UDouimpl(new UDouView() {
            @Override
            public void showUDou(UDouModel uDouModel) {
                if (NumberUtils.transformatInt(uDouModel.getUdouChange()) > 0) {
                    showUdou("优豆增加5", "+5");
                }
            }

            @Override
            public void showLoading(String message) {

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
        });
        uDouimpl.udouRequest(uniqueKey, "weixin");
    }


    /**
     * Blocks a second tap while a like request is in flight. Otherwise it flips the heart at once
     * and sends "1" to like when state is 0, or "2" to unlike when state is 1. The server's reply
     * then sets the real state.
     */
    private void sendZanRequest() {
        if (!this.zaning) {
            if (Integer.valueOf(state) == 0) {
                redHeard.setBackgroundResource(R.drawable.red_heart);
                requestZan(OPMODE_ZAN);
            } else if (Integer.valueOf(state) == 1) {
                redHeard.setBackgroundResource(R.drawable.gray_heart);
                requestZan(OPMODE_CANCEL_ZAN);
            }
            // Set after either branch, and cleared only by a requestZan callback.
            zaning = true;
        } else {
            ShowUtils.show(this, "请过会在来吧");
        }
    }

    /**
     * Sends the like or unlike request. The success callback takes the new state from the server,
     * shows a +1 or -1 reward when the reward changed by exactly 1, and logs the like; every
     * failure callback just clears zaning.
     */
    private void requestZan(String op) {
        TodayHeadlineZanImpl requestZan = new TodayHeadlineZanImpl(new TodayHeadlineZanView() {
            @Override
            public void showTodayHeadlineZan(ZanModel zanModel) {
                zaning = false;
                // The server's state replaces the value set optimistically in sendZanRequest, so
                // the next tap toggles from the confirmed state.
                state = String.valueOf(zanModel.getNewState());
                if (zanModel.getUdouChange() == 1) {
                    showUdou("优豆增加1", "+1");
                } else if (zanModel.getUdouChange() == -1) {
                    showUdou("优豆减少1", "-1");
                }

                AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面")
                        .action("1")
                        .setButton_type("8").setButton_name("点赞")
                        .setArticle_id(String.valueOf(uniqueKey))
                        .setArticle_url(todayHeadlineContentModel.getUrl())
                        .setTitle_key(todayHeadlineContentModel.getTitle())
                        .setArticle_type(todayHeadlineContentModel.getTag())
                        .setArticle_picurl(todayHeadlineContentModel.getPicurl())
                        .setArticle_key(todayHeadlineContentModel.getTitle())
                        .setArticle_title(todayHeadlineContentModel.getTitle())
                        .setState(state)
                        .build().submit();
            }

            @Override
            public void showLoading(String message) {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String s) {
                zaning = false;
            }

            @Override
            public void showException(String s) {
                zaning = false;
            }

            @Override
            public void showNetError() {
                zaning = false;
            }

        });
        requestZan.setZanRequest(uniqueKey, tag, op);
    }

    /**
     * Shows the reward animation for one second unless the page is closing. A dialog that is still
     * showing is reused with its original tip, because the tip is only set when the dialog is
     * built; for example, a second reward within that second keeps the first text.
     */
    private void showUdou(String tip, String addNumStr) {
        if (!isFinishing()) {
            try {
                if (mLoading == null) {
                    mLoading = new LoadingDialog(this, new DialogUBean(this, tip));
                    mLoading.setCancelable(false);
                    mLoading.setCanceledOnTouchOutside(false);
                }
                mLoading.show();
                // startY takes the amount text shown in the animation, for example "+1".
                mLoading.startY(addNumStr);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                }, 1000);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nulling the field makes the next showUdou build a new dialog with the new tip.
     */
    public void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        mLoading = null;
    }

    //(回复页面或者回复某人)页面跳转
    private void gotoReplayActivity(String type, @Nullable TodayHeadlineCommentModel data) {
        Intent intent = new Intent(this, ReplyCommentActivity.class);
        if ("comment".equals(type)) {
            intent.putExtra("type", type);
            intent.putExtra("headlineId", uniqueKey);
            intent.putExtra("parentId", 0L);
            intent.putExtra("picurl", "");
            intent.putExtra("tag", tag);
            startActivityForResult(intent, REQUEST_CODE);
        } else if ("replay_comment".equals(type) && data != null) {
            intent.putExtra("type", type);
            intent.putExtra("headlineId", uniqueKey);
            intent.putExtra("parentId", data.getId());
            intent.putExtra("picurl", "");
            intent.putExtra("tag", tag);
            intent.putExtra("userName", data.getRealname());
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    //分享对应的几种情况回调
    @Override
    public void share(String type) {
        if (picture != null) {
            shareImageUrl = picture[0];
        } else {
            shareImageUrl = "http://static.cdn.example/app_static/image/news/default.jpg ";
        }
        dissShareDialog();
        downLoadImage(shareImageUrl, type);
    }

    //微信、微博对应的分享形式
    public void setShareConfig(Bitmap bitmap, String type) {
        ShareParams shareParams = new ShareParams();
        if ("com.sylalin.app.intent.action.share.weixin".equals(type)) {
            shareParams.setContent(shareContent + "--" + ToutiaoApp.getInstance().getDetailShareTitle());
            shareParams.setTitle(shareTitle);
        } else if ("com.sylalin.app.intent.action.share.weixin_friend".equals(type)) {
            shareParams.setTitle(shareTitle + "--" + ToutiaoApp.getInstance().getDetailShareTitle());
            shareParams.setContent(shareContent);
        } else if ("com.sylalin.app.intent.action.share.weibo".equals(type)) {
            shareParams.setContent(shareContent + "--" + ToutiaoApp.getInstance().getDetailShareTitle());
            shareParams.setTitle(shareTitle);
        }

        // A downloaded bitmap is saved to a file named after the current time in milliseconds, and
        // that file path replaces shareImageUrl; without a bitmap the app logo is shared.
        if (bitmap != null) {
            shareImageUrl = ImageUtils.saveProductBitmapToFile(String.valueOf(System.currentTimeMillis()), bitmap, this);
            shareParams.setPic(shareImageUrl);
        } else {
            shareParams.setDrawableId(R.drawable.logo);
        }
        L.d("shareUrl:" + shareUrl);
        shareParams.setUrl(shareUrl);

        shareParams.setWhichShare(type);
        shareParams.setMode(5);
        ShareSdk.share(this, shareParams, ToutiaoApp.api, mSsoHandler);
        AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面")
                .action("1")
                .setButton_type("4").setButton_name("分享")
                .setArticle_id(String.valueOf(uniqueKey))
                .setArticle_url(todayHeadlineContentModel.getUrl())
                .setTitle_key(todayHeadlineContentModel.getTitle())
                .setArticle_type(todayHeadlineContentModel.getTag())
                .setArticle_picurl(todayHeadlineContentModel.getPicurl())
                .setArticle_key(todayHeadlineContentModel.getTitle())
                .setArticle_title(todayHeadlineContentModel.getTitle())
                .setShare_item(type)
                .build().submit();
        // Closes the progress dialog that downLoadImage opened.
        dissCircelDialog();
    }

    /**
     * Shows the progress dialog and fetches the image. Both success and failure end in
     * setShareConfig, so a share is sent even when the download fails.
     */
    private void downLoadImage(String url, final String type) {
        showCircelDialog();
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(imageRequest, this);
        // BaseBitmapDataSubscriber releases the bitmap after the callback returns, which is why
        // setShareConfig saves it to a file within the same call; CallerThreadExecutor runs the
        // callback on the thread that delivers the result.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                setShareConfig(bitmap, type);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                setShareConfig(null, type);
            }
        }, CallerThreadExecutor.getInstance());
    }

    //跳转到BrowerActivity
    private void gotoBrowerActivity(String url) {
        // Opens a link in the in-app browser screen in a new task.
        Intent intent = new Intent(this, BrowerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("broweractivity_webview_url", url);
        this.startActivity(intent);
    }

    //跳转到DetailActivity
    private void gotoDetailActivity(String id) {
        // Reuses this page's own intent, so extras such as from, position and the lists carry
        // over; only the key and lastId are replaced. This page stays open underneath.
        Intent intent = this.getIntent();
        intent.setClass(this, DetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("uniquekey", id);
        intent.putExtra("lastId", "0");
        startActivity(intent);
    }

    //跳转到LoginActivity
    private void gotoLoginActivity() {
        // When is_plug is 0 the login screen opens with a marker saying it came from here;
        // otherwise login is requested through a broadcast.
        if (ToutiaoApp.getInstance().getIs_plug() == 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("from", "from_detail");
            startActivity(intent);
        } else {
            registerReceiver();
        }
    }

    private void registerReceiver() {
        // Sends a "top.login" broadcast with the article key and lastId for whatever handles login
        // in that mode; nothing is registered here.
        Intent intent = new Intent();
        intent.setAction("top.login");
        intent.putExtra("name", "login");
        intent.putExtra("uniquekey", uniqueKey);
        intent.putExtra("lastId", lastId);
        sendBroadcast(intent);
    }

    //进入图片放大页面
    private void gotoEnlargPictureActivity(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("http://")) {
                gotoBrowerActivity(url);
            } else if (url.contains("showproductimage://") && picture != null) {
                Intent intent = new Intent(this, EnlargePictureActivity.class);
                if ("bigV".equals(from)) {
                    intent.putExtra("realname", getIntent().getStringExtra("realname"));
                    intent.putExtra("list", (Serializable) listArticle);
                } else if ("comment".equals(from)) {
                    intent.putExtra("page", getIntent().getIntExtra("page", 1));
                    intent.putExtra("tabTitle", getIntent().getStringExtra("tabTitle"));
                    intent.putExtra("firstId", getIntent().getStringExtra("firstId"));
                    intent.putExtra("lastStamptime", getIntent().getStringExtra("lastStamptime"));
                    intent.putExtra("list", (Serializable) listModels);
                }
                intent.putExtra("where", from);
                intent.putExtra("lastId", getIntent().getStringExtra("lastIdArticle"));
                intent.putExtra("pictures", picture);
                intent.putExtra("positionList", positionList);
                intent.putExtra("model", todayHeadlineContentModel);
                intent.putExtra("contextTend", contextTend);
                // Everything after the last "currentIndex=" becomes the position text; for example
                // "...?currentIndex=3" gives "3". Without the marker no screen opens.
                int position = url.lastIndexOf("currentIndex=");
                if (position != -1) {
                    intent.putExtra("position", url.substring("currentIndex=".length() + position));
                    startActivityForResult(intent, REQUEST_ENLARGE_CODE);
                }
            }
        }
    }

    /**
     * 进度滚动事件
     *
     * @param newProgress 当前进度
     */
    @Override
    public void progress(int newProgress) {
        if (newProgress != maxProgress) {
            emptyLayout.hide();
            pb_progressbar.setProgress(newProgress);
            iv_share.setVisibility(View.VISIBLE);
            if (ToutiaoApp.getInstance().isDetailCommentShow()) {
                ll_bottom.setVisibility(View.VISIBLE);
            }
        } else {
            pb_progressbar.setVisibility(View.GONE);
            // The guide appears only while "detail_onetime" is still 0 and the app is not running
            // in plug mode.
            PreferencesUtils pu = new PreferencesUtils("config");
            int one = pu.getInt("detail_onetime", 0);
            if (one == 0 && ToutiaoApp.getInstance().getIs_plug() == 0) {
                pager4.setVisibility(View.VISIBLE);
                showNewUser();
            }
        }
    }

    /**
     * 首次显示第四个引导页
     */
    public void showNewUser() {
        // Tapping the guide image hides it and saves "detail_onetime" as 1, so it never shows
        // again.
        iv_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager4.setVisibility(View.GONE);
                PreferencesUtils pu = new PreferencesUtils("config");
                pu.put("detail_onetime", 1);
                pu.commit();
            }
        });
        // Returning true consumes every touch on the overlay, so the page underneath cannot be
        // used while the guide is up; the image still gets its click first as a child view.
        pager4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    //全屏或还原页面
    @Override
    public void fullScreen(boolean isFull, View view) {
        this.view = view;
        if (isFull) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ll_detail_parent.removeView(frame_detail);
            ll_detail_parent.addView(view);
            ll_detail_parent.setSystemUiVisibility(View.INVISIBLE);
        } else {
            ll_detail_parent.removeView(view);
            ll_detail_parent.addView(frame_detail);
            ll_detail_parent.setSystemUiVisibility(View.VISIBLE);
        }
    }

    //详情内容所在的WebView
    private WebView webView = null;

    @Override
    public void views(WebView view) {
        this.webView = view;
        this.webView.onResume();
    }

    //webview里面添加的js区域音频播放的数据传递
    @Override
    public void webMusic(MusicPlayModel music) {
        this.musicInfo = music;
        L.d("---mymusic---webMusic---" + isFirstReturn);
        if (isFirstReturn) {
            isFirstReturn = false;
            EventBus.getDefault().post(new DownLoadEvent(music));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is null when the adapter never handed one over; the NullPointerException is
        // then logged and cleanup goes on.
        try {
            recyclerView.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Closes every dialog this page may still be showing.
        if (mLoading != null) {
            mLoading.dismiss();
        }
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
        if (circleLoadingDialog != null && circleLoadingDialog.isShowing()) {
            circleLoadingDialog.dismiss();
        }

        // When flag is "2" and audio is playing, the current second count is written into the
        // audio data and posted as a MusicEvent from a new thread, so playback can continue after
        // this page closes.
        if ("2".equals(flag) && musicPlay) {
            if (musicInfo != null) {
                L.d("---mymusic---onDestroy---" + musicInfo + "---" + timeCount);
                musicInfo.setCurrentTime(timeCount);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MusicEvent(true, musicInfo));
                    }
                }).start();
            } else {
                L.d("---mymusic---未得到音频信息");
            }
        }
        // Interrupting ends TimeThread: sleep throws, or throws at the next call if the interrupt
        // lands during the increment. A thread that was never started is not affected.
        time.interrupt();
        EventBus.getDefault().unregister(this);
    }

    /**
     * item点击事件的回调实现
     *
     * @param view 评论列表、标题对应的布局
     * @param data 标题数据或者评论语句
     * @param type 标示（例如：userIcon、empty、ads、title、news、subscribe等)
     */
    @Override
    public void onItemClick(View view, Object data, String type) {
        // Every branch needs non-null data.
        if (data != null) {
            // Author avatar on a comment: signed-in users open that user's footprint page, and
            // signed-out users are sent to login.
            if ("userIcon".equals(type)) {
                if (UserInfoUtils.unLoginTrip()) {
                    gotoLoginActivity();
                } else {
                    Intent intent = new Intent(this, FootPrintActivity.class);
                    intent.putExtra("userid", ((TodayHeadlineCommentModel) data).getUserid());
                    intent.putExtra("realName", ((TodayHeadlineCommentModel) data).getRealname());
                    startActivity(intent);
                }
            } else if ("empty".equals(type)) {
                // Tapping the empty-comment placeholder starts a new top-level comment.
                if (UserInfoUtils.unLoginTrip()) {
                    gotoLoginActivity();
                } else {
                    gotoReplayActivity("comment", null);
                }
            } else if ("web_img_click".equals(type)) {
                gotoEnlargPictureActivity((String) data);
            } else if ("user_list_avatar_click".equals(type)) {
                if (UserInfoUtils.unLoginTrip()) {
                    gotoLoginActivity();
                } else if (data != null) {
                    Intent intent = new Intent(this, FootPrintActivity.class);
                    intent.putExtra("userid", ((User) data).getUserId());
                    intent.putExtra("realName", ((User) data).getRealname());
                    startActivity(intent);
                }
            } else if ("ads".equals(type)) {
                // Ads with link type 1 open their link in the browser and those with type 2 open
                // another article; both log a click, while other link types do nothing.
                TodayHeadlineCommentModel commentModel = (TodayHeadlineCommentModel) data;
                DetailAdsModel.TextOrImageAds textOrImageAds = commentModel.getAdsData();
                if (textOrImageAds != null) {
                    int linkType = textOrImageAds.getLinkType();
                    if (linkType == 1) {
                        gotoBrowerActivity(textOrImageAds.getLinkVal());
                        AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面")
                                .action("1")
                                .setButton_type("13")
                                .setButton_name("广告")
                                .setArticle_id(String.valueOf(textOrImageAds.getId()))
                                .setArticle_url(textOrImageAds.getLinkVal())
                                .setArticle_title(textOrImageAds.getTitle())
                                .build().submit();
                    } else if (linkType == 2) {
                        gotoDetailActivity(textOrImageAds.getLinkVal());
                        AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面")
                                .action("1")
                                .setButton_type("13")
                                .setButton_name("广告")
                                .setArticle_id(textOrImageAds.getLinkVal())
                                .setArticle_title(textOrImageAds.getTitle())
                                .build().submit();
                    }
                }
            } else if ("web_music_click".equals(type)) {
                L.d("---mymusic---音频播放---" + data + "--");
                // Data is the page's audio message: "videoplay" marks playing and "videopause"
                // marks paused, and any other text changes nothing.
                String state = (String) data;
                if (state.indexOf("videoplay") != -1) {
                    L.d("---mymusic---第一次-----");
                    musicPlay = true;
                    // The first play starts the counter and posts a MusicStopEvent; later plays
                    // only restore the count saved at pause.
                    if (isFirstPlay) {
                        isFirstPlay = false;
                        time.start();
                        EventBus.getDefault().post(new MusicStopEvent());
                    } else {
                        // The counter keeps running while paused, so play rolls it back. For
                        // example, pausing at 30 saves 30; 20 seconds later timeCount is 50, and
                        // playing again sets it back to 30.
                        timeCount = currTime;
                    }
                } else if (state.indexOf("videopause") != -1) {
                    // Pausing stops counting as far as onDestroy is concerned and saves the
                    // current count.
                    musicPlay = false;
                    currTime = timeCount;
                }
            } else if ("title".equals(type)) {
                //进入大V介绍页
                Intent intentBigVInfo = new Intent(this, BigVInfoActivity.class);
                // Opens the author's page by the author name kept in createTitleLayout.
                intentBigVInfo.putExtra("from", "detail");
                intentBigVInfo.putExtra("realname", realname);
                startActivity(intentBigVInfo);
            } else if ("news".equals(type)) {
                // Text-ad click: opens the linked article through the reused intent.
                gotoDetailActivity(((DetailAdsModel.TextList) data).getId());
            } else if ("subscribe".endsWith(type)) {
                //订阅或取消订阅作者
                final TodayHeadlineCommentModel commentModel = (TodayHeadlineCommentModel) data;
                final DetailTitleModel titleModel = commentModel.getTitleModel();
                // The old state, saved in a field, decides the success toast and is restored by
                // the failure callbacks.
                isSubscribeAuthor = titleModel.getIsSubscribe();
                BigVInfoImpl request = new BigVInfoImpl(new BigVInfoView() {
                    @Override
                    public void showUserInfo(User user) {

                    }

                    @Override
                    public void showArticleList(List<BigVArticleModel> list, int total) {

                    }

                    @Override
                    public void removeItem(int position) {

                    }

                    @Override
                    public void setShareInfo(BigVInfoModel.ShareInfoBean shareInfo) {

                    }

                    @Override
                    public void setSubscribeAuthor() {
                        // A state of 0 before the tap means this was a subscribe, so the toast
                        // reports that.
                        if (isSubscribeAuthor == 0) {
                            ShowUtils.show(DetailActivity.this, "订阅成功");
                        } else {
                            ShowUtils.show(DetailActivity.this, "取消订阅成功");
                        }
                        // The event carries the new state and also comes back to this page's
                        // subscribeAuthor, which refreshes the title row.
                        EventBus.getDefault().post(new SubscribeEvent(titleModel.getIsSubscribe(), titleModel.getUser().getRealname()));
                    }

                    @Override
                    public void showLoading(String message) {

                    }

                    @Override
                    public void hideLoading() {

                    }

                    @Override
                    public void showError(String message) {
                        // Puts back the state saved before the optimistic flip.
                        titleModel.setIsSubscribe(isSubscribeAuthor);
                        detailAdapter.notifyDataSetChanged();
                        ShowUtils.show(DetailActivity.this, message);
                    }

                    @Override
                    public void showException(String s) {
                        titleModel.setIsSubscribe(isSubscribeAuthor);
                        detailAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void showNetError() {
                        titleModel.setIsSubscribe(isSubscribeAuthor);
                        detailAdapter.notifyDataSetChanged();
                        ShowUtils.show(DetailActivity.this, "网络异常");
                    }
                });

                // Subscribing needs a signed-in user, and a signed-out user goes to login before
                // anything changes; unsubscribing has no such check.
                if (titleModel.getIsSubscribe() == 0) {
                    if (UserInfoUtils.unLoginTrip()) {
                        gotoLoginActivity();
                        return;
                    }
                    titleModel.setIsSubscribe(1);
                    request.subscribeAuthor(titleModel.getUser().getRealname(),
                            titleModel.getUser().getUserid());
                } else {
                    titleModel.setIsSubscribe(0);
                    request.unsubscribeAuthor(titleModel.getUser().getRealname());
                }
                detailAdapter.notifyDataSetChanged();
            }
        }
    }

    //音频播放计时线程，每秒累加一次
    class TimeThread extends Thread {
        @Override
        public void run() {
            while (true) {
                try {
                    timeCount++;
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is the only exit from the loop.
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
