/*
 * Lets the user pick channels from a paged card view and hands the picks back to the caller.
 * onCreate reads the "list" extra and keeps every tag whose type is not 2. prepareDataList splits
 * those tags into CardFragment pages of up to eight, and the ViewPager shows them. Each fragment
 * reports a chosen tag through onChannelAdd, which collects it in tabAddList. The close button
 * returns that list as the "addlist" extra with result code 0 and finishes.
 */
package com.ixnefen.app.toutiao.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.adapterViewpager.CardViewPagerAdapter;
import com.ixnefen.app.toutiao.commentFragment.CardFragment;
import com.ixnefen.app.toutiao.model.TagListModel;
import com.ixnefen.app.toutiao.utils.DepthPageTransformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道添加
 */
public class AddChannelActivity extends TopBaseActivity implements CardFragment.OnChannelAddFragmentListener {

    /**
     * Tags that can be shown. The fragment pages hold subList views into this list, so it must not
     * change size after prepareDataList runs.
     */
    private List<TagListModel> tabTitles = new ArrayList<>();
    private List<TagListModel> tabList = new ArrayList<>();
    private List<CardFragment> mListCards = new ArrayList<>();
    /**
     * Tags picked in this session, in the order they were reported. Nothing stops the same tag
     * from being added twice.
     */
    private List<TagListModel> tabAddList = new ArrayList<>();
    private ViewPager viewpager;
    private LinearLayout close;

    private CardViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_layout);
        setStatusBars();
        tabList = (List<TagListModel>) getIntent().getSerializableExtra("list");
        for (TagListModel mTag : tabList) {
            if (mTag.getType() != 2) {
                tabTitles.add(mTag);
            }
        }
        prepareDataList();
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new CardViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(mListCards);
        viewpager.setPageTransformer(true, new DepthPageTransformer());
        viewpager.setAdapter(adapter);
        close = (LinearLayout) findViewById(R.id.close);
        // Raised above the pager so it stays tappable on top of the cards.
        close.bringToFront();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("addlist", (Serializable) tabAddList);
                setResult(0, intent);
                finish();
            }
        });
    }

    private void prepareDataList() {
        int num = tabTitles.size();
        // The page count rounds up: 19 tags give ceil(2.375) = 3 pages. 0 tags give 0 pages, so no
        // fragment is made and the pager is empty.
        int pagers = (int) Math.ceil(num / 8.0);
        List<TagListModel> list;
        int x = 0;
        int y = 8;

        // With a single page the end index is clamped up front, so 5 tags give the range [0, 5).
        if (pagers == 1) {
            y = tabTitles.size();
        }
        for (int i = 0; i < pagers; i++) {
            list = tabTitles.subList(x, y);
            CardFragment fragment = CardFragment.newInstance();
            fragment.setTagList(list);
            mListCards.add(fragment);
            x = x + 8;
            y = y + 8;
            // Clamps the last page. For 19 tags the ranges come out as [0, 8), [8, 16) and [16,
            // 19).
            if (y > tabTitles.size()) {
                y = tabTitles.size();
            }
        }
    }

    private void setStatusBars() {
        //如果系统版本大于19，先设置透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            setTranslucentStatus(true);
        }
        //创建状态栏的管理实例
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        //激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        //设置一个颜色给系统栏
        tintManager.setStatusBarTintResource(R.color.white);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit and leaves the window's other flags as
        // they were.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onChannelAdd(TagListModel tagListModel) {
        L.d("---onChannelAdd---" + tagListModel.getTag());
        tabAddList.add(tagListModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
