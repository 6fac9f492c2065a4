package com.ixnefen.common.widget.pulldown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新和"更多"的列表：上方是刷新提示，中间是 ListView，列表末尾是"更多"。
 * 列表在顶部时下拉触发 onRefresh；点"更多"，或开启自动获取时在底部上拉，触发 onMore。
 */
public class PullDownView extends LinearLayout {

    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_MORE = "更多";
    private static final String TEXT_MORE_LOADING = "加载中...";

    /** 触发刷新/更多的拖动距离（dp） */
    private static final int PULL_DISTANCE_DP = 50;

    private OnPullDownListener mOnPullDownListener;

    private TextView mHeaderView;
    private TextView mFooterView;
    private PullListView mListView;

    private boolean mEnableRefresh = true;
    private boolean mFooterShown = true;
    private boolean mEnableAutoFetchMore = false;
    private int mAutoFetchMoreIndex = 1;

    private boolean mIsRefreshing = false;
    private boolean mIsFetchMoreing = false;

    public interface OnPullDownListener {
        /** 刷新 */
        void onRefresh();

        /** 更多 */
        void onMore();
    }

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(10);

        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setPadding(padding, padding, padding, padding);
        mHeaderView.setText(TEXT_REFRESHING);
        mHeaderView.setVisibility(GONE);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mListView = new PullListView(context);
        mListView.setCacheColorHint(0);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // "更多"包在一层里，隐藏时不占位置
        LinearLayout footer = new LinearLayout(context);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(padding, padding, padding, padding);
        mFooterView.setText(TEXT_MORE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchMore();
            }
        });
        footer.addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mListView.addFooterView(footer, null, false);
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        mOnPullDownListener = listener;
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * 开启/关闭在列表底部上拉时自动获取更多
     *
     * @param index 最后index项可见时算到了底部（1 即"更多"那一行）
     */
    public void enableAutoFetchMore(boolean enable, int index) {
        mEnableAutoFetchMore = enable;
        mAutoFetchMoreIndex = index;
    }

    /** 允许下拉刷新 */
    public void setShowHeader() {
        mEnableRefresh = true;
    }

    /** 不允许下拉刷新 */
    public void setHideHeader() {
        mEnableRefresh = false;
        mHeaderView.setVisibility(GONE);
    }

    /** 显示"更多" */
    public void setShowFooter() {
        mFooterShown = true;
        mFooterView.setVisibility(VISIBLE);
    }

    /** 隐藏"更多"，也不再获取更多 */
    public void setHideFooter() {
        mFooterShown = false;
        mFooterView.setVisibility(GONE);
    }

    /** 刷新完成 */
    public void RefreshComplete() {
        mIsRefreshing = false;
        mHeaderView.setVisibility(GONE);
    }

    /** 获取更多完成 */
    public void notifyDidMore() {
        mIsFetchMoreing = false;
        mFooterView.setText(TEXT_MORE);
    }

    /**
     * 下拉刷新（列表在顶部时下拉会调用）
     *
     * @return 是否调用了 onRefresh（不允许刷新或正在刷新时不调用）
     */
    public boolean pullDownRefresh() {
        if (!mEnableRefresh || mIsRefreshing || mOnPullDownListener == null) {
            return false;
        }
        mIsRefreshing = true;
        mHeaderView.setVisibility(VISIBLE);
        mOnPullDownListener.onRefresh();
        return true;
    }

    /**
     * 获取更多（点"更多"或在底部上拉时调用）
     *
     * @return 是否调用了 onMore（"更多"隐藏或正在获取时不调用）
     */
    public boolean fetchMore() {
        if (!mFooterShown || mIsFetchMoreing || mOnPullDownListener == null) {
            return false;
        }
        mIsFetchMoreing = true;
        mFooterView.setText(TEXT_MORE_LOADING);
        mOnPullDownListener.onMore();
        return true;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * 识别顶部下拉和底部上拉的 ListView
     */
    private class PullListView extends ListView {

        private float mDownY;

        PullListView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = ev.getY() - mDownY;
                if (delta > dp(PULL_DISTANCE_DP) && isAtTop()) {
                    pullDownRefresh();
                } else if (-delta > dp(PULL_DISTANCE_DP) && mEnableAutoFetchMore && isAtBottom()) {
                    fetchMore();
                }
                break;
            default:
                break;
            }
            return super.onTouchEvent(ev);
        }

        private boolean isAtTop() {
            return getFirstVisiblePosition() == 0
                    && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
        }

        private boolean isAtBottom() {
            return getLastVisiblePosition() >= getCount() - mAutoFetchMoreIndex
                    && (getChildCount() == 0
                            || getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
        }
    }
}
