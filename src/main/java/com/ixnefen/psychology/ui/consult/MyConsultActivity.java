/*
 * Shows the current user's consultations in a pull-down list, fetched page by page through
 * ZiXunManager.myZiXun, with lastActiveTime as a cursor and way as the direction. The first page
 * loads once the views are defined, and further pages load when the list asks for more. Each
 * result is appended to the EntryAdapter, and tapping an item opens the chat screen for that
 * session.
 */
package com.ixnefen.psychology.ui.consult;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.ZiXunManager;
import com.sylalin.app.LeHandler;
import com.sylalin.app.controll.EntryAdapter;
import com.sylalin.data.Entry;
import com.sylalin.wight.SelectionListener;
import com.sylalin.wight.zixun.ItemMyConsult;
import com.ixnefen.common.widget.pulldown.PullDownView;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.model.consult.ZiXunListData;
import com.ixnefen.psychology.ui.base.BaseActivity;

public class MyConsultActivity extends BaseActivity implements
        PullDownView.OnPullDownListener {
    // 控件
    private TextView txt_title;
    private Button btn_back;
    private PullDownView mPullDownView;
    private ListView listView;
    private EntryAdapter mEntryAdapter;
    /**
     * Direction sent with each request: "down" at first, "up" once onMore asks for the next page;
     * onRefresh sets it back to "down" without sending a request.
     */
    private String way="down";
    /**
     * Paging cursor; starts at "0" and after each page holds the last active time of the last
     * entry appended.
     */
    private String lastActiveTime="0";
    public ProgressDialog mProgressDialog;

    @Override
    public void defineContentView() {
        super.defineContentView();
        setContentView(R.layout.activity_my_consult);
        initTopBar();
        initList();
    }

    private void initTopBar() {
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("我的咨询");
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyConsultActivity.this.finish();
            }
        });
    }
    
    public void showProgeressDialog() {
        if (mProgressDialog != null) {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog = ProgressDialog.show(this, "", "");
            }
        } else {
            mProgressDialog = ProgressDialog.show(this, "", "");
        }
    }
    
    public void cancleProgeressDialog(){
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
            mProgressDialog.cancel();
        }
    }

    private void initList() {
        mPullDownView = (PullDownView) findViewById(R.id.pull_down_view);
        listView = mPullDownView.getListView();
        mEntryAdapter = new EntryAdapter(this);
        listView.setAdapter(mEntryAdapter);
        mEntryAdapter.setSelectionListener(mSelectionListener);
        listView.setDivider(this.getResources().getDrawable(R.drawable.my_consult_line));
        mPullDownView.setOnPullDownListener(this);
        mPullDownView.enableAutoFetchMore(true, 1);
        // Footer and header start hidden; setListData shows the footer once enough entries are
        // loaded.
        mPullDownView.setHideFooter();
        mPullDownView.setHideHeader();

    }

    @Override
    public void onRefresh() {
        // Only records the direction; no request is made here.
        way = "down";
    }

    @Override
    public void onMore() {
        way = "up";
        getMyConsulting();
    }

    @Override
    public void afterViewDefine() {
        super.afterViewDefine();
        getMyConsulting();
    }
    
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
    protected void onResume() {
        super.onResume();

    }
    
    /**
     * Dismisses the dialog directly in the callback, then posts the list update through LeHandler;
     * a failed result, or one that is not ZiXunListData, adds nothing.
     */
    private void getMyConsulting(){
        showProgeressDialog();
        ZiXunManager.myZiXun(this, lastActiveTime, way, new RequestListener() {
            
            @Override
            public void onResult(int isSuccess, final Object data) {
                cancleProgeressDialog();
                if(isSuccess==0){
                    if(data!=null&&data instanceof ZiXunListData){
                        LeHandler.getInstance().post(new Runnable() {
                            
                            @Override
                            public void run() {
                                setListData((ZiXunListData) data);
                            }
                        });
                    }
                }
            }
        });
       
    }
    
    /**
     * 组装数据到listview
     * 
     * @param listData
     */
    private void setListData(ZiXunListData listData) {
        // Entries are appended, never replaced, and lastActiveTime is overwritten for each one, so
        // the final entry's value becomes the cursor for the next onMore. Each entry is tagged
        // with ItemMyConsult so the adapter builds that item view.
        if (listData.getEntries() != null) {
            for (Entry entry : listData.getEntries()) {
                ZiXunListData.ZiXunEntry zxEntry = (ZiXunListData.ZiXunEntry) entry;
                lastActiveTime = zxEntry.getLastActiveTime();
                entry.setViewName(ItemMyConsult.class.getName());
                this.mEntryAdapter.add(entry);
            }
        }
        // The footer appears only once the adapter holds more than five entries: 5 keep it hidden,
        // 6 show it.
        if (mEntryAdapter.getCount() > 5) {
            mPullDownView.setShowFooter();
        } else {
            mPullDownView.setHideFooter();
        }
        // Both completion calls are made whichever kind of load produced this data.
        mPullDownView.RefreshComplete();
        mPullDownView.notifyDidMore();
    }

    /**
     * Acts only on ZiXunEntry items that have an intent whose action is the my-consulting item
     * click. It opens ChatNewActivity with the entry id as sessionid and sets the entry's new-tips
     * flag to 0.
     */
    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            if (item.getIntent() != null) {
                String action = item.getIntent().getAction();

                if (item instanceof ZiXunListData.ZiXunEntry) {
                    ZiXunListData.ZiXunEntry entry = (ZiXunListData.ZiXunEntry) item;
                    if(action.equals("com.sylalin.app.intent.action.zixun.myconsulting.itemclick")){
                        
                        Intent chartent = new Intent();
                        chartent.putExtra("sessionid", entry.getId());
                        entry.setIsNewTips(0);
                        chartent.setClass(MyConsultActivity.this,ChatNewActivity.class);
                        startActivity(chartent);
                        
                    }
                }
            }
        }
    };
    

}
