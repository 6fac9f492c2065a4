/*
 * Shows one user's footprint entries in an XRecyclerView, with pull-to-refresh off and load-more
 * on. onCreate reads the user id, builds the views and adapter, shows the loading layout and asks
 * the presenter for the first page. Each request passes the adapter's last update time as the
 * cursor, and every load-more repeats it. The presenter answers through the view callbacks:
 * showFootView appends entries, hideLoading ends the spinners and showError shows a message.
 * Tapping an entry of type 1, 2 or 3 opens DetailActivity with its unique key.
 */
package com.ixnefen.app.toutiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ixnefen.app.sdk.utanedit.utils.LoadingAnimImpl;
import com.ixnefen.app.sdk.view.EmptyLayout;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.adapterRecycleview.FootPrintRecycleViewAdapter;
import com.ixnefen.app.toutiao.adapterRecycleview.OnRecyclerViewItemClickListener;
import com.ixnefen.app.toutiao.model.TodayHeadlineFootPrintModel;
import com.ixnefen.app.toutiao.presenters.TodayHeadlineFootPrintImpl;
import com.ixnefen.app.toutiao.utils.ShowUtils;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.TodayHeadlineFootView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人足迹
 */
public class FootPrintActivity extends TopBaseActivity implements TodayHeadlineFootView,
        View.OnClickListener, OnRecyclerViewItemClickListener, XRecyclerView.LoadingListener {

    private LinearLayout emptyView;

    private XRecyclerView recyclerView;

    private TodayHeadlineFootPrintImpl request;

    private TextView tab_bar_text, tab_bar_user_finish;

    private LinearLayout tab_bar_back;

    private LinearLayout tab_bar_share;

    private ImageView iv_share;

    /**
     * Defaults to "0" and is replaced from the intent in initData. It is sent to both the adapter
     * and the presenter.
     */
    private String userId = "0";

    private String realName = "";


    private FootPrintRecycleViewAdapter footPrintRecycleViewAdapter;

    private List<TodayHeadlineFootPrintModel.FootList> lists;

    private EmptyLayout emptyLayout;


    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_print);
        setPageName("足迹");
        // initData must run before initView, because the adapter is constructed with userId; in
        // the other order the adapter would get "0".
        initData();

        initView();

        loading();

        requestData();


    }

    private void initView() {
        tab_bar_text = (TextView) findViewById(R.id.tab_bar_text);
        tab_bar_text.setText("优谈足迹");
        tab_bar_back = (LinearLayout) findViewById(R.id.tab_bar_back);
        tab_bar_share = (LinearLayout) findViewById(R.id.tab_bar_share);
        tab_bar_user_finish = (TextView) findViewById(R.id.tab_bar_user_finish);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setVisibility(View.GONE);
        tab_bar_user_finish.setVisibility(View.GONE);
        tab_bar_back.setOnClickListener(this);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setPullRefreshEnabled(false);
        //设置loading
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setLoadingAnim(new LoadingAnimImpl());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //垂直显示
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.setLoadingListener(this);
        // The adapter holds the shown entries and supplies getLastUpdateTime, the paging cursor
        // used by requestData.
        footPrintRecycleViewAdapter = new FootPrintRecycleViewAdapter(this, userId);
        footPrintRecycleViewAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(footPrintRecycleViewAdapter);


    }

    private void initData() {

        lists = new ArrayList<>();
        if (getIntent().getExtras() != null) {
            // getLong yields 0 when the key is absent, which makes userId "0". realName is filled
            // only when the viewed id differs from the logged-in user's.
            userId = String.valueOf(getIntent().getExtras().getLong("userid", 0));
            if (!userId.equals(String.valueOf(UserInfoUtils.getUserId()))) {
                realName = getIntent().getExtras().getString("realName", "") + "的足迹";
            }
        }

    }

    private void requestData() {
        if (request == null) {
            request = new TodayHeadlineFootPrintImpl(this);
        }
        // The presenter is created on first use and reused. The cursor comes from the adapter, so
        // each call continues after what is already shown.
        request.getfootPrint(userId, footPrintRecycleViewAdapter.getLastUpdateTime());
    }

    private void loading() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.showLoading();
        }
    }

    /**
     * 隐藏loading
     */
    private void dissLoading() {
        if (emptyLayout != null) {
            emptyLayout.hide();
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFootView(List<TodayHeadlineFootPrintModel> footPrintModel) {
        // The empty view appears only when both the new result and the adapter are empty; an empty
        // page after earlier data leaves the list as it is. Each model's entries are flattened
        // before appending, so two models with 3 and 2 entries add 5 rows.
        if (footPrintModel.size() == 0 && footPrintRecycleViewAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            lists.clear();
            lists = new ArrayList<>();
            for (TodayHeadlineFootPrintModel item : footPrintModel) {
                lists.addAll(item.getList());
            }
            footPrintRecycleViewAdapter.addDatas(lists);
            footPrintRecycleViewAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void hideLoading() {
        // Ends the load-more spinner and hides the loading overlay shown in onCreate, so it covers
        // both the first load and later pages.
        recyclerView.loadMoreComplete();
        dissLoading();
    }

    @Override
    public void showError(String errorMsg) {
        ShowUtils.show(FootPrintActivity.this, errorMsg);
    }

    @Override
    public void showException(String errorMsg) {

    }

    /**
     * Passes only the URL, so BrowerActivity uses its defaults: sharing on and the page's own
     * title in the header.
     */
    private void gotoBrowerActivity(String url) {
        Intent intent = new Intent(this, BrowerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("broweractivity_webview_url", url);
        startActivity(intent);
    }

    private void gotoDetailActivity(String id) {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("uniquekey", id);
        // The detail page is opened with lastId fixed at "0".
        intent.putExtra("lastId", "0");
        startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_bar_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // request is always set by then, because onCreate calls requestData, which creates it.
        request.resetTime();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, Object data, String where) {
        TodayHeadlineFootPrintModel.FootList footList = (TodayHeadlineFootPrintModel.FootList) data;
        // The type string is parsed as an integer, and a non-numeric value throws
        // NumberFormatException. All three handled types open DetailActivity; any other type is
        // ignored.
        switch (Integer.valueOf(footList.getType())) {
            case 1:
                gotoDetailActivity(footList.getUniquekey());
                break;
            case 2:
                gotoDetailActivity(footList.getUniquekey());
                break;
            case 3:
                gotoDetailActivity(footList.getUniquekey());
                break;
        }

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Each load-more requests the next page using the adapter's current last update time.
        requestData();

    }
}
