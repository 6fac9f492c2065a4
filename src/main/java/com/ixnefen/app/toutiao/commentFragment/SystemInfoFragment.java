/*
 * Shows one of three message lists in a pageable XRecyclerView, picked by the title passed in
 * through the fragment arguments. Requests go to the SystemInfoImpl presenter with the last seen
 * id as a cursor. The presenter answers through the SystemInfoView callbacks, which append each
 * page to the matching adapter and decide when loading more stops. A tap on an item opens
 * DetailActivity or BrowerActivity and may mark the message read. When no unread items remain, the
 * OnReadFinishListener is told the title.
 */
package com.ixnefen.app.toutiao.commentFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ixnefen.app.sdk.utanedit.utils.LoadingAnimImpl;
import com.ixnefen.app.sdk.view.EmptyLayout;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.activity.BrowerActivity;
import com.ixnefen.app.toutiao.activity.DetailActivity;
import com.ixnefen.app.toutiao.adapterRecycleview.OnRecyclerViewItemClickListener;
import com.ixnefen.app.toutiao.adapterRecycleview.SystemInfoRecycleAdapter;
import com.ixnefen.app.toutiao.adapterRecycleview.SystemMsgRecycleAdapter;
import com.ixnefen.app.toutiao.model.SystemInfoModel;
import com.ixnefen.app.toutiao.model.SystemMsgInfoModel;
import com.ixnefen.app.toutiao.model.SystemMsgModel;
import com.ixnefen.app.toutiao.presenters.SystemInfoImpl;
import com.ixnefen.app.toutiao.utils.ShowUtils;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.SystemInfoView;

import java.util.List;

public class SystemInfoFragment extends Fragment implements SystemInfoView,View.OnClickListener,OnRecyclerViewItemClickListener,XRecyclerView.LoadingListener{
    private View v;
    private EmptyLayout emptyLayout;
    private LinearLayout emptyView;
    private XRecyclerView recyclerView;
    private SystemInfoRecycleAdapter recycleAdapter;
    private SystemMsgRecycleAdapter msgAdapter;
    private SystemInfoImpl request;

    /**
     * Paging cursor: the id of the last item in the most recent non-empty page. It is 0 for the
     * first request.
     */
    private int lastid =0;
    /**
     * Size of the first non-empty page, taken as the full page size. It stays 0 until such a page
     * arrives.
     */
    private int listSize=0;
    /**
     * Comes from the host context in onAttach or from setOnReadFinishListener. It stays null if
     * neither supplies one.
     */
    private OnReadFinishListener listener = null;

    private String title;

    public SystemInfoFragment() {
    }

    /**
     * The title is kept in the arguments so that onCreate can restore it when the system
     * re-creates the fragment through the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public SystemInfoFragment(String title) {
        this.title = title;
        Bundle args = new Bundle();
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check keeps a listener set through the setter before attach from being replaced
        // by the context.
        if (listener == null && context instanceof OnReadFinishListener) {
            listener = (OnReadFinishListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title drives every later branch: which adapter is used, which request is sent and
        // how clicks are handled.
        title = getArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_system_info, container, false);
        initView();
        // The loading layout stays until the first show callback hides emptyLayout.
        emptyLayout.showLoading();
        request=new SystemInfoImpl(this);
        // A title that matches no case sends no request. Only the title that requests type "1"
        // also asks the presenter to clear messages, and only here on the first load, not in
        // onLoadMore.
        switch (title){
            case "\u6d3b\u52a8":
                request.getSystemInfoList(lastid,"2");
                break;
            case "\u52a8\u6001":
                request.getSystemInfoList(lastid,"1");
                request.clearMsg();
                break;
            case "\u63a8\u9001":
                request.getSendNoticeList(lastid);
                break;
        }
        return v;
    }

    private void initView(){
        emptyLayout=(EmptyLayout)v.findViewById(R.id.emptyLayout);
        emptyLayout.setLoadingAnim(new LoadingAnimImpl());
        emptyView=(LinearLayout) v.findViewById(R.id.emptyView);
        recyclerView=(XRecyclerView)v.findViewById(R.id.recyclerview);
        // Pull-to-refresh is off, so the empty onRefresh is not reached. Loading more still drives
        // onLoadMore.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recycleAdapter=new SystemInfoRecycleAdapter(getContext());
        recycleAdapter.setOnItemClickListener(this);
        msgAdapter=new SystemMsgRecycleAdapter(getContext());
        msgAdapter.setOnItemClickListener(this);
        // Both adapters are built and wired for clicks, but only one is attached.
        // SystemInfoRecycleAdapter is used for the title served by getSendNoticeList and filled by
        // showNoticeCenter. SystemMsgRecycleAdapter is used for the other titles and filled by
        // showSystemInfo.
        if("\u63a8\u9001".equals(title)){
            recyclerView.setAdapter(recycleAdapter);
        }else{
            recyclerView.setAdapter(msgAdapter);
        }
    }

    @Override
    public void showSystemInfo(List<SystemMsgModel> list) {
        if(msgAdapter!=null){
            emptyLayout.setVisibility(View.GONE);
            if(list!=null&&list.size()>0){
                emptyView.setVisibility(View.GONE);
                // For example, a page whose last item has id 57 makes the next onLoadMore request
                // start from 57.
                lastid = list.get(list.size()-1).getId();
                msgAdapter.notifyDataSetChanged();
                msgAdapter.addDatas(list);
                // The first page sets the expected size. If it held 20 items, a later page of 7
                // gives 7 < 20, so load-more is switched off.
                if(listSize==0){
                    listSize = list.size();
                }
                if(list.size()<listSize){
                    recyclerView.noMoreLoading();
                }
            }else{
                // An empty reply shows emptyView only when the adapter holds nothing, so earlier
                // pages stay visible after an empty later page.
                if(msgAdapter.getItemCount()==0){
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Mirrors showSystemInfo for SystemInfoModel pages, feeding recycleAdapter.
     */
    @Override
    public void showNoticeCenter(List<SystemInfoModel> list) {
        if(recycleAdapter!=null){
            emptyLayout.setVisibility(View.GONE);
            if(list!=null&&list.size()>0){
                emptyView.setVisibility(View.GONE);
                lastid = list.get(list.size()-1).getId();
                recycleAdapter.notifyDataSetChanged();
                recycleAdapter.addDatas(list);
                if(listSize==0){
                    listSize = list.size();
                }
                if(list.size()<listSize){
                    recyclerView.noMoreLoading();
                }
            }else{
                if(recycleAdapter.getItemCount()==0){
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void clearMsg() {
        // Forwards the presenter's clear-message result to the listener as the current title.
        listener.onReadFinish(title);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {
        // Ends the XRecyclerView load-more state after each request.
        recyclerView.loadMoreComplete();
    }

    @Override
    public void showError(String msg) {
        ShowUtils.show(getActivity(),msg);
    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onClick(View v) {
    }

    private void gotoDetailActivity(String uniqueKey) {
        Intent intent = new Intent(getContext(), DetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("uniquekey", uniqueKey);
        // The detail screen gets the item key plus a fixed lastId of "0".
        intent.putExtra("lastId", "0");
        startActivity(intent);
    }

    private void gotoBrowerActivity(String url) {
        Intent intent = new Intent(getContext(), BrowerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("broweractivity_webview_url", url);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, Object data, String action) {
        if("\u63a8\u9001".equals(title)){
            SystemInfoModel item = (SystemInfoModel)data;
            gotoDetailActivity(String.valueOf(item.getUniquekey()));
        }else{
            SystemMsgModel item = (SystemMsgModel)data;
            int msgId = item.getId();
            SystemMsgInfoModel info = item.getInfo();
            if("\u52a8\u6001".equals(title)) {
                gotoDetailActivity(String.valueOf(info.getUniquekey()));
            }else {
                int linkType = info.getLinkType();
                if (linkType == 1) {
                    gotoBrowerActivity(info.getLinkVal());
                } else if (linkType == 2) {
                    gotoDetailActivity(info.getLinkVal());
                }
                // An unread item (status 0) is reported through setMsgRead and marked read in the
                // adapter at its stored position, so the list redraws without a new fetch.
                if(item.getReadStatus()==0){
                    request.setMsgRead(UserInfoUtils.getUserId(),msgId);
                    msgAdapter.getList().get(item.getPosition()).setReadStatus(1);
                    msgAdapter.notifyDataSetChanged();
                }
            }
            // This runs after every click on a message-list item, so the listener hears the title
            // each time no unread items remain.
            if(msgAdapter.getUnReadCount()==0){
                listener.onReadFinish(title);
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Uses the same title-to-request mapping as the first load, with lastid from the last
        // page.
        switch (title){
            case "\u6d3b\u52a8":
                request.getSystemInfoList(lastid,"2");
                break;
            case "\u52a8\u6001":
                request.getSystemInfoList(lastid,"1");
                break;
            case "\u63a8\u9001":
                request.getSendNoticeList(lastid);
                break;
        }
    }

    /**
     * Replaces whatever listener is set, including one taken from the context.
     */
    public void setOnReadFinishListener(OnReadFinishListener listener){
        this.listener = listener;
    }

    /**
     * Lets the host learn which list, by title, has been read through.
     */
    public interface OnReadFinishListener{
        void onReadFinish(String title);
    }

}
