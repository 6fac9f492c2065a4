/*
 * Shows one author's space: a header row built from the author's details, then a paged list of
 * that author's articles, with subscribe, share and swipe-to-delete actions. onCreate registers
 * with EventBus, builds the Weibo SSO handler, reads the realname extra and asks the BigVInfoImpl
 * presenter for the first page. The presenter answers through the BigVInfoView callbacks that fill
 * the adapter, store share data, remove rows or confirm subscriptions. The shared list backs the
 * adapter, lastArticleId is the paging cursor, and isLoadingMore and isFinishLoad gate the scroll
 * listener's page requests. A subscribe tap changes the header user at once and keeps the old
 * value in isSubscribeAuthor, so any error callback can roll it back.
 */
package com.ixnefen.app.toutiao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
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
import com.ixnefen.app.toutiao.adapterRecycleview.BigVInfoRecyclerViewAdapter;
import com.ixnefen.app.toutiao.dialog.ShareDialog;
import com.ixnefen.app.toutiao.eventbus.SubscribeEvent;
import com.ixnefen.app.toutiao.model.BigVArticleModel;
import com.ixnefen.app.toutiao.model.BigVInfoModel;
import com.ixnefen.app.toutiao.model.User;
import com.ixnefen.app.toutiao.presenters.BigVInfoImpl;
import com.ixnefen.app.toutiao.utils.BigVItemDecoration;
import com.ixnefen.app.toutiao.utils.ImageUtils;
import com.ixnefen.app.toutiao.utils.ScreenUtils;
import com.ixnefen.app.toutiao.utils.ShowUtils;
import com.ixnefen.app.toutiao.view.BigVInfoView;
import com.ixnefen.app.toutiao.view.widget.swap.SwapRecyclerView;
import com.ixnefen.app.toutiao.view.widget.swap.SwipeMenu;
import com.ixnefen.app.toutiao.view.widget.swap.SwipeMenuBuilder;
import com.ixnefen.app.toutiao.view.widget.swap.SwipeMenuItem;
import com.ixnefen.app.toutiao.view.widget.swap.SwipeMenuView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大V空间
 */
public class BigVInfoActivity extends TopBaseActivity implements ShareDialog.shareListener, SwipeMenuBuilder, BigVInfoView, View.OnClickListener, BigVInfoRecyclerViewAdapter.OnItemClickListener {
    /**
     * Built over the same list instance as the list field; rows are appended and removed through
     * it.
     */
    private BigVInfoRecyclerViewAdapter adapter;
    private LinearLayout tab_bar_back;
    private RelativeLayout pager5;
    private LinearLayout tab_bar_share;
    private SwapRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * True while a page request is in flight; set by the scroll listener and cleared by
     * showArticleList and each error callback.
     */
    private boolean isLoadingMore = false;
    /**
     * Stays true until an empty page or an isEnd of 1 arrives; once false, scrolling near the end
     * shows a toast instead of requesting.
     */
    private boolean isFinishLoad = true;
    private EmptyLayout emptyLayout;
    private List<BigVArticleModel> list = new ArrayList<BigVArticleModel>();
    /**
     * Paging cursor sent with every page request; starts at "0" and becomes the uniquekey of the
     * last article of each non-empty page.
     */
    private String lastArticleId = "0"; // 请求文章id
    private String realname = "";
    /**
     * 0 until the first showUserInfo adds the header, then 1, so user info arriving with later
     * pages adds no second header.
     */
    private int isFirst = 0;
    private BigVInfoImpl request;
    private LinearLayout empty;
    private TextView empty_text;
    private String shareUrl; // 分享连接
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;       // 分享图片连接
    private ImageView iv_share;
    private ShareDialog mShareDialog;
    private CircleLoadingDialog circleLoadingDialog;
    private SsoHandler mSsoHandler;
    /**
     * Set from the first showUserInfo and replaced by the User passed in a subscribe click.
     */
    private User user; //作者详情
    /**
     * -1 means no subscribe request is pending; otherwise it holds the state from before the tap
     * (0 or 1), used for rollback and to choose the success toast.
     */
    private int isSubscribeAuthor = -1;

    /**
     * 显示分享dialog
     */
    private void shareDialog() {
        // A new dialog is built on each tap with the current shareUrl, which only setShareInfo
        // assigns.
        mShareDialog = new ShareDialog(this);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setShareListener(this);
        mShareDialog.setUrl(shareUrl);
        mShareDialog.show();
    }

    /**
     * 关闭分享dialog
     */
    private void dissShareDialog() {
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    /**
     * loading 转圈
     */
    private void showCircelDialog() {
        // Created once on first use and reused for later shares.
        if (circleLoadingDialog == null) {
            circleLoadingDialog = new CircleLoadingDialog(this);
            circleLoadingDialog.setCanceledOnTouchOutside(true);
        }
        circleLoadingDialog.show();
    }

    private void dissCircelDialog() {
        // Checks both null and showing, so it can run even when no dialog was ever created.
        if (circleLoadingDialog != null && circleLoadingDialog.isShowing()) {
            circleLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initViewEvents, which attaches listeners to the views and
        // adapter it creates; the first request runs last.
        super.onCreate(savedInstanceState);
        setPageName("大V空间");
        setContentView(R.layout.activity_big_vinfo);
        // Paired with the unregister in onDestroy; needed for the subscribeAuthor handler to
        // receive events.
        EventBus.getDefault().register(this);
        // Kept so onActivityResult can forward the Weibo authorization result, and passed to
        // ShareSdk on every share.
        mSsoHandler = new SsoHandler(this, new AuthInfo(this, AppKey.WEIBO_APP_KEY, AppKey.WEIBO_REDIRECT_URL, AppKey.SCOPE));
        // Identifies the author in every page request and is compared with the realname of
        // incoming SubscribeEvents.
        realname = getIntent().getStringExtra("realname");
        initViews();
        initViewEvents();
        bigVInfoRequest();
    }

    private void initViews() {
        tab_bar_back = (LinearLayout) findViewById(R.id.tab_bar_back);
        pager5 = (RelativeLayout) findViewById(R.id.pager5);
        tab_bar_share = (LinearLayout) findViewById(R.id.tab_bar_share);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        empty = (LinearLayout) findViewById(R.id.empty);
        empty_text = (TextView) findViewById(R.id.empty_text);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setLoadingAnim(new LoadingAnimImpl());
        // The loading view stays until the first presenter callback hides it.
        emptyLayout.showLoading();
        request = new BigVInfoImpl(this);
        recyclerView = (SwapRecyclerView) findViewById(R.id.recyclerView);
        adapter = new BigVInfoRecyclerViewAdapter(list, this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Item spacing of 5dp, converted to pixels for this screen.
        recyclerView.addItemDecoration(new BigVItemDecoration(ScreenUtils.dip2px(5, this)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void initViewEvents() {
        tab_bar_back.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        iv_share.setOnClickListener(this);

        recyclerView.setOnSwipeListener(new SwapRecyclerView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                Log.i("ONSWIPE", "---onSwipeStart---" + (position - 2));
            }

            @Override
            public void onSwipeEnd(int position) {
                Log.i("ONSWIPE", "---onSwipeEnd---" + (position - 2));
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 items and the last visible at index 16, 16 >= 20 - 4 and a
                // downward scroll (dy > 0) triggers loading; upward scrolls never do.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                if (lastVisibleItem >= (totalItemCount - 4) && dy > 0) {
                    if (isLoadingMore) {
                        L.d("==showArticleList==大V空间====正在加载===");
                    } else {
                        // The flag is set before the isFinishLoad check, so once the end is
                        // reached the toast appears once and later scrolls only log, until a
                        // callback clears the flag.
                        isLoadingMore = true;
                        if (isFinishLoad) {
                            loadMore();
                        } else {
                            ShowUtils.show(BigVInfoActivity.this, "已经是最后一篇文章");
                        }
                    }
                }
            }
        });

        // Any touch on the guide overlay hides it and stores bigv_onetime = 1 in the "config"
        // preferences, so showArticleList does not show it again; returning true consumes the
        // touch.
        pager5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pager5.setVisibility(View.GONE);
                PreferencesUtils preferencesUtils = new PreferencesUtils("config");
                preferencesUtils.put("bigv_onetime", 1);
                preferencesUtils.commit();
                return true;
            }
        });


    }

    /**
     * 获取大V空间内容请求
     */
    private void bigVInfoRequest() {
        // Uses the current cursor, which is "0" for the first page.
        request.getBigVInfo(lastArticleId, realname);
    }

    @Override
    public SwipeMenuView create() {
        // The delete item is added only when the "from" extra equals "persion"; otherwise the menu
        // has no items.
        SwipeMenu menu = new SwipeMenu(this);
        new SwipeMenuItem(this);
        if ("persion".equals(getIntent().getStringExtra("from"))) {
            SwipeMenuItem openItem = new SwipeMenuItem(this);
            openItem
                    .setTitle("删除")
                    .setTitleColor(Color.WHITE)
                    .setBackground(new ColorDrawable(getResources().getColor(R.color.swipe_del)))
                    .setIcon(R.drawable.icon_bigv_del);
            menu.addMenuItem(openItem);
        }
        SwipeMenuView menuView = new SwipeMenuView(menu);
        menuView.setOnMenuItemClickListener(mOnSwipeItemClickListener);
        return menuView;
    }

    /**
     * 删除item的点击事件
     */
    private SwipeMenuView.OnMenuItemClickListener mOnSwipeItemClickListener = new SwipeMenuView.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int pos, SwipeMenu menu, int index) {
            // Matches by title, so this string must stay equal to the title set in create.
            if ("删除".equals(menu.getMenuItem(index).getTitle())) {
                Log.i("ONSWIPE", "shanchu：" + pos);
                recyclerView.smoothCloseMenu(pos);
                // Sends the uniquekey of the item at pos in the shared list; the presenter passes
                // pos back to removeItem on success.
                request.delArticle(String.valueOf(list.get(pos).getUniquekey()), pos);
            }
        }
    };

    public void loadMore() {
        // Same call as the first request, but with the cursor moved forward by the previous page.
        request.getBigVInfo(lastArticleId, realname);
    }

    @Override
    public void showLoading(String s) {
        emptyLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        // Hides the loading state and removes the layout from view so the list shows.
        emptyLayout.hide();
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showError(String s) {
        ShowUtils.show(this, s);
        // Clearing the flag lets the next scroll retry the page request.
        isLoadingMore = false;
        //订阅操作失败，恢复原订阅状态
        if (isSubscribeAuthor != -1) {
            user.setIsSubscribe(isSubscribeAuthor);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showException(String s) {
        // Same recovery as showError, for exceptions raised while handling a request.
        isLoadingMore = false;
        //订阅操作失败，恢复原订阅状态
        if (isSubscribeAuthor != -1) {
            user.setIsSubscribe(isSubscribeAuthor);
            adapter.notifyDataSetChanged();
        }
        ShowUtils.show(this, s);
    }

    @Override
    public void showNetError() {
        // Same recovery again, with a fixed network-error toast.
        isLoadingMore = false;
        //订阅操作失败，恢复原订阅状态
        if (isSubscribeAuthor != -1) {
            user.setIsSubscribe(isSubscribeAuthor);
            adapter.notifyDataSetChanged();
        }
        ShowUtils.show(this, "网络错误");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_bar_back) {
            this.finish();
        } else if (id == R.id.iv_share) {
            shareDialog();
        }
    }


    /**
     * 显示作者详情
     *
     * @param user
     */
    @Override
    public void showUserInfo(User user) {
        emptyLayout.hide();
        emptyLayout.setVisibility(View.GONE);
        // Only the first call wraps the user in a header model marked isHeader and adds it to the
        // adapter.
        if (isFirst == 0) {
            this.user = user;
            BigVArticleModel model = new BigVArticleModel();
            model.setIsHeader(true);
            model.setUser(user);
            adapter.addHeader(model);
            isFirst = 1;
        } else {
            L.d("---大V空间 用户详情---已请求");
        }
    }

    /**
     * 显示文章列表
     *
     * @param articleList
     */
    @Override
    public void showArticleList(List<BigVArticleModel> articleList, int isEnd) {
        emptyLayout.hide();
        emptyLayout.setVisibility(View.GONE);
        // The guide overlay appears only when "from" is "persion", it was never dismissed before,
        // and the app's getIs_plug() is 0.
        if ("persion".equals(getIntent().getStringExtra("from"))) {
            PreferencesUtils preferencesUtils = new PreferencesUtils("config");
            int one = preferencesUtils.getInt("bigv_onetime", 0);
            if (one == 0 && ToutiaoApp.getInstance().getIs_plug() == 0) {
                pager5.setVisibility(View.VISIBLE);
            }
        }
        Log.i("showArticleList", "---showArticleList---" + articleList.size() + " ===" + isEnd);
        // Example: a page of 10 articles is appended and the cursor becomes the 10th article's
        // uniquekey.
        if (articleList.size() != 0) {
            adapter.addList(articleList);
            lastArticleId = String.valueOf(articleList.get(articleList.size() - 1).getUniquekey());
        } else {
            // The "no more data" toast shows only while isFirst is 0, before any header was added.
            if (isFirst == 0) {
                ShowUtils.show(this, "无更多数据");
            }
            isFinishLoad = false;
        }
        // isEnd == 1 ends paging even when this page had articles.
        if (isEnd == 1) {
            isFinishLoad = false;
        }
        isLoadingMore = false;
        // A list size of 1 is treated as header only; the empty text depends on the user's
        // getIsAuthor value, 0 giving the no-recent-articles message.
        if (adapter.getList().size() == 1) {
            empty.setVisibility(View.VISIBLE);
            if (user.getIsAuthor() == 0) {
                empty_text.setText("该作者近期暂无文章");
            } else {
                empty_text.setText("这里空空的，快来发布文章吧");
            }
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeItem(int position) {
        ShowUtils.show(this, "删除成功");
        // The adapter drops the row at the position the presenter handed back from delArticle.
        adapter.delItem(position);
    }

    @Override
    public void setShareInfo(BigVInfoModel.ShareInfoBean shareInfo) {
        // The content reuses the title, and the image URL is a fixed default rather than taken
        // from shareInfo.
        shareTitle = shareInfo.getTitle();
        shareUrl = shareInfo.getUrl();
        shareContent = shareTitle;
        shareImageUrl = "http://static.example/app/image/news/default.jpg";
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(shareImageUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {

            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        }, CallerThreadExecutor.getInstance());
    }

    @Override
    public void setSubscribeAuthor() {
        // isSubscribeAuthor holds the pre-tap state, so 0 means the request was a subscribe and 1
        // an unsubscribe.
        if (isSubscribeAuthor == 0) {
            ShowUtils.show(this, "订阅成功");
        } else {
            ShowUtils.show(this, "取消订阅成功");
        }
        // Reset so later error callbacks, such as a failed page load, do not roll back this
        // confirmed change.
        isSubscribeAuthor = -1;
        //通知订阅状态变化
        EventBus.getDefault().post(new SubscribeEvent(user.getIsSubscribe(), realname));
    }

    @Override
    public void onItemClick(View view, Object data) {
        // The subscribe button passes a User; any other view passes a BigVArticleModel.
        if (view.getId() == R.id.subscribe) {
            user = (User) data;
            // Saves the old state before flipping it; the UI changes at once, subscribe sends
            // realname and userid, unsubscribe sends realname only.
            isSubscribeAuthor = user.getIsSubscribe();
            if (user.getIsSubscribe() == 0) {
                user.setIsSubscribe(1);
                request.subscribeAuthor(user.getRealname(), user.getUserid());
            } else {
                user.setIsSubscribe(0);
                request.unsubscribeAuthor(user.getRealname());
            }
            adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(this, DetailActivity.class);
            // The detail screen gets the article key and position, the paging cursor, realname,
            // the whole adapter list cast to Serializable, and "bigV" as the source.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BigVArticleModel article = (BigVArticleModel) data;
            String idArticel = String.valueOf(article.getUniquekey());
            intent.putExtra("uniquekey", idArticel);
            intent.putExtra("position", article.getPosition());
            intent.putExtra("lastIdArticle", lastArticleId);
            intent.putExtra("realname", realname);
            intent.putExtra("listArticle", (Serializable) adapter.getList());
            intent.putExtra("from", "bigV");
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(View view, Object data) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    /**
     * 点击分享到:微信、朋友圈、微博
     *
     * @param type
     */
    @Override
    public void share(final String type) {
        // Reset before each share because setShareConfig replaces shareImageUrl with a saved file
        // path.
        shareImageUrl = "http://static.example/app/image/news/default.jpg";
        dissShareDialog();
        downLoadImage(shareImageUrl, type);
    }

    private void downLoadImage(String imageUrl, final String type) {
        showCircelDialog();
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        // CallerThreadExecutor runs the callbacks on the thread that delivers the result; both
        // outcomes reach setShareConfig, so a failed download still shares, with a null bitmap.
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

    /**
     * 设置分享内容
     *
     * @param bitmap
     * @param type
     */
    public void setShareConfig(Bitmap bitmap, String type) {
        ShareParams shareParams = new ShareParams();
        // For the two types with a content suffix the suffix goes on the content, for the
        // weixin_friend type on the title; any other type leaves title and content unset.
        if ("com.sylalin.app.intent.action.share.weixin".equals(type)) {
            shareParams.setContent(shareContent + "--优谈TOP");
            shareParams.setTitle(shareTitle);
        } else if ("com.sylalin.app.intent.action.share.weixin_friend".equals(type)) {
            shareParams.setTitle(shareTitle + "--优谈TOP");
            shareParams.setContent(shareContent);
        } else if ("com.sylalin.app.intent.action.share.weibo".equals(type)) {
            shareParams.setContent(shareContent + "--优谈TOP");
            shareParams.setTitle(shareTitle);
        }

        if (bitmap != null) {
            // The bitmap is saved to a file named by the current time in milliseconds, and the
            // returned path becomes the picture; with no bitmap the app logo is used.
            shareImageUrl = ImageUtils.saveProductBitmapToFile(String.valueOf(System.currentTimeMillis()), bitmap, this);
            shareParams.setPic(shareImageUrl);
        } else {
            shareParams.setDrawableId(R.drawable.logo);
        }
        L.d("shareUrl:" + shareUrl);
        // shareUrl comes from setShareInfo and is passed as is.
        shareParams.setUrl(shareUrl);
        shareParams.setWhichShare(type);
        shareParams.setMode(5);
        ShareSdk.share(this, shareParams, ToutiaoApp.api, mSsoHandler);
        // Closes the loading dialog shown by downLoadImage once the share has been handed to
        // ShareSdk.
        dissCircelDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded only when resultCode is RESULT_OK.
        if (mSsoHandler != null && resultCode == RESULT_OK) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 订阅状态变化事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeAuthor(SubscribeEvent event) {
        // Events may come from this screen's own setSubscribeAuthor or from elsewhere; they apply
        // only once a header user exists and the realname matches.
        if (user != null && realname.equals(event.realname)) {
            user.setIsSubscribe(event.isSubscribe);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so EventBus stops delivering events to this finished screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
