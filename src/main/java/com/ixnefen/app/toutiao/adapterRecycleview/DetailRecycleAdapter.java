/*
 * Adapter for a news detail screen that shows one flat list of TodayHeadlineCommentModel rows,
 * where each row's detail type picks a holder: title header, article web view, ad block, liker
 * avatar strip, or a comment for any other type. onBindViewHolder sends each row to an init step
 * (listeners, visibility) and then a set step (content). All row clicks go to onClick, which turns
 * the view id into a string type and passes the view's tag to the single item listener. The web
 * row adds a "Music" JavaScript bridge and a client whose callbacks reach MyWebViewListener. That
 * listener must be set before any web holder is created. myWebView (last bound web view) and
 * isFirstNews (ad row bound once) are state shared across binds.
 */
package com.ixnefen.app.toutiao.adapterRecycleview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.ToutiaoApp;
import com.ixnefen.app.toutiao.model.DetailAdsModel;
import com.ixnefen.app.toutiao.model.DetailTitleModel;
import com.ixnefen.app.toutiao.model.MusicPlayModel;
import com.ixnefen.app.toutiao.model.TodayHeadlineCommentModel;
import com.ixnefen.app.toutiao.model.User;
import com.ixnefen.app.toutiao.utils.BrowserJsInjectUtils;
import com.ixnefen.app.toutiao.utils.ImageUtils;
import com.ixnefen.app.toutiao.utils.NumberUtils;
import com.ixnefen.app.toutiao.utils.ScreenUtils;
import com.ixnefen.app.toutiao.utils.TimeUtils;
import com.ixnefen.app.toutiao.utils.webview.MusicJavaScriptInterface;
import com.ixnefen.app.toutiao.webviewUtis.MyWebViewChrome;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is itself the click, long-click and chrome listener for every holder, so one
 * instance gets the events of all rows and tells them apart by view id and tag.
 */
public class DetailRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener, MyWebViewChrome.WebViewChromeListener {
    /**
     * getItemViewType returns the model's detail type as is, so these values must match it; any
     * other value, 0 included, falls to the comment holder.
     */
    public static final int TYPE_DETAIL_TITLE = 1;
    public static final int TYPE_DETAIL_WEB = 2;
    public static final int TYPE_DETAIL_ADS = 3;
    public static final int TYPE_DETAIL_USER_LIST = 4;
    /**
     * Compared with the ad's getAdType in setDetailAdsData; only a value equal to
     * ADS_TYPE_TEXT_OR_IMAGE opens the image block.
     */
    public static final int ADS_TYPE_TEXT_OR_IMAGE = 1;
    public static final int ADS_TYPE_TEXT = 2;
    /**
     * These strings are passed as the type argument of onItemClick: plain web link clicks, audio
     * play or pause links, and avatar clicks from the inner user list.
     */
    public static final String TYPE_DETAIL_WEB_STR = "web_img_click";
    public static final String TYPE_DETAIL_WEB_MUSIC = "web_music_click";
    public static final String TYPE_DETAIL_USER_LIST_USER_AVATAR = "user_list_avatar_click";
    /**
     * Set as the userId of every User made by createCommentUser, which marks the header and
     * like-count entries as built here and not loaded.
     */
    private static final int FALSE_COMMENT_ID = -100;//假数据的标志
    /**
     * Key that createCommentUser checks; only this value turns on the count fields of the built
     * user.
     */
    private String USER_LIST_TYPE_ZAN_NUM = "showZan";
    private LayoutInflater inflater;
    private List<TodayHeadlineCommentModel> list;
    private OnRecyclerViewItemClickListener onItemClickListener = null;
    private OnRecyclerViewItemLongClickListener onRecyclerViewItemLongClickListener;
    /**
     * Grows only through addDatas; addData and addFalseData leave it alone, and getFalseData reads
     * it to decide whether the placeholder still counts.
     */
    private int commentListNum = 0;
    /**
     * Index of the last placeholder added; 0 doubles as "none", so a placeholder at index 0 is
     * never reported.
     */
    private int falseDataPosition = 0;
    private Context context;
    /**
     * Last web view bound in setWebViewData; null until then, and addJavaScript runs its script on
     * it.
     */
    private WebView myWebView = null;
    /**
     * True until the first ad row is bound; after that every ad bind, even of a newly created
     * holder, leaves the views untouched, so text rows are never appended to bottomLayout a second
     * time.
     */
    private boolean isFirstNews = true;
    private MyWebViewListener myWebViewListener = null;

    /**
     * The context inflates ad text rows, gives the window service and is cast to Activity in
     * UserListHolder, so it must be an Activity once a user list row is created.
     */
    public DetailRecycleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        this.context = context;
    }

    public int getCommentListNum() {
        return commentListNum;
    }

    /**
     * Returns the backing list itself, so changes by the caller change the adapter's rows without
     * any notify.
     */
    public List<TodayHeadlineCommentModel> getAllListData() {
        return list;
    }

    /**
     * Adds the batch size to commentListNum before appending; no notify is made, so the caller
     * must refresh the view.
     */
    public void addDatas(List<TodayHeadlineCommentModel> list) {
        commentListNum += list.size();
        this.list.addAll(list);
    }

    /**
     * A null row is dropped; the row is not counted in commentListNum.
     */
    public void addData(TodayHeadlineCommentModel data) {
        if (null != data) {
            list.add(data);
        }
    }

    /**
     * Records the placeholder's index: with title, web and ad rows already present (size 3), the
     * placeholder lands at index 3 and falseDataPosition becomes 3.
     */
    public void addFalseData(TodayHeadlineCommentModel falseData) {
        if (null != falseData) {
            list.add(falseData);
            falseDataPosition = list.size() - 1;
        }
    }

    /**
     * 获取假数据
     */
    public TodayHeadlineCommentModel getFalseData() {
        // The placeholder is returned only while no comment batch has been added; after addDatas
        // with 10 comments this gives null even though the placeholder is still in the list.
        if (falseDataPosition != 0 && commentListNum == 0) {
            return list.get(falseDataPosition);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getDetailType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_DETAIL_TITLE:
                holder = new TitleHolder(inflater.inflate(R.layout.view_detail_title_item, parent, false));
                break;

            case TYPE_DETAIL_WEB:
                holder = new WebHolder(inflater.inflate(R.layout.view_webview, parent, false), myWebViewListener);
                break;

            case TYPE_DETAIL_ADS:
                holder = new DetailAdsHolder(inflater.inflate(R.layout.view_detailads_item, parent, false));
                break;

            case TYPE_DETAIL_USER_LIST:
                holder = new UserListHolder(inflater.inflate(R.layout.view_user_list_header, parent, false), context);
                break;

            default:
                holder = new CommentListHolder(inflater.inflate(R.layout.view_detail_activity_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, set by onCreateViewHolder from the row type, picks the bind path, so
        // a row's type and holder always match.
        TodayHeadlineCommentModel data = list.get(position);
        if (holder instanceof TitleHolder) {
            initTitleView((TitleHolder) holder, data, position);
            setTitleData((TitleHolder) holder, data);
        } else if (holder instanceof WebHolder) {
            initWebView((WebHolder) holder, data, position);
            setWebViewData((WebHolder) holder, data);
        } else if (holder instanceof UserListHolder) {
            initUserListView((UserListHolder) holder, data, position);
            setUserListData((UserListHolder) holder, data);
        } else if (holder instanceof DetailAdsHolder) {
            // Only the first ad bind fills content; see isFirstNews.
            if (isFirstNews) {
                initDetailAdsView((DetailAdsHolder) holder, data, position);
                setDetailAdsData((DetailAdsHolder) holder, data);
                isFirstNews = false;
            }
        } else if (holder instanceof CommentListHolder) {
            initCommentListView((CommentListHolder) holder, data, position);
            setCommentList((CommentListHolder) holder, data);
        }
    }

    private void setTitleData(TitleHolder holder, TodayHeadlineCommentModel data) {
        // Both the new header views and the old ones are filled, then the plugin flag decides
        // which block is visible; the title model's user must not be null.
        DetailTitleModel detailTitleModel = data.getTitleModel();
        holder.topTitlesub.setText(detailTitleModel.getTopTitlesub());
        holder.topTitleTime.setText(TimeUtils.compareDate(NumberUtils.transformatLong(detailTitleModel.getCreateTime())));
        holder.topTitleWhere.setText(detailTitleModel.getUser().getRealname());
        holder.time_old.setText(TimeUtils.compareDate(NumberUtils.transformatLong(detailTitleModel.getCreateTime())));
        holder.where_old.setText(detailTitleModel.getUser().getRealname());
        // Only an exactly empty avatar string uses the bundled logo; any other value is parsed as
        // a URI.
        if ("".equals(detailTitleModel.getUser().getAvatar())) {
            holder.userImage.setImageURI(ImageUtils.getResurseUri(R.drawable.logo));
        } else {
            holder.userImage.setImageURI(Uri.parse(detailTitleModel.getUser().getAvatar()));
        }

        // Authors see no subscribe button; for others isSubscribe 0 shows the subscribe icon and
        // any other value shows the cancel icon.
        if (detailTitleModel.getIsAuthor() == 1) {
            holder.subscribe.setVisibility(View.GONE);
        } else {
            holder.subscribe.setVisibility(View.VISIBLE);
            if (detailTitleModel.getIsSubscribe() == 0) {
                holder.subscribe.setImageResource(R.drawable.icon_bigv_subscription);
            } else  {
                holder.subscribe.setImageResource(R.drawable.icon_bigv_cancel);
            }

        }
        // The row model is put in the tag so onClick can pass it on as the "title" or "subscribe"
        // payload.
        holder.ll_bigv.setTag(data);
        holder.ll_bigv.setOnClickListener(this);
        holder.subscribe.setTag(data);
        holder.subscribe.setOnClickListener(this);

        // is_plug 1 shows the old header layout and hides the new one; any other value does the
        // opposite.
        if (ToutiaoApp.getInstance().getIs_plug() == 1) {
            holder.ll_bigv_old.setVisibility(View.VISIBLE);
            holder.ll_bigv.setVisibility(View.GONE);
        } else {
            holder.ll_bigv_old.setVisibility(View.GONE);
            holder.ll_bigv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置评论列表数据
     */
    private void setCommentList(CommentListHolder holder, TodayHeadlineCommentModel data) {
        // TextUtils.isEmpty is true for both null and empty, so either gives the default user
        // icon.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            holder.userIcon.setImageURI(Uri.parse(data.getAvatar()));
        } else {
            holder.userIcon.setImageURI(ImageUtils.getResurseUri(R.drawable.defult_user_icon));
        }
        holder.userName.setText(data.getRealname());
        // The created value is parsed with the "yyyy-MM-dd HH:mm:ss" pattern and then formatted as
        // a relative comment time.
        holder.time.setText(TimeUtils.getCommentTime(TimeUtils.translateStampSS(data.getCreated(), "yyyy-MM-dd HH:mm:ss")));
        holder.content.setText(data.getContent());
    }

    private void setWebViewData(WebHolder holder, TodayHeadlineCommentModel data) {
        // With several web rows, the one bound last becomes the target of addJavaScript.
        myWebView = holder.webView;

        // The article HTML is loaded from the model string, not fetched from a URL, with empty
        // base and history URLs.
        holder.webView.loadDataWithBaseURL("", data.getHtml(), "text/html", "utf-8", "");
    }

    /**
     * 新闻详情广告
     */
    private void setDetailAdsData(DetailAdsHolder holder, TodayHeadlineCommentModel data) {
        // Every section is hidden first and then opened again by ad type and text list; the
        // divider line is only ever made visible here, never hidden.
        DetailAdsModel.TextOrImageAds adsData = data.getAdsData();
        if (adsData.isShowLine()) {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.topLayout.setVisibility(View.GONE);
        holder.bottomLayout.setVisibility(View.GONE);
        holder.trip.setVisibility(View.GONE);
        // An image ad shows the picture and title; its tap reaches onClick with id imgOne and is
        // reported as "ads" with the row model as tag.
        if (adsData.getAdType() == ADS_TYPE_TEXT_OR_IMAGE) {///图文广告
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.imgOne.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(adsData.getPicurl())) {
                holder.imgOne.setImageURI(Uri.parse(adsData.getPicurl()));
            }
            holder.bottomLabel.setVisibility(View.VISIBLE);
            holder.bottomLabel.setText(adsData.getTitle());
            holder.imgOne.setOnClickListener(this);
            holder.imgOne.setTag(data);
        }
        // Each text entry inflates one row and appends it to bottomLayout without clearing it; its
        // tap carries the TextList entry as tag and, unless its id matches one of the ids checked
        // in onClick, is reported as "news".
        if (data.getTextList() != null) {
            List<DetailAdsModel.TextList> adData = data.getTextList();
            holder.trip.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            for (DetailAdsModel.TextList news : adData) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_detail_news, null);
                TextView content = (TextView) view.findViewById(R.id.content);
                content.setText(news.getTitle());
                view.setOnClickListener(this);
                view.setTag(news);
                holder.bottomLayout.addView(view);
            }
        }
    }

    private void setUserListData(UserListHolder holder, TodayHeadlineCommentModel data) {
        // A new inner adapter is built on each bind: header entry first, then at most five
        // avatars, then a like-count entry when there are five or more users. With 8 users that is
        // 5 avatars plus the count; with 5, all 5 plus the count; with 3, just 3.
        List<User> users = data.getUsers();
        holder.userListRecycle.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        UserListRecycleAdapter userListRecycleAdapter = new UserListRecycleAdapter(context);
        holder.userListRecycle.setAdapter(userListRecycleAdapter);
        //设置header头像
        userListRecycleAdapter.setHeaderUserAvatar(createCommentUser("",0));
        //设置头像item监听
        userListRecycleAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            // The inner adapter's own type is dropped and replaced with
            // TYPE_DETAIL_USER_LIST_USER_AVATAR before the click is passed on.
            @Override
            public void onItemClick(View view, Object data, String type) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, data, TYPE_DETAIL_USER_LIST_USER_AVATAR);
                }
            }
        });
        //设置用户头像list
        if (null != users && users.size() > 5) {
            // subList is a view of the first five entries of the model's list.
            userListRecycleAdapter.setUserAvatar(users.subList(0, 5));
        } else {
            userListRecycleAdapter.setUserAvatar(users);
        }
        if(null != users && users.size()>=5){
            //设置点赞数量
            userListRecycleAdapter.setUserAvatar(createCommentUser(USER_LIST_TYPE_ZAN_NUM, data.getZanNum()));
        }
    }

    /**
     * 创建一个用来显示赞数量和头像的用户数据对象
     *
     * @param zanNum 赞数量
     * @return 显示点赞数量
     */
    private User createCommentUser(String type, int zanNum) {
        // Any type other than USER_LIST_TYPE_ZAN_NUM, such as the empty string used for the
        // header, gives a plain user with only the marker id set.
        User user = new User();
        if (USER_LIST_TYPE_ZAN_NUM.equals(type)) {
            user.setShowNum(true);
            user.setZanNum(zanNum);
        }
        user.setUserId(FALSE_COMMENT_ID);
        return user;
    }

    /**
     * 初始化---TitleView
     */
    private void initTitleView(TitleHolder holder, TodayHeadlineCommentModel data, int position) {
    }

    private void initWebView(final WebHolder holder, TodayHeadlineCommentModel data, int postion) {
        // Runs on every bind of the web row, so settings, the "Music" bridge and the clients are
        // set again each time. JavaScript, DOM storage, database and app cache are turned on for
        // the injected scripts.
        WebSettings settings = holder.webView.getSettings();
        settings.setJavaScriptEnabled(true);    //支持js脚本
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setGeolocationEnabled(true);
        settings.setSupportZoom(false);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // Page scripts reach this object as window.Music; each result is logged and passed to
        // myWebViewListener.webMusic without a null check, so the listener must be set.
        MusicJavaScriptInterface MusicInterface = new MusicJavaScriptInterface(new MusicJavaScriptInterface.MusicJavaScriptListner() {
            @Override
            public void onResult(MusicPlayModel music) {
                L.d("---mymusic---onResult---"+music.getTitle());
                myWebViewListener.webMusic(music);
            }
        });
        holder.webView.addJavascriptInterface(MusicInterface, "Music");

        holder.webView.setWebViewClient(new WebViewClient() {
            // After a load, the full-screen script built from the URL is injected, then the page's
            // ResizeImages function is called, then the web view is resumed.
            public void onPageFinished(WebView view, String url) {
                view.loadUrl(BrowserJsInjectUtils.fullScreenByJs(url));
                view.loadUrl("javascript:ResizeImages()");
                holder.webView.onResume();
            }

            // Returns true for every URL, so the web view never navigates by itself. A URL
            // containing "videoplay" or "videopause" first runs addJavaScript and is reported as
            // TYPE_DETAIL_WEB_MUSIC; any other URL is reported as TYPE_DETAIL_WEB_STR. With no
            // item listener the tap does nothing.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (onItemClickListener != null) {
                    L.d("---mymusic---shouldOverrideUrlLoading---"+url);
                    if(url.indexOf("videoplay") != -1
                            || url.indexOf("videopause") != -1){
                        addJavaScript();
                        onItemClickListener.onItemClick(view, url, TYPE_DETAIL_WEB_MUSIC);
                    }else{
                        onItemClickListener.onItemClick(view, url, TYPE_DETAIL_WEB_STR);
                    }
                }
                return true;
            }
        });
        holder.webView.requestFocus();
        // The chrome client is given this adapter, so progress and full-screen events come back
        // through progress and fullScreen below.
        holder.webView.setWebChromeClient(new MyWebViewChrome(this));
    }
    public void addJavaScript() {
        // Runs a script in myWebView that reads the .audioTitle text, the audio element's src and
        // its currentTime and passes them to window.Music.parseHeader, between the prefix and
        // suffix from string resources. setWebViewData must have run first, or myWebView is null.
        myWebView.loadUrl(
                context.getResources().getString(R.string.share_js_parser_prefix)
                        +"var title = document.querySelector('.audioTitle').innerHTML;\n" +
                        "var url = document.getElementById('audio').src;\n"+
                        "var currTime = document.getElementById('audio').currentTime;\n"+
                        "window.Music.parseHeader(title, url, currTime);"
                        +context.getResources().getString(R.string.share_js_parser_suffix)
        );
    }
    /**
     * 初始化---UserListView
     */
    private void initUserListView(UserListHolder holder, TodayHeadlineCommentModel data, int position) {
    }

    /**
     * 初始化---DetailAdsView
     */
    private void initDetailAdsView(DetailAdsHolder holder, TodayHeadlineCommentModel data, int position) {
    }

    /**
     * 初始化评论列表---view
     */
    private void initCommentListView(CommentListHolder holder, TodayHeadlineCommentModel data, int position) {
        // The row model is put in the tags so the avatar tap ("userIcon") and the long press can
        // pass it on.
        holder.userIcon.setOnClickListener(this);
        holder.userIcon.setTag(data);
        holder.allLayout.setOnLongClickListener(this);
        holder.allLayout.setTag(data);

        // Visibility is set both ways because holders are recycled between rows with and without
        // the line.
        if (data.isShowLine()) {
            holder.oneLayout.setVisibility(View.VISIBLE);
        } else {
            holder.oneLayout.setVisibility(View.GONE);
        }
        // A placeholder row shows the entry prompt, whose tap is reported as "empty"; a real
        // comment removes that listener so a recycled holder does not keep it.
        if (data.isFalseData()) {
            holder.llEntryComment.setVisibility(View.VISIBLE);
            holder.tvEntryComment.setOnClickListener(this);
            holder.tvEntryComment.setTag(data);
            holder.commentLayout.setVisibility(View.GONE);

        } else {
            holder.llEntryComment.setVisibility(View.GONE);
            holder.tvEntryComment.setOnClickListener(null);
            holder.commentLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clears only the rows; commentListNum, falseDataPosition and isFirstNews keep their values
     * and no notify is made.
     */
    public void celar() {
        list.clear();
    }

    /**
     * Fills a comment holder and attaches its avatar and long-press listeners in one step, parsing
     * the avatar string straight into a URI.
     */
    private void setData(TodayHeadlineCommentModel data, CommentListHolder holder) {
        holder.userIcon.setImageURI(Uri.parse(data.getAvatar()));
        holder.userName.setText(data.getRealname());
        holder.time.setText(TimeUtils.getCommentTime(TimeUtils.translateStampSS(data.getCreated(), "yyyy-MM-dd HH:mm:ss")));
        holder.content.setText(data.getContent());

        holder.userIcon.setOnClickListener(this);
        holder.userIcon.setTag(data);
        holder.allLayout.setOnLongClickListener(this);
        holder.allLayout.setTag(data);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no item listener is set. The view id picks the type string, and
        // the tag (a row model or an ad TextList entry) is passed as the payload.
        if (null != onItemClickListener) {
            if (v.getId() == R.id.icon_user) {//用户头像
                onItemClickListener.onItemClick(v, v.getTag(), "userIcon");
            } else if (v.getId() == R.id.tv_entryComment) {
                onItemClickListener.onItemClick(v, v.getTag(), "empty");
            } else if (v.getId() == R.id.imgOne || v.getId() == R.id.bottomLayout) {//广告跳转
                onItemClickListener.onItemClick(v, v.getTag(), "ads");
            } else if (v.getId() == R.id.ll_bigv) {//头部订阅号跳转
                onItemClickListener.onItemClick(v, v.getTag(), "title");
            } else if (v.getId() == R.id.subscribe) {//订阅号订阅
                onItemClickListener.onItemClick(v, v.getTag(), "subscribe");
            } else {//新闻跳转
                onItemClickListener.onItemClick(v, v.getTag(), "news");
            }
        }

    }

    @Override
    public boolean onLongClick(View v) {
        if (null != onRecyclerViewItemLongClickListener) {
            // The long-press type is always null; returning false leaves the event unconsumed.
            onRecyclerViewItemLongClickListener.onItemLongClick(v, v.getTag(), null);
        }
        return false;
    }

    @Override
    public void progress(int newProgress) {
        // Progress is forwarded only when a listener is set.
        if (myWebViewListener != null) {
            myWebViewListener.progress(newProgress);
        }
    }

    @Override
    public void fullScreen(boolean isFull, View view) {
        // Forwarded without a null check, so a listener must be set before the page can enter full
        // screen.
        myWebViewListener.fullScreen(isFull, view);
    }


    public void setOnWebViewListener(MyWebViewListener myWebViewListener) {
        // Must be called before the first web row is created, because the WebHolder constructor
        // calls views on this listener right away.
        this.myWebViewListener = myWebViewListener;
    }

    public void addNewsData(List<DetailAdsModel.TextList> textAds) {

    }


    /**
     * views is called once for each WebHolder created, fullScreen and progress come from the
     * chrome client, and webMusic comes from the "Music" JavaScript bridge.
     */
    public interface MyWebViewListener {
        void views(WebView webView);

        void fullScreen(boolean isFull, View view);

        void progress(int newProgress);

        void webMusic(MusicPlayModel music);
    }

    /**
     * Holds both the new header views and the old ones (the _old fields); setTitleData fills both
     * and shows one block.
     */
    public static class TitleHolder extends RecyclerView.ViewHolder {
        public TextView topTitlesub;
        public TextView topTitleTime;
        public TextView topTitleWhere;
        public LinearLayout ll_bigv;
        public SimpleDraweeView userImage;
        public ImageView subscribe;

        //老版本
        public TextView time_old;
        public TextView where_old;

        public LinearLayout ll_bigv_old;

        public TitleHolder(View itemView) {
            super(itemView);
            time_old = (TextView) itemView.findViewById(R.id.time_old);
            where_old = (TextView) itemView.findViewById(R.id.where_old);
            ll_bigv_old = (LinearLayout) itemView.findViewById(R.id.ll_bigv_old);

            topTitlesub = (TextView) itemView.findViewById(R.id.titlesub);
            topTitleTime = (TextView) itemView.findViewById(R.id.time);
            topTitleWhere = (TextView) itemView.findViewById(R.id.where);
            ll_bigv = (LinearLayout) itemView.findViewById(R.id.ll_bigv);
            userImage = (SimpleDraweeView) itemView.findViewById(R.id.userImage);
            subscribe = (ImageView) itemView.findViewById(R.id.subscribe);
        }
    }

    /**
     * The web view is passed to the listener at creation, before any bind, so the host can use it
     * at once.
     */
    public static class WebHolder extends RecyclerView.ViewHolder {
        public AdvancedWebView webView;

        public WebHolder(View itemView, MyWebViewListener myWebViewListener) {
            super(itemView);
            webView = (AdvancedWebView) itemView.findViewById(R.id.web);
            myWebViewListener.views(webView);
        }
    }

    /**
     * Sets the inner avatar list to the full display width and 120 dp high; the context is cast to
     * Activity for the dp conversion.
     */
    public static class UserListHolder extends RecyclerView.ViewHolder {
        public LinearLayout dissAbelUser;
        public RecyclerView userListRecycle;

        public UserListHolder(View itemView, Context context) {
            super(itemView);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            dissAbelUser = (LinearLayout) itemView.findViewById(R.id.dissEnable);
            userListRecycle = (RecyclerView) itemView.findViewById(R.id.userList);
            ViewGroup.LayoutParams layoutParams = userListRecycle.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = ScreenUtils.dip2px(120, (Activity) context);
        }
    }

    public static class DetailAdsHolder extends RecyclerView.ViewHolder {
        public LinearLayout topLayout;
        public SimpleDraweeView imgOne;
        public TextView bottomLabel;
        public TextView trip;
        public LinearLayout bottomLayout;
        private LinearLayout allLayout; //根布局
        private View line; //分割线


        public DetailAdsHolder(View itemView) {
            super(itemView);
            topLayout = (LinearLayout) itemView.findViewById(R.id.topLayout);
            imgOne = (SimpleDraweeView) itemView.findViewById(R.id.imgOne);
            bottomLabel = (TextView) itemView.findViewById(R.id.bottomLabel);

            trip = (TextView) itemView.findViewById(R.id.trip);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottomLayout);

            allLayout = (LinearLayout) itemView.findViewById(R.id.allLayout);
            line = itemView.findViewById(R.id.line);

        }
    }

    /**
     * One layout serves both real comments (commentLayout) and the empty placeholder
     * (llEntryComment); initCommentListView shows exactly one of them.
     */
    public static class CommentListHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView userIcon;
        public TextView userName;
        public TextView time;
        public TextView content;
        public LinearLayout oneLayout; //上下两条线
        public LinearLayout allLayout; //根布局

        public LinearLayout llEntryComment; //空评论的布局
        public TextView tvEntryComment; //空评论的点击
        public LinearLayout commentLayout; //评论

        public CommentListHolder(View itemView) {
            super(itemView);
            userIcon = (SimpleDraweeView) itemView.findViewById(R.id.icon_user);
            userName = (TextView) itemView.findViewById(R.id.userName);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
            oneLayout = (LinearLayout) itemView.findViewById(R.id.oneLayout);

            allLayout = (LinearLayout) itemView.findViewById(R.id.allLayout);
            llEntryComment = (LinearLayout) itemView.findViewById(R.id.ll_entryComment);
            tvEntryComment = (TextView) itemView.findViewById(R.id.tv_entryComment);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.commentLayout);

        }
    }

    /**
     * Item点击事件
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {

        // This one listener gets every row click, web link taps and inner avatar clicks included;
        // when it is null, links still do not navigate.
        this.onItemClickListener = listener;
    }

    /**
     * Item长按事件
     */
    public void setOnRecyclerViewItemLongClickListener(OnRecyclerViewItemLongClickListener onRecyclerViewItemLongClickListener) {
        // Gets the long press on a comment row's root layout with the row model as payload.
        this.onRecyclerViewItemLongClickListener = onRecyclerViewItemLongClickListener;
    }

}
