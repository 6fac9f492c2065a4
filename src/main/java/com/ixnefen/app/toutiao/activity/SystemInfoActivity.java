package com.ixnefen.app.toutiao.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnefen.app.toutiao.MainFragment;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.adapterViewpager.ViewPagerSystemInfoAdapter;
import com.ixnefen.app.toutiao.commentFragment.SystemInfoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：活动、动态、推送
 */
public class SystemInfoActivity extends TopBaseActivity implements SystemInfoFragment.OnReadFinishListener {

    private static final String TITLE_ACTIVITY = "活动";
    private static final String TITLE_TREND = "动态";
    private static final String TITLE_PUSH = "推送";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("消息中心");
        setContentView(R.layout.activity_system_info);

        TextView title = (TextView) findViewById(R.id.tab_bar_text);
        title.setText("消息中心");
        LinearLayout back = (LinearLayout) findViewById(R.id.tab_bar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<String> titles = new ArrayList<>();
        titles.add(TITLE_ACTIVITY);
        titles.add(TITLE_TREND);
        titles.add(TITLE_PUSH);
        List<SystemInfoFragment> fragments = new ArrayList<>();
        for (String tab : titles) {
            SystemInfoFragment fragment = new SystemInfoFragment(tab);
            fragment.setOnReadFinishListener(this);
            fragments.add(fragment);
        }
        ViewPagerSystemInfoAdapter adapter = new ViewPagerSystemInfoAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        adapter.setTabTitles(titles);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
    }

    /**
     * 某一栏的消息都已读：更新未读数
     */
    @Override
    public void onReadFinish(String title) {
        if (TITLE_TREND.equals(title)) {
            MainFragment.INTERACTIVE = 0;
        } else if (TITLE_ACTIVITY.equals(title)) {
            MainFragment.NOTICE = 0;
        }
        MainFragment.ALL_UNREADCOUNT = MainFragment.INTERACTIVE + MainFragment.NOTICE;
    }
}
