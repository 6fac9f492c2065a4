/*
 * Shows the user's subscribed authors in a two-column grid with load-more paging. requestData asks
 * SubscribeImpl for the page after lastId, and results come back through the SubscribeView
 * callbacks. showAuthorList appends a non-empty page to authorList, moves lastId to that page's
 * last id and refreshes the adapter; an empty page ends paging and shows the empty view if nothing
 * has loaded. hideLoading ends both the load-more state and the full-screen loading layout.
 * Tapping a card opens BigVInfoActivity for that author.
 */
package com.ixnefen.app.toutiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ixnefen.app.sdk.utanedit.utils.LoadingAnimImpl;
import com.ixnefen.app.sdk.view.EmptyLayout;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.adapterRecycleview.SubscribeRecyclerAdapter;
import com.ixnefen.app.toutiao.model.SubscribeModel;
import com.ixnefen.app.toutiao.model.TagListModel;
import com.ixnefen.app.toutiao.presenters.SubscribeImpl;
import com.ixnefen.app.toutiao.utils.ScreenUtils;
import com.ixnefen.app.toutiao.utils.ShowUtils;
import com.ixnefen.app.toutiao.utils.SubscribeSpaceItemDecoration;
import com.ixnefen.app.toutiao.view.SubscribeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅
 */
 
public class SubscribeActivity extends TopBaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener, SubscribeView, SubscribeRecyclerAdapter.OnItemClickListener {
    private XRecyclerView recyclerView;
    private GridLayoutManager glm;
    private SubscribeRecyclerAdapter adapter;
    private SubscribeImpl request;

    /**
     * Passed to the adapter's constructor. New pages are appended here and then announced with
     * notifyDataSetChanged.
     */
    private List<SubscribeModel> authorList = new ArrayList<>();

    private LinearLayout tab_bar_back, empty;
    private TextView tab_bar_text, tab_bar_user_finish;
    private ImageView iv_share;

    private EmptyLayout emptyLayout;

    /**
     * "0" asks for the first page. After each non-empty page it holds that page's last id.
     */
    private String lastId = "0";//分页加载用的最后一条id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageName("我的订阅");
        setContentView(R.layout.activity_subscribe);

        initViews();
    }

    private void initViews() {
        tab_bar_text = (TextView) findViewById(R.id.tab_bar_text);
        tab_bar_text.setText("我的订阅");
        tab_bar_back = (LinearLayout) findViewById(R.id.tab_bar_back);
        tab_bar_user_finish = (TextView)findViewById(R.id.tab_bar_user_finish);
        iv_share = (ImageView)findViewById(R.id.iv_share);
        iv_share.setVisibility(View.GONE);
        tab_bar_user_finish.setVisibility(View.GONE);

        recyclerView = (XRecyclerView) findViewById(R.id.recycle_subscribe);
        // Two columns with 13dp spacing converted to pixels. Pull-to-refresh is off, so onLoadMore
        // is the only scroll-triggered request path.
        glm = new GridLayoutManager(this, 2);
        adapter = new SubscribeRecyclerAdapter(authorList);
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SubscribeSpaceItemDecoration(ScreenUtils.dip2px(13), true));
        recyclerView.setPullRefreshEnabled(false);//关闭下拉刷新
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.setLoadingListener(this);
        empty = (LinearLayout) findViewById(R.id.empty);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setLoadingAnim(new LoadingAnimImpl());

        tab_bar_back.setOnClickListener(this);
        adapter.setListener(this);

        request = new SubscribeImpl(this);
        // Shows the full-screen loading state before the first request. hideLoading hides it
        // again, and so does a non-empty page.
        loading();
        requestData();
    }

    private void requestData(){
        request.getSubscribeAuthorList(lastId);
    }

    private void loading() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.showLoading();
        }
    }

    private void dissLoading() {
        if (emptyLayout != null) {
            emptyLayout.hide();
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tab_bar_back){
            finish();
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {
        // Ends the load-more state that onLoadMore started.
        recyclerView.loadMoreComplete();
        dissLoading();
    }

    @Override
    public void showError(String msg) {
        ShowUtils.show(this, msg);
    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {
        ShowUtils.show(this, "网络错误");
    }

    @Override
    public void showAuthorList(List<SubscribeModel> author) {
        // Empty page: on the first request the adapter has no items, so the empty view appears;
        // after earlier pages it stays hidden. In both cases noMoreLoading stops further load-more
        // calls.
        if(author.size()==0){
            if(adapter.getItemCount()==0){
                empty.setVisibility(View.VISIBLE);
            }else {
                empty.setVisibility(View.GONE);
            }
            recyclerView.noMoreLoading();
        }else {
            // Example: a page whose last item has id "57" makes the next requestData pass "57".
            lastId = author.get(author.size()-1).getId();
            authorList.addAll(author);
            adapter.notifyDataSetChanged();
            dissLoading();
        }
    }

    @Override
    public void subscribeChannelSuccess() {

    }

    @Override
    public void subscribeChannelList(List<TagListModel> tabList) {

    }

    @Override
    public void onItemClick(View view) {
        // Depends on the clicked view carrying its SubscribeModel as its tag. Only the author
        // name, with from=subscribe, is passed to the next screen.
        SubscribeModel model = (SubscribeModel) view.getTag();
        Intent intentBigVInfo = new Intent(this,BigVInfoActivity.class);
        intentBigVInfo.putExtra("from","subscribe");
        intentBigVInfo.putExtra("realname",model.getAuthorName());
        startActivity(intentBigVInfo);

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Each load-more fetches the next page with the current lastId.
        requestData();
    }
}
