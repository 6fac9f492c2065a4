/*
 * Shows one plaza post in detail: a list header with the author, counters, like state and
 * recommended items, then a paged, pull-to-refresh comment list and a bottom box for posting
 * comments or replies. afterViewDefine starts two PlazaManager requests. Their callbacks post UI
 * work through LeHandler, where setListHeaderData fills the header and the share fields and
 * setListData fills the comment adapter. The fields way, isFistPullToUp and page decide whether a
 * comment response replaces the list or extends it. Sharing goes through ShareAction to WeChat,
 * WeChat Moments, QQ and Sina Weibo, and the SDK response callbacks report results with toasts.
 */
package com.ixnefen.psychology.ui.plaza;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylalin.ams.controll.PlazaManager;
import com.sylalin.ams.controll.RequestListener;
import com.sylalin.app.LeHandler;
import com.sylalin.app.controll.EntryAdapter;
import com.sylalin.data.Entry;
import com.sylalin.wight.SelectionListener;
import com.sylalin.wight.mimi.ItemMimiConmment;
import com.sylalin.wight.mimi.ItemPlazaRecommend;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.ixnefen.common.util.ImageUtil;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.util.UserFriendlyUtil;
import com.ixnefen.common.widget.load.LoadingView;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.app.share.ShareAction;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.constants.UtanConstants;
import com.ixnefen.psychology.model.plaza.MimiDetailData;
import com.ixnefen.psychology.model.plaza.PlazaDataList;
import com.ixnefen.psychology.model.plaza.RecommendPlazaListData;
import com.ixnefen.psychology.ui.base.BaseActivity;
import com.ixnefen.psychology.ui.user.BroswerActivity;
import com.ixnefen.psychology.ui.user.LoginNewActivity;

/**
 * Implements the WeChat event handler and the Weibo share response interface so that share results
 * come back to this activity.
 */
@SuppressLint("HandlerLeak")
public class PlazaDetailActivity extends BaseActivity implements View.OnClickListener,
        IWXAPIEventHandler, IWeiboHandler.Response {

    /**
     * Created by showProgressDialog and then kept; it is shown with an empty title and message.
     */
    private ProgressDialog mProgressDialog = null;
    /**
     * Comment page asked for by the next pull-up. Pull-down sets it to 0, each pull-up
     * pre-increments it, and a successful post recomputes it from the post's comment count.
     */
    private int page = 1;

    private EditText edit_content;
    private Button commitView;
    /**
     * The post now shown; null until the first detail response reaches setListHeaderData, which
     * also derives the share text from it.
     */
    private PlazaDataList.PlazaDataEntry mPlazaDataEntry = null;
    /**
     * Post id read from the launching intent in afterViewDefine, or 0 when the extra is absent;
     * every PlazaManager request here is keyed by it.
     */
    private int mPlazaId;
    /**
     * Comment id that the next post replies to; 0 means a top-level comment. Tapping a comment
     * sets it, and onClick resets it when the reply marker is gone from the text.
     */
    private int replyId = 0;

    private PullToRefreshListView mPullDownView;
    private ListView mPlazaListView;

    private EntryAdapter mPlazaAdapter, mRecommendAdapter;
    private LoadingView loading;
    /**
     * Read once from UtanPreference; it lets a manager delete any post or comment.
     */
    private boolean isManager = false;

    // sina sdk
    private SsoHandler mSsoHandler;

    // tencent sdk
    public QQAuth mQQAuth;
    private Tencent mTencent;

    /**
     * Inflates the list header and binds its views to the fields below. mBgView is a detached
     * ImageView used only as an ImageLoader target, so the loaded picture can be applied as the
     * header layout's background. The recommendation list inside the header gets its own adapter,
     * which shares mSelectionListener with the comment list.
     */
    private View initExpertView() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.plaza_detail_header, null);
        mExpertMainLayout = (RelativeLayout) convertView.findViewById(R.id.squareitemlayout);
        mRecommendLayout = (RelativeLayout) convertView.findViewById(R.id.recommendlayout);
        mExpertView = (LinearLayout) convertView.findViewById(R.id.squareitemexpertlayout);
        mExpertView.setVisibility(View.VISIBLE);
        mBgView = new ImageView(this);
        mExpertAvatarView = (ImageView) convertView.findViewById(R.id.squareitemuseravatar);
        mNickNameView = (TextView) convertView.findViewById(R.id.squareitemusernickname);
        mExpertLevelView = (TextView) convertView.findViewById(R.id.squareitemuserlevel);
        mCommendNumView = (TextView) convertView.findViewById(R.id.squareitemcommentsnum);
        mLikeNumView = (TextView) convertView.findViewById(R.id.squareitemfavoritenum);
        mLikeView = (ImageView) convertView.findViewById(R.id.squareitemfavorite);
        mHitsNumView = (TextView) convertView.findViewById(R.id.squareitemhitsnum);
        mContentView = (TextView) convertView.findViewById(R.id.squareitemcontent);

        mRecommentListView = (ListView) convertView.findViewById(R.id.plazarecommentlist);
        mRecommendAdapter = new EntryAdapter(this);
        mRecommendAdapter.setSelectionListener(mSelectionListener);
        mRecommentListView.setAdapter(mRecommendAdapter);
        mTip =  (TextView) convertView.findViewById(R.id.plaza_detail_tip);
        return convertView;
    }

    private RelativeLayout mExpertMainLayout, mRecommendLayout;
    private LinearLayout mExpertView;
    private ImageView mBgView, mExpertAvatarView;
    private TextView mNickNameView, mExpertLevelView, mCommendNumView, mLikeNumView, mHitsNumView,
            mContentView;
    private ImageView mLikeView, mCloseView;
    private ListView mRecommentListView;
    private Button shareMimiBtn;
    private Dialog mShareDialog;
    private ShareAction mShareAction;
    private IWXAPI wxAPI;
    private TextView mTip;

    /**
     * Views are looked up before the listeners and adapters that use them. The comment adapter
     * exists before any response can reach setListData, and the requests themselves start later in
     * afterViewDefine.
     */
    @Override
    public void defineContentView() {
        super.defineContentView();
        setContentView(R.layout.activity_plaza_detail);
        isManager = UtanPreference.getInstance(this).getIsManager();
        loading = (LoadingView) findViewById(R.id.loading);
        initView();
        initShareDialog();
        initExpertView();
        initList();
        initData();
    }

    /**
     * Builds a full-screen translucent dialog with one button per share target; each button starts
     * its share and then closes the dialog. onClick shows the dialog only once share data exists.
     */
    private void initShareDialog() {
        mShareDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        mShareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mShareDialog.setContentView(R.layout.share_dialog);
        TextView txtTitle = (TextView) mShareDialog.findViewById(R.id.dialog_title);
        txtTitle.setText("分享到");

        Button btnTencentWeichat = (Button) mShareDialog.findViewById(R.id.share_tencent_weichat);
        btnTencentWeichat.setOnClickListener(new View.OnClickListener() {// 腾讯微信触发器

            @Override
            public void onClick(View v) {
                shareToWx();
                mShareDialog.dismiss();
            }
        });

        Button btnTencentFriend = (Button) mShareDialog.findViewById(R.id.share_tencent_friend);
        btnTencentFriend.setOnClickListener(new View.OnClickListener() { // 腾讯微信朋友圈触发器

            @Override
            public void onClick(View v) {
                shareToWxZone();
                mShareDialog.dismiss();
            }
        });

        Button btnTencent = (Button) mShareDialog.findViewById(R.id.share_tencent);
        btnTencent.setOnClickListener(new View.OnClickListener() { // QQ触发器

            @Override
            public void onClick(View v) {
                shareToQQZone();
                mShareDialog.dismiss();
            }
        });

        Button btnSina = (Button) mShareDialog.findViewById(R.id.share_sina);
        btnSina.setOnClickListener(new View.OnClickListener() { // 新浪微博触发器

            @Override
            public void onClick(View v) {
                // A stored Weibo token lets sharing start at once. Otherwise single sign-on runs
                // first, and MyWeiboAuthListner shares when authorization completes. mSsoHandler
                // is created in initShareData.
                Oauth2AccessToken oauth2 = ShareAction.getSinaWeiBoOAuth(PlazaDetailActivity.this);
                if (oauth2 != null) {
                    shareToSinawb();
                } else {
                    mSsoHandler.authorize(new MyWeiboAuthListner(PlazaDetailActivity.this));
                }
                mShareDialog.dismiss();
            }
        });

    }

    /**
     * Restores a QQ session from UtanPreference so that shareToQQZone can reuse it, then registers
     * with WeChat.
     */
    private void initData() {
        // tencent init
        mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", this);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        String openid = UtanPreference.getInstance(this).getString("qqz_uid");
        String access_token = UtanPreference.getInstance(this).getString("qqz_token");
        // The stored expiry is an absolute time in milliseconds, turned into the seconds left for
        // setAccessToken. An expiry 3,600,000 ms after now gives 3600, and an expiry already past
        // gives a negative value.
        long expires_in = (UtanPreference.getInstance(this).getLong("qqz_expires") - System
                .currentTimeMillis()) / 1000;
        mTencent.setOpenId(openid);
        mTencent.setAccessToken(access_token, String.valueOf(expires_in));

        // wx entry init
        initWxEntty();

    }

    private void initWxEntty() {
        // Creates the WeChat API handle with signature checking turned off (the false argument)
        // and registers the app id with it.
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxAPI.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Runs from setListHeaderData each time the post loads, so the share text always follows the
     * latest content. shareTxt keeps up to 100 characters and shareTitle up to 29, each with "..."
     * appended when cut. A 150-character post gives a 103-character shareTxt and a 32-character
     * shareTitle, while a 20-character post is used unchanged for both.
     */
    private void initShareData() {
        mShareAction = new ShareAction();
        String mShareTxt = mPlazaDataEntry.getContent();

        mSsoHandler = new SsoHandler(PlazaDetailActivity.this, new WeiboAuth(
                PlazaDetailActivity.this, "YOUR_WEIBO_APP_KEY",
                "http://www.app.example/oauth/weibo/successcallback/",
                null));

        if (mShareTxt.length() > 100) {
            mShareTxt = mShareTxt.substring(0, 100) + "...";
        }

        shareTxt = mShareTxt;

        if (mShareTxt.length() > 29) {
            mShareTxt = mShareTxt.substring(0, 29) + "...";
        }

        shareTitle = mShareTxt;

        // Replaces any picture URL set earlier; an empty value makes the share methods send text
        // only.
        sharePicUrl = mPlazaDataEntry.getPicUrl();
    }

    /**
     * Binds the bottom comment bar, the close icon and the share button, and routes all three to
     * onClick.
     */
    private void initView() {
        edit_content = (EditText) (findViewById(R.id.detail_bottom_editcomment));

        commitView = (Button) findViewById(R.id.detail_bottom_commitcomment);
        commitView.setOnClickListener(this);
        mCloseView = (ImageView) findViewById(R.id.closechatview);
        mCloseView.setOnClickListener(this);
        shareMimiBtn = (Button) findViewById(R.id.sharemimibtn);
        shareMimiBtn.setOnClickListener(this);

    }

    /**
     * Creates and shows a dialog only while the field is null, so repeated calls never stack
     * dialogs.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(this, "", "");
        }
    }

    /**
     * Calls both dismiss and cancel, so any cancel listener on the dialog also runs; does nothing
     * when the dialog is not showing.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing() == true) {
                mProgressDialog.dismiss();
                mProgressDialog.cancel();
            }
        }
    }

    /**
     * Pulling down reloads the whole post: page and offsetid reset, way becomes "down" so that
     * setListData clears the list, and getPlazaDetail refreshes the header and comments. Pulling
     * up asks for the next comment page with way "up". Both paths end with onRefreshComplete in
     * the request callback.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Uses the current date and time, abbreviated, as the last-updated label.
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            if (refreshView.isHeaderShown()) {
                way = "down";
                page = 0;
                offsetid = 0;

                getPlazaDetail(mPlazaId);
            } else {
                // Pre-increment: after the initial load the first pull-up asks for page 2, and
                // after a pull-down has left page at 0 it asks for page 1.
                ++page;
                way = "up";
                getPlazaCommentList(mPlazaId, page);
            }
        }
    };

    /**
     * Fills the header from the post and keeps the post for the like, delete and share actions.
     * The background is either the post's picture, loaded into the off-screen mBgView and then
     * applied to the layout, or a preset picked from UtanConstants.SQUAREBGS by the post's colour
     * number. That colour number must be a valid index into the array.
     */
    private void setListHeaderData(final PlazaDataList.PlazaDataEntry entry) {
        mPlazaDataEntry = entry;

        String mUrl = "";
        if (!StringUtil.isEmpty(entry.getPicUrl())) {
            mUrl = entry.getPicUrl();
            sharePicUrl = mUrl;
            ImageLoader.getInstance().displayImage(mUrl, mBgView, options, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String arg0, View arg1) {

                }

                @Override
                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                }

                @Override
                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                    mExpertMainLayout.setBackgroundDrawable(new BitmapDrawable(arg2));
                }

                @Override
                public void onLoadingCancelled(String arg0, View arg1) {

                }
            });

        } else {
            mExpertMainLayout.setBackgroundResource(UtanConstants.SQUAREBGS[entry.getColorNum()]);
        }

        // Expert posts show the real name, an optional level and a rounded avatar; for other posts
        // the whole expert block is hidden.
        if (entry.isExpert()) {// 设置专家数据
            mNickNameView.setText(entry.getRealName());
            String mLevel = entry.getExpertLevel();
            if (StringUtil.isEmpty(mLevel)) {
                mExpertLevelView.setVisibility(View.GONE);
            } else {
                mExpertLevelView.setText(mLevel);
            }

            if (!StringUtil.isEmpty(entry.getAvatar())) {
                ImageLoader.getInstance().displayImage(entry.getAvatar(), mExpertAvatarView, options,
                        new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String arg0, View arg1) {

                            }

                            @Override
                            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                            }

                            @Override
                            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                                // Rounds the loaded avatar through ImageUtil, passing 50.0F as the
                                // rounding value.
                                mExpertAvatarView
                                        .setImageBitmap(ImageUtil.getRoundedCornerBitmap(arg2, 50.0F));
                            }

                            @Override
                            public void onLoadingCancelled(String arg0, View arg1) {

                            }
                        });

            }

            mExpertView.setVisibility(View.VISIBLE);
        } else {
            mExpertView.setVisibility(View.GONE);
        }

        // Each counter is joined with "" so that setText gets a String; a bare int would be read
        // as a resource id.
        mCommendNumView.setText(entry.getNumComment() + "");
        mLikeNumView.setText(entry.getNumLike() + "");
        mHitsNumView.setText(entry.getNumHits() + "");
        mContentView.setText(entry.getContent());

        if (entry.isLike()) {
            mLikeView.setImageResource(R.drawable.favorite);
        } else {
            mLikeView.setImageResource(R.drawable.unfavorite);
        }

        mLikeView.setOnClickListener(this);
        // A long press on the header offers deletion only when getIsSelf returns 1 or the user is
        // a manager. Returning false leaves the event unconsumed.
        mExpertMainLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (mPlazaDataEntry.getIsSelf() == 1 || isManager) {
                    showDeleteContentDialog();
                }
                return false;
            }
        });

        // set share data
        initShareData();
    }

    /**
     * A null or empty list hides the recommendation block. Otherwise each entry is given
     * ItemPlazaRecommend's class name as its view name before it is added to the header's adapter.
     */
    private void setRecommendData(final RecommendPlazaListData listEntry) {
        if (listEntry == null || listEntry.getEntries() == null || listEntry.getEntries().size() <= 0) {
            mRecommendLayout.setVisibility(View.GONE);
        } else {
            mRecommendLayout.setVisibility(View.VISIBLE);
            for (Entry entry : listEntry.getEntries()) {
                entry.setViewName(ItemPlazaRecommend.class.getName());
                mRecommendAdapter.add(entry);
            }
        }

    }

    /**
     * Fetches recommendations for the post from afterViewDefine; a failed request changes nothing
     * on screen.
     */
    private void getRecommendContent(int id) {
        PlazaManager.getRecommendCotent(this, id, new RequestListener() {

            @Override
            public void onResult(final int isSuccess, final Object data) {
                if (isSuccess == 0) {
                    if (data != null && data instanceof RecommendPlazaListData) {
                        LeHandler.getInstance().post(new Runnable() {
                            public void run() {
                                setRecommendData((RecommendPlazaListData) data);

                            }
                        });

                    }
                }

            }
        });
    }

    /**
     * Loads the post together with its first comments. On isSuccess 0 the header and list are
     * filled and the loading view ends. Otherwise the server message, if any, is toasted and the
     * loading view shows failure. Both paths release the pull-to-refresh indicator, which the
     * pull-down path relies on.
     */
    private void getPlazaDetail(int id) {
        PlazaManager.getPlazaDetail(this, id, new RequestListener() {

            @Override
            public void onResult(final int isSuccess, final Object data) {
                // Dismisses directly in the callback; this method never opens the dialog itself.
                dismissProgressDialog();
                if (isSuccess == 0) {
                    if (data != null && data instanceof MimiDetailData) {
                        LeHandler.getInstance().post(new Runnable() {
                            public void run() {
                                MimiDetailData mDetailData = (MimiDetailData) data;
                                setListHeaderData(mDetailData.getDataEntry());
                                setListData(mDetailData.getCommentList());
                                if (loading.isShowing()) {
                                    loading.loadEnd();
                                }
                            }
                        });

                    }
                } else {

                    if (data != null) {
                        LeHandler.getInstance().toastShow(PlazaDetailActivity.this, data.toString());
                    }
                    LeHandler.getInstance().post(new Runnable() {

                        @Override
                        public void run() {
                            if (loading.isShowing()) {
                                loading.loadFail();
                            }
                        }
                    });

                }
                LeHandler.getInstance().post(new Runnable() {

                    @Override
                    public void run() {
                        mPullDownView.onRefreshComplete();
                    }
                });
            }
        });
    }

    /**
     * Loads one page of comments under the progress dialog. On success setListData updates the
     * list according to way, the list scrolls to the last adapter position, and the header counter
     * shows the number of comments now held in the adapter.
     */
    private void getPlazaCommentList(int id, int page) {
        showProgressDialog();
        PlazaManager.getPlazaCommentList(this, id, page, new RequestListener() {

            @Override
            public void onResult(final int isSuccess, final Object data) {
                dismissProgressDialog();
                if (isSuccess == 0) {
                    if (data != null && data instanceof MimiDetailData.PlazaCommentList) {
                        LeHandler.getInstance().post(new Runnable() {
                            public void run() {
                                MimiDetailData.PlazaCommentList mCommentList = (MimiDetailData.PlazaCommentList) data;
                                setListData(mCommentList);
                                mPlazaListView.setSelection(mPlazaAdapter.getCount() - 1);
                                mCommendNumView.setText(mPlazaAdapter.getCount() + "");
                            }
                        });

                    }
                } else if (data != null) {

                    LeHandler.getInstance().toastShow(PlazaDetailActivity.this, data.toString());

                }
                LeHandler.getInstance().post(new Runnable() {

                    @Override
                    public void run() {
                        mPullDownView.onRefreshComplete();
                    }
                });
            }
        });
    }

    /**
     * Sends a like for the post. On success the like flag and icon change locally, and the counter
     * shows the last loaded count plus one without reloading the post. onClick calls this only for
     * posts not yet liked.
     */
    private void setCommentLike() {
        showProgressDialog();
        PlazaManager.setCommentLike(this, mPlazaId, new RequestListener() {

            @Override
            public void onResult(final int isSuccess, final Object data) {
                dismissProgressDialog();
                if (isSuccess == 0) {
                    LeHandler.getInstance().post(new Runnable() {
                        public void run() {
                            if (mPlazaDataEntry != null) {
                                mPlazaDataEntry.setLike(true);
                            }

                            mLikeNumView
                                    .setText((mPlazaDataEntry.getNumLike() + 1) + "");
                            mLikeView.setImageResource(R.drawable.favorite);
                        }
                    });

                } else if (data != null) {

                    LeHandler.getInstance().toastShow(PlazaDetailActivity.this, data.toString());

                }

            }
        });
    }

    /**
     * Posts the text with the current replyId. Whatever the outcome, the progress dialog closes
     * and the submit button is enabled again, undoing the disable done in onClick. On success the
     * data is an Integer score: a positive score is announced as points earned, and otherwise a
     * plain success toast shows. The box is then cleared and the page holding the newest comment
     * is reloaded.
     */
    private void postComment(String content) {
        showProgressDialog();
        UserFriendlyUtil.hideSoftKeyboard(this, edit_content);
        PlazaManager.postComment(this, content, replyId, mPlazaId, new RequestListener() {

            @Override
            public void onResult(int isSuccess, final Object data) {
                LeHandler.getInstance().post(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        commitView.setEnabled(true);
                    }
                });
                if (isSuccess == 0) {
                    if (data != null && data instanceof Integer) {
                        LeHandler.getInstance().post(new Runnable() {
                            public void run() {
                                int score = (Integer) data;
                                if (score > 0) {
                                    LeHandler.getInstance().toastShow(PlazaDetailActivity.this,
                                            "恭喜获得" + score + "优豆");
                                } else {
                                    LeHandler.getInstance().toastShow(PlazaDetailActivity.this,
                                            "评论成功");
                                }

                                edit_content.setText("");
                                way = "up";
                                isFistPullToUp = true;
                                // Assumes ten comments per page. With 23 comments the new one is
                                // the 24th, and 23 / 10 + 1 gives page 3. The guard holds for any
                                // count of 0 or more. Because isFistPullToUp was set just above,
                                // setListData replaces the list with that page rather than
                                // appending it.
                                if ((mPlazaDataEntry.getNumComment() + 1) > 0) {
                                    page = mPlazaDataEntry.getNumComment() / 10 + 1;
                                }
                                getPlazaCommentList(mPlazaId, page);
                            }
                        });

                    }
                } else if (data != null) {

                    LeHandler.getInstance().toastShow(PlazaDetailActivity.this, data.toString());

                }

            }
        });
    }

    /**
     * Shared by the comment and recommendation adapters. Items without an intent are ignored, and
     * the intent action tells which gesture fired.
     */
    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {

        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            if (item.getIntent() == null) {
                return;
            }

            String action = item.getIntent().getAction();

            if (item instanceof MimiDetailData.PlazaCommentList.PlazaComment) {
                MimiDetailData.PlazaCommentList.PlazaComment entry = (MimiDetailData.PlazaCommentList.PlazaComment) item;
                // A tap on a comment fills the box with the reply marker for that floor, puts the
                // cursor after it, toggles the soft keyboard and stores the comment id. onClick
                // later strips the marker, and it keeps replyId only while the marker is still in
                // the text.
                if (action.equals("com.sylalin.app.intent.action.mimi_comment_item_singleclick")) {// 回复该楼层
                    edit_content.setText("回复" + entry.getFloor() + "楼:");
                    edit_content.setSelection(edit_content.getText().toString().trim().length());
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    replyId = entry.getId();
                } else if (action.equals("com.sylalin.app.intent.action.mimi_comment_item_longclick")) {// 删除评论
                    UserFriendlyUtil.hideSoftKeyboard(PlazaDetailActivity.this, edit_content);
                    // Offers deletion only when the comment's colour number is 2 or the user is a
                    // manager; every long press still closes the keyboard.
                    if (entry.getColorNum() == 2 || isManager) {
                        showDeleteCommentDialog(entry);
                    }
                }
            } else if (item instanceof RecommendPlazaListData.RecommendPlazaData) {
                RecommendPlazaListData.RecommendPlazaData entry = (RecommendPlazaListData.RecommendPlazaData) item;
                // Opens the recommendation's jump URL in BroswerActivity.
                if (action.equals("com.sylalin.app.intent.action.recommendcheck")) {
                    Intent intent = new Intent();
                    intent.setClass(PlazaDetailActivity.this, BroswerActivity.class);
                    intent.putExtra("com.sylalin.app.intent.extra.Broswer.Url",
                            entry.getJumpUrl());
                    startActivity(intent);
                }
            }

        }

    };

    /**
     * Asks for confirmation before deleting the whole post; the negative button only closes the
     * dialog.
     */
    private void showDeleteContentDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要删除该秘密答?")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        delContent();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).create().show();
    }

    /**
     * Deletes the post. On success the activity finishes, and otherwise the server message is
     * toasted.
     */
    private void delContent() {
        PlazaManager.delContent(this, mPlazaId, new RequestListener() {

            @Override
            public void onResult(final int isSuccess, final Object data) {
                if (isSuccess == 0) {
                    LeHandler.getInstance().post(new Runnable() {
                        public void run() {
                            finish();
                        }
                    });

                } else if (data != null) {
                    LeHandler.getInstance().toastShow(PlazaDetailActivity.this, data.toString());
                }

            }
        });
    }

    /**
     * Asks for confirmation, naming the comment's floor, before delComment runs.
     */
    private void showDeleteCommentDialog(
            final MimiDetailData.PlazaCommentList.PlazaComment comment) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要删除" + comment.getFloor() + "楼的评论?")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        delComment(comment);
                    }

                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).create().show();
    }

    /**
     * Deletes one comment and, on success, removes that same object from the adapter instead of
     * reloading the page. The header comment counter is left unchanged here.
     */
    private void delComment(final MimiDetailData.PlazaCommentList.PlazaComment comment) {
        showProgressDialog();
        PlazaManager
                .delComment(this, mPlazaId, comment.getId(), new RequestListener() {

                    @Override
                    public void onResult(final int isSuccess, final Object data) {
                        dismissProgressDialog();
                        if (isSuccess == 0) {
                            LeHandler.getInstance().toastShow(PlazaDetailActivity.this, "删除成功");
                            LeHandler.getInstance().post(new Runnable() {
                                public void run() {
                                    way = "up";
                                    mPlazaAdapter.remove(comment);
                                    mPlazaAdapter.notifyDataSetChanged();
                                }
                            });

                        } else if (data != null) {
                            LeHandler.getInstance()
                                    .toastShow(PlazaDetailActivity.this, data.toString());
                        }
                    }
                });
    }

    /**
     * isFistPullToUp marks that the next "up" response replaces the list instead of extending it.
     * A pull-down or a new comment sets it, and setListData clears it. way is "down" for a full
     * reload and "up" for paging. In this class offsetid is written only in onRefresh, which sets
     * it to 0.
     */
    private boolean isFistPullToUp = true;
    public String way = "up";
    public int offsetid = 0;

    /**
     * Applies one page of comments. Trace: the initial load ("up", flag set) clears and fills the
     * list, and a pull-up then appends page 2. A pull-down clears and refills it, and the next
     * pull-up, for page 1, clears it again and shows page 1 alone. The empty-state tip shows
     * exactly when the adapter holds nothing.
     */
    private void setListData(MimiDetailData.PlazaCommentList list) {
        if (way.equals("down")) {
            isFistPullToUp = true;
            mPlazaAdapter.clear();
        }

        if (way.equals("up") && isFistPullToUp) {
            isFistPullToUp = false;
            mPlazaAdapter.clear();
        }

        if (list.getEntries() != null && list.getEntries().size() > 0) {
            for (Entry entry : list.getEntries()) {
                // Gives each comment ItemMimiConmment's class name as its view name before adding
                // it.
                entry.setViewName(ItemMimiConmment.class.getName());
                mPlazaAdapter.add(entry);
            }
        }

        if (mPlazaAdapter.getCount() > 0) {
            mTip.setVisibility(View.GONE);
        }else{
            mTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the comment list refresh in both directions through mOnRefreshListener and adds the
     * header from initExpertView. The header goes in before setAdapter, which older Android
     * versions require. The final divider is a one-pixel line in linecolor, overriding the earlier
     * divider calls.
     */
    private void initList() {
        mPullDownView = (PullToRefreshListView) findViewById(R.id.pull_down_view_2);
        mPlazaListView = mPullDownView.getRefreshableView();
        mPlazaListView.setCacheColorHint(0);
        mPlazaListView.setSelector(R.color.transparent);
        // 设置上下拉都可刷新
        mPullDownView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置下拉更新监听
        mPullDownView.setOnRefreshListener(mOnRefreshListener);

        mPlazaListView.setDividerHeight(5);
        mPlazaListView.setDivider(null);
        mPlazaAdapter = new EntryAdapter(this);
        mPlazaAdapter.setSelectionListener(mSelectionListener);
        mPlazaListView.setDivider(null);
        mPlazaListView.addHeaderView(initExpertView());
        mPlazaListView.setAdapter(mPlazaAdapter);
        mPlazaListView.setDivider(getResources().getDrawable(R.color.linecolor));
        mPlazaListView.setDividerHeight(1);

    }

    /**
     * Runs after the views exist. It reads the post id, shows the loading view and starts the
     * detail and recommendation requests, which may finish in either order.
     */
    @Override
    public void afterViewDefine() {
        super.afterViewDefine();
        mPlazaId = getIntent().getIntExtra("com.sylalin.app.intent.action.plazaitemid", 0);
        loading.loadStart();
        getPlazaDetail(mPlazaId);
        getRecommendContent(mPlazaId);
    }

    /**
     * Reports the activity's start and stop to Google Analytics through EasyTracker.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_bottom_commitcomment:
                // Commenting, sharing and liking all need a logged-in user; with no stored token
                // the login screen opens instead.
                if (StringUtil.isEmpty(UtanPreference.getInstance(this).getCurrentUserToken())) {
                    gotoLogin();
                    break;
                }

                String mComment = edit_content.getText().toString().trim();
                // 去掉"回复X楼:"前缀
                if (mComment.contains("楼:")) {
                    int index = mComment.indexOf("楼:");
                    String rex = mComment.substring(0, index + 2);
                    mComment = mComment.replace(rex, "");
                } else {
                    replyId = 0;
                }
                if (!StringUtil.isEmpty(mComment)) {
                    // Stays disabled until postComment's callback enables it again, so the same
                    // text is not sent twice while a request is pending.
                    commitView.setEnabled(false);
                    postComment(mComment);
                } else {
                    LeHandler.getInstance().toastShow(this, "评论内容不能为空");
                }

                break;
            case R.id.closechatview:
                this.finish();
                break;
            case R.id.sharemimibtn:
                if (StringUtil.isEmpty(UtanPreference.getInstance(this).getCurrentUserToken())) {
                    gotoLogin();
                    break;
                }
                // mShareAction exists only after the first detail response, so the share dialog
                // stays closed until then.
                if (mShareAction == null) {
                    break;
                }
                mShareDialog.show();
                break;
            case R.id.squareitemfavorite:
                if (StringUtil.isEmpty(UtanPreference.getInstance(this).getCurrentUserToken())) {
                    gotoLogin();
                    break;
                }
                if (mPlazaDataEntry != null) {
                    if (!mPlazaDataEntry.isLike()) {
                        setCommentLike();
                    }
                }

                break;
            default:
                // Any other click that reaches this listener closes the share dialog if it is
                // open.
                if(mShareDialog.isShowing()){
                    mShareDialog.dismiss();
                }
                break;
        }

    }

    private void gotoLogin() {
        Intent intent = new Intent();
        intent.setClass(PlazaDetailActivity.this, LoginNewActivity.class);
        startActivity(intent);
    }

    /**
     * Set in initShareData; sharePicUrl is also set when the header shows the post's picture.
     */
    private String shareTxt;
    private String shareTitle;
    public String sharePicUrl;

    /**
     * Shares text only when there is no picture. Otherwise the picture is first fetched through
     * ImageLoader so that its disk-cache file path can go to ShareAction. If loading fails or is
     * cancelled, nothing is shared.
     */
    private void shareToWx() {
        if (StringUtil.isEmpty(sharePicUrl)) {
            mShareAction.shareWx(this, shareTitle, shareTxt, "", mPlazaDataEntry.getShareUrl(), 1);
        } else {
            ImageLoader.getInstance().loadImage(sharePicUrl, options, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String arg0, View arg1) {

                }

                @Override
                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                }

                @Override
                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                    // Looks up the cached file by the post's picture URL, the same value that
                    // initShareData placed in sharePicUrl.
                    String imgPath = ImageLoader.getInstance().getDiscCache()
                            .get(mPlazaDataEntry.getPicUrl())
                            .getPath();
                    mShareAction.shareWx(PlazaDetailActivity.this, shareTitle, shareTxt, imgPath,
                            mPlazaDataEntry.getShareUrl(), 1);
                }

                @Override
                public void onLoadingCancelled(String arg0, View arg1) {

                }
            });
        }
    }

    /**
     * Follows the same flow as shareToWx but calls shareWxZone, with a last argument of 2 in the
     * picture case.
     */
    private void shareToWxZone() {

        if (StringUtil.isEmpty(sharePicUrl)) {
            mShareAction.shareWxZone(this, shareTitle, shareTxt, "", mPlazaDataEntry.getShareUrl(), 1);
        } else {
            ImageLoader.getInstance().loadImage(sharePicUrl, options, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String arg0, View arg1) {

                }

                @Override
                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                }

                @Override
                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                    String imgPath1 = ImageLoader.getInstance().getDiscCache().get(sharePicUrl).getPath();
                    mShareAction.shareWxZone(PlazaDetailActivity.this, shareTitle, shareTxt,
                            imgPath1, mPlazaDataEntry.getShareUrl(), 2);

                }

                @Override
                public void onLoadingCancelled(String arg0, View arg1) {

                }
            });
        }
    }

    /**
     * Uses the Tencent instance whose session initData restored; the picture goes as a URL, not as
     * a cached file.
     */
    private void shareToQQZone() {
        mShareAction.shareToQQZone(this, mTencent, shareTitle, shareTxt, sharePicUrl,
                mPlazaDataEntry.getShareUrl(), 1);
    }

    /**
     * Handles the result of the Weibo single sign-on started from the share dialog. A valid token
     * is saved in UtanPreference under the sina keys and the share continues at once. Cancelling
     * does nothing, and errors are only printed.
     */
    public class MyWeiboAuthListner implements WeiboAuthListener {

        private Context mContext;

        public MyWeiboAuthListner(Context context) {
            super();
            this.mContext = context;
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Bundle extras) {
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(extras);
            if (mAccessToken.isSessionValid()) {
                // 从 Bundle 中解析 Token
                String access_token = extras.getString("access_token");
                String uid = extras.getString("uid");
                String expires_in = extras.getString("expires_in");
                UtanPreference.getInstance(mContext).storeString("sina_token", access_token);
                UtanPreference.getInstance(mContext).storeString("sina_uid", uid);
                UtanPreference.getInstance(mContext).storeString("sina_expires", expires_in);
                shareToSinawb();
            }
        }

        @Override
        public void onWeiboException(WeiboException arg0) {
            arg0.printStackTrace();
        }
    }

    /**
     * Builds the Weibo text from shareTxt, the post's share URL and a fixed attribution suffix.
     * When there is a picture, its cached file path is sent once ImageLoader finishes.
     */
    public void shareToSinawb() {
        if (StringUtil.isEmpty(sharePicUrl)) {
            mShareAction
                    .shareSinaWeibo(PlazaDetailActivity.this, mSsoHandler,
                            shareTxt + "...." + mPlazaDataEntry.getShareUrl()
                                    + " (分享来自@示例应用)", null, 1);
        } else {
            ImageLoader.getInstance().loadImage(sharePicUrl, options, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String arg0, View arg1) {

                }

                @Override
                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                }

                @Override
                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                    String picFile = ImageLoader.getInstance().getDiscCache().get(sharePicUrl).getPath();
                    mShareAction.shareSinaWeibo(PlazaDetailActivity.this, mSsoHandler, shareTxt
                            + "...." + mPlazaDataEntry.getShareUrl() + " (分享来自@示例应用)", picFile, 1);
                }

                @Override
                public void onLoadingCancelled(String arg0, View arg1) {

                }
            });
        }

    }

    /**
     * No WeChat request types are handled.
     */
    @Override
    public void onReq(BaseReq arg0) {
        switch (arg0.getType()) {

        }
    }

    /**
     * Handles the WeChat SDK result by mapping its error code to a message string and toasting it.
     * Any code other than success, cancel or denied falls to the unknown message.
     */
    @Override
    public void onResp(BaseResp resp) {
        int result = 0;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        Toast.makeText(this, getString(result), Toast.LENGTH_SHORT).show();
    }

    /**
     * 处理微博分享的返回结果。
     */
    @Override
    public void onResponse(BaseResponse baseResp) {

        // Only success, cancel and failure produce a toast, and other codes are ignored; the
        // failure toast appends the SDK's error message.
        switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG)
                        .show();
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG)
                        .show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Toast.makeText(
                        this,
                        getString(R.string.weibosdk_demo_toast_share_failed)
                                + "Error Message: " + baseResp.errMsg, Toast.LENGTH_LONG).show();
                break;
        }

    }

}
