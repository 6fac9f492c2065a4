/*
 * Shows a pull-to-refresh feed of plaza entries and a pop-up panel of publishing choices. The feed
 * pages by the id of the last loaded entry. onResume clears the adapter and calls initData. A pull
 * down resets offsetid to 0 and sets way to "down", while a pull up takes the last entry's id and
 * sets way to "up". getPlazaList's callback then replaces or appends entries according to way. The
 * publish button checks the token and opens the panel with startAnimation, and onClick handles the
 * panel and menu buttons, then closes the panel with stopAnimation when it is visible. All views
 * and animations are created in onCreateView, before onResume uses them.
 */
package com.ixnefen.psychology.ui.user.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylalin.ams.controll.PlazaManager;
import com.sylalin.ams.controll.RequestListener;
import com.sylalin.app.LeHandler;
import com.sylalin.app.controll.EntryAdapter;
import com.sylalin.data.Entry;
import com.sylalin.wight.SelectionListener;
import com.sylalin.wight.mimi.ItemPlaza;
import com.umeng.analytics.MobclickAgent;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.widget.load.LoadingView;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.model.plaza.PlazaDataList;
import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.consult.ConsultingActivity;
import com.ixnefen.psychology.ui.expert.CreateYunCourseActivity;
import com.ixnefen.psychology.ui.plaza.PlazaDetailActivity;
import com.ixnefen.psychology.ui.plaza.PublishAskAnswerActivity;
import com.ixnefen.psychology.ui.user.LoginNewActivity;

public class NormalPlazaNewFragment extends Fragment implements View.OnClickListener {

    private ListView mListView;
    private EntryAdapter mEntryAdapter;
    private PullToRefreshListView mPullDownView;
    public TextView txt_title;
    private Button btn_function;
    private Button btn_menu;
    /**
     * Either "down" (replace the list) or "up" (append). It is a shared field set by the refresh
     * listener before each request and read only when a response arrives, so a response is handled
     * by whatever the latest pull set.
     */
    private String way = "down";
    /**
     * Id of the last entry in the adapter, sent as the paging offset, where 0 asks for the start
     * of the feed; it is rewritten after every non-empty response.
     */
    private int offsetid = 0;
    private LoadingView loading;

    //动态点击选框相关对象
    private LinearLayout mSquareSelectLayout;
    private LinearLayout mMimiLayout;
    private LinearLayout mFunnyLayout;
    private LinearLayout mAskExpertLayout;
    private LinearLayout mYunCourseLayout;
    private ImageButton mPrivateAnswerBtn;
    private ImageButton mFunnyBtn;
    private ImageButton mExpertAskBtn;
    private ImageButton mYunCourseBtn;

    /**
     * Handles taps on feed entries, but only for PlazaDataEntry items that carry an intent. The
     * detail action opens PlazaDetailActivity with the entry id, and the zan action only sends a
     * user without a token to login; with a token nothing is done here.
     */
    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            if (item.getIntent() != null) {
                String action = item.getIntent().getAction();
                if (item instanceof PlazaDataList.PlazaDataEntry) {
                    PlazaDataList.PlazaDataEntry entry = (PlazaDataList.PlazaDataEntry) item;
                    if (action.equals("com.sylalin.app.intent.action.plazaitemdetail")) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PlazaDetailActivity.class);
                        intent.putExtra("com.sylalin.app.intent.action.plazaitemid", entry.getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (action.equals("com.sylalin.app.intent.action.plazaitemzan")) {
                        String token = UtanPreference.getInstance(getActivity()).getCurrentUserToken();
                        if (StringUtil.isEmpty(token)) {
                            gotoLogin();
                        }
                    }
                }
            }
        }
    };

    /**
     * Both pull directions arrive here because initList sets Mode.BOTH, and isHeaderShown tells a
     * pull down from a pull up.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Stamps the refresh header or footer with the current date and time in abbreviated
            // form before the request is sent.
            String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (refreshView.isHeaderShown()) {
                way = "down";
                // 加载最新数据
                offsetid = 0;
            } else {
                // 加载,添加更多数据
                if (mEntryAdapter != null && mEntryAdapter.getCount() > 1) {
                    offsetid = ((PlazaDataList.PlazaDataEntry) mEntryAdapter.getItem(mEntryAdapter.getCount() - 1)).getId();
                } else {
                    offsetid = 0;
                }
                way = "up";
            }
            getPlazaList(offsetid);

        }
    };

    /**
     * Built in initSelectDialog. The two show animations and the scale cancel keep their final
     * frame (fill-after); the alpha cancel does not.
     */
    private ScaleAnimation mShowScaleAnimation = null;
    private ScaleAnimation mCancleScaleAnimation = null;
    private AlphaAnimation mShowAlphaAnimation = null;
    private AlphaAnimation mCancleAlphaAnimation = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_plaza_normal, null);
        // initTopBar and initSelectDialog must both run before any click, since the publish
        // listener reads mSquareSelectLayout.
        initTopBar(contentView);
        initSelectDialog(contentView);
        initList(contentView);
        loading = (LoadingView) contentView.findViewById(R.id.loading);

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // Clearing first means initData computes offsetid from an emptied adapter, so each resume
        // requests the feed from offset 0 rather than continuing from the last entry.
        mEntryAdapter.clear();
        initData();
        // Starts the loading view after the request is issued; the response callback ends it with
        // loadEnd or loadFail only while it is still showing.
        loading.loadStart();

    }


    @Override
    public void onPause() {
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    /**
     * Binds the pull-to-refresh list and attaches the entry adapter, which routes item taps to
     * mSelectionListener.
     */
    private void initList(View contentView) {
        mPullDownView = (PullToRefreshListView) contentView.findViewById(R.id.pull_down_view_2);
        mListView = mPullDownView.getRefreshableView();
        mPullDownView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullDownView.setOnRefreshListener(mOnRefreshListener);
        mListView.setDividerHeight(5);
        mEntryAdapter = new EntryAdapter(getActivity());
        mEntryAdapter.setSelectionListener(mSelectionListener);
        mListView.setDivider(null);
        mListView.setAdapter(mEntryAdapter);

    }

    /**
     * Hides the feed and shows the panel with a fade-in, with the secret-message and fun choices
     * scaling up from their centres. Exactly one of the last two choices is shown, chosen by the
     * stored expert flag: experts get the cloud course layout, others get the ask-expert layout.
     */
    private void startAnimation() {
        mPullDownView.setVisibility(View.INVISIBLE);
        mSquareSelectLayout.startAnimation(mShowAlphaAnimation);
        mSquareSelectLayout.setVisibility(View.VISIBLE);
        //密信
        mMimiLayout.startAnimation(mShowScaleAnimation);
        mMimiLayout.setVisibility(View.VISIBLE);
        //趣味
        mFunnyLayout.startAnimation(mShowScaleAnimation);
        mFunnyLayout.setVisibility(View.VISIBLE);
        //判断是否是专家
        boolean isExpert = UtanPreference.getInstance(getActivity()).getCurrentIsExpert();
        if (isExpert) {
            //是专家，只显示云课堂
            mYunCourseLayout.startAnimation(mShowScaleAnimation);
            mYunCourseLayout.setVisibility(View.VISIBLE);

        } else {
            //不是专家就显示专家提问
            mAskExpertLayout.startAnimation(mShowScaleAnimation);
            mAskExpertLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses startAnimation: the panel and its choices are set to GONE while their cancel
     * animations run, and the feed is made visible again. The expert flag is read again to pick
     * which of the two role-specific layouts to hide.
     */
    private void stopAnimation() {
        mSquareSelectLayout.startAnimation(mCancleAlphaAnimation);
        mSquareSelectLayout.setVisibility(View.GONE);
        mSquareSelectLayout.clearFocus();
        //密信
        mMimiLayout.startAnimation(mCancleScaleAnimation);
        mMimiLayout.setVisibility(View.GONE);
        //趣味
        mFunnyLayout.startAnimation(mCancleScaleAnimation);
        mFunnyLayout.setVisibility(View.GONE);

        mPullDownView.setVisibility(View.VISIBLE);
        //判断是否是专家
        boolean isExpert = UtanPreference.getInstance(getActivity()).getCurrentIsExpert();
        if (isExpert) {
            //是专家，隐藏云课堂
            mYunCourseLayout.startAnimation(mCancleScaleAnimation);
            mYunCourseLayout.setVisibility(View.GONE);

        } else {
            //不是专家就隐藏专家提问
            mAskExpertLayout.startAnimation(mCancleScaleAnimation);
            mAskExpertLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the title bar: the save button becomes the publish button and the back button
     * becomes the menu button.
     */
    private void initTopBar(View contentView) {
        txt_title = (TextView) contentView.findViewById(R.id.txt_title);
        btn_function = (Button) contentView.findViewById(R.id.btn_save);
        btn_menu = (Button) contentView.findViewById(R.id.btn_back);
        txt_title.setText("优谈心理");
        btn_function.setVisibility(View.VISIBLE);
        btn_menu.setVisibility(View.VISIBLE);
        btn_menu.setBackgroundResource(R.drawable.squaremenu);
        btn_function.setBackgroundResource(R.drawable.squarefabu);
        btn_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored token the user is sent to login instead of opening the panel.
                String token = UtanPreference.getInstance(getActivity()).getCurrentUserToken();
                if (StringUtil.isEmpty(token)) {
                    gotoLogin();
                } else {
                    // 选框未显示时弹出
                    if(mSquareSelectLayout.getVisibility()!=View.VISIBLE) {
                        startAnimation();
                    }

                }
            }
        });

        // The menu button goes through this fragment's onClick, so the panel is also closed after
        // it is tapped.
        btn_menu.setOnClickListener(this);
    }

    private void gotoLogin() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginNewActivity.class);
        startActivity(intent);
    }

    /**
     * Uses the last adapter entry's id as the offset, or 0 when the adapter is empty, then issues
     * the request.
     */
    private void initData() {
        if (mEntryAdapter.getCount() > 0) {
            offsetid = ((PlazaDataList.PlazaDataEntry) mEntryAdapter.getItem(mEntryAdapter.getCount() - 1)).getId();
        } else {
            offsetid = 0;
        }
        getPlazaList(offsetid);
    }

    /**
     * Asks PlazaManager for entries after offsetId. A result code of 0 with a PlazaDataList counts
     * as success, and the list update runs in a Runnable posted to LeHandler.
     */
    public void getPlazaList(int offsetId) {
        PlazaManager
                .getPlazaList(getActivity(), offsetId, new RequestListener() {

                    @Override
                    public void onResult(int isSuccess, final Object data) {
                        if (isSuccess == 0) {
                            if (data != null && data instanceof PlazaDataList) {
                                LeHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        PlazaDataList mPlazaDataList = (PlazaDataList) data;
                                        // An empty page changes nothing, so the adapter and
                                        // offsetid keep their values.
                                        if (mPlazaDataList.getEntries().size() > 0) {
                                            // Any way other than "up" replaces the list, so both a
                                            // pull down and the initial load clear old entries
                                            // first.
                                            if (!way.equals("up")) {
                                                mEntryAdapter.clear();
                                            }
                                            if (mPlazaDataList.getEntries() != null) {
                                                for (Entry entry : mPlazaDataList.getEntries()) {
                                                    // Each entry is tagged with ItemPlaza's class name
                                                    // before it is added to the adapter.
                                                    entry.setViewName(ItemPlaza.class.getName());
                                                    mEntryAdapter.add(entry);
                                                }
                                            }
                                            // Records the new last id so the next pull up
                                            // continues after it. For example, a page ending with
                                            // id 480 sets offsetid to 480.
                                            offsetid = ((PlazaDataList.PlazaDataEntry) mEntryAdapter
                                                    .getItem(mEntryAdapter.getCount() - 1))
                                                    .getId();
                                            Log.i("offsetid", offsetid + "");
                                        }
                                        if (loading.isShowing()) {
                                            loading.loadEnd();
                                        }
                                    }
                                });
                            }
                        }
                        // Posted for every result, success or not. It completes the
                        // pull-to-refresh so the header or footer is released, and it calls
                        // loadFail only if the loading view is still showing.
                        LeHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (loading.isShowing()) {
                                    loading.loadFail();
                                }
                                mPullDownView.onRefreshComplete();
                            }
                        });
                    }
                });
    }

    /**
     * Shared click handler for the four panel buttons, the panel background and the menu button;
     * each branch starts its screen or shows a message before the panel check below.
     */
    @Override
    public void onClick(View v) {
        if (v == mExpertAskBtn) {
            //专家提问
            Intent intent = new Intent();
            // Marks the consulting screen as opened from the plaza.
            intent.putExtra("from", "plaza");
            intent.setClass(getActivity(), ConsultingActivity.class);
            startActivity(intent);
        } else if (v == mFunnyBtn) {
            showCustomMessageOK("", "正在努力开发中...");

        } else if (v == mPrivateAnswerBtn) {
            //密答的发布问题点击
            Intent intent = new Intent();
            intent.setClass(getActivity(), PublishAskAnswerActivity.class);
            startActivity(intent);
        } else if (v == mYunCourseBtn) {
            //云课堂的发布问题点击
            Intent intent = new Intent();
            intent.setClass(getActivity(), CreateYunCourseActivity.class);
            startActivity(intent);
        } else if (v == btn_menu) {
            if (StringUtil.isEmpty(UtanPreference.getInstance(getActivity()).getCurrentUserToken())) {
                gotoLogin();
            } else {
                // The sliding menu is a static field of NormalIndexActivity, opened or closed only
                // for logged-in users.
                NormalIndexActivity.mSlidingMenu.toggle();
            }
        }
        // Runs after every branch, so any click handled here, including a tap on the panel
        // background, closes an open panel.
        if(mSquareSelectLayout.getVisibility()==View.VISIBLE){
            stopAnimation();
        }
    }

    /**
     * Shows a translucent, untitled one-button dialog with the given title and message; the button
     * only dismisses it.
     */
    private void showCustomMessageOK(String pTitle, String pMsg) {
        final Dialog lDialog = new Dialog(getActivity(),
                android.R.style.Theme_Translucent_NoTitleBar);
        // The window feature has to be requested before setContentView adds content, or the
        // platform throws.
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(R.layout.okdialogview);
        ((TextView) lDialog.findViewById(R.id.dialog_title)).setText(pTitle);
        ((TextView) lDialog.findViewById(R.id.dialog_message)).setText(pMsg);
        ((Button) lDialog.findViewById(R.id.ok)).setText("Ok");
        ((Button) lDialog.findViewById(R.id.ok)).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                lDialog.dismiss();
            }
        });
        lDialog.show();
    }

    //初始化对话框的方法
    private void initSelectDialog(View contentView) {
        // Fade-in over 1000 ms that keeps full opacity after it ends.
        mShowAlphaAnimation = new AlphaAnimation(0, 1);
        mShowAlphaAnimation.setFillAfter(true);
        mShowAlphaAnimation.setDuration(1000);

        mCancleAlphaAnimation = new AlphaAnimation(1, 0);
        mCancleAlphaAnimation.setDuration(1000);
        //选框整体布局
        mSquareSelectLayout = (LinearLayout) contentView.findViewById(R.id.square_select_layout);
        // The panel starts GONE, so the first tap on the publish button finds it not visible and
        // opens it.
        mSquareSelectLayout.setVisibility(View.GONE);
        // Tapping the panel background reaches onClick, whose final check closes the panel.
        mSquareSelectLayout.setOnClickListener(this);

        //密信
        mMimiLayout = (LinearLayout) contentView.findViewById(R.id.squart_dialog_privateanswer_layout);
        //趣味
        mFunnyLayout = (LinearLayout) contentView.findViewById(R.id.squart_dialog_funny_layout);
        //专家提问
        mAskExpertLayout = (LinearLayout) contentView.findViewById(R.id.squart_dialog_expertask_layout);
        //云课堂
        mYunCourseLayout = (LinearLayout) contentView.findViewById(R.id.squart_dialog_yuncourse_layout);

        mPrivateAnswerBtn = (ImageButton) contentView.findViewById(R.id.squart_dialog_privateanswer_img);
        mPrivateAnswerBtn.setOnClickListener(this);

        mFunnyBtn = (ImageButton) contentView.findViewById(R.id.squart_dialog_funny_img);
        mFunnyBtn.setOnClickListener(this);

        mExpertAskBtn = (ImageButton) contentView.findViewById(R.id.squart_dialog_expertask_img);
        mExpertAskBtn.setOnClickListener(this);

        mYunCourseBtn = (ImageButton) contentView.findViewById(R.id.squart_dialog_yuncourse_img);
        mYunCourseBtn.setOnClickListener(this);

        // Grows a view from nothing to full size around its own centre (pivot 0.5, 0.5 relative to
        // itself) over 1000 ms.
        mShowScaleAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        mShowScaleAnimation.setDuration(1000);
        mShowScaleAnimation.setFillAfter(true);

        // Shrinks a view to nothing around its centre; fill-after keeps it at zero size once the
        // animation ends.
        mCancleScaleAnimation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        mCancleScaleAnimation.setDuration(1000);
        mCancleScaleAnimation.setFillAfter(true);
    }

}
