package com.ixnefen.app.toutiao;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnefen.app.sdk.utannet.DefaultHeader;
import com.ixnefen.app.toutiao.activity.SearchActivity;
import com.ixnefen.app.toutiao.commentFragment.CommentFragment;
import com.ixnefen.app.toutiao.dialog.ChannelDialog;
import com.ixnefen.app.toutiao.eventbus.BackTopEvent;
import com.ixnefen.app.toutiao.eventbus.StartOutActivityEvent;
import com.ixnefen.app.toutiao.model.TagListModel;
import com.ixnefen.app.toutiao.model.UpdateModel;
import com.ixnefen.app.toutiao.presenters.TodayHeadlineTagPresenterImpl;
import com.ixnefen.app.toutiao.presenters.UpdateImpl;
import com.ixnefen.app.toutiao.utils.ShowUtils;
import com.ixnefen.app.toutiao.view.TodayHeadlineTagView;
import com.ixnefen.app.toutiao.view.UpdateView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻首页：频道栏（每个频道一个 CommentFragment）、频道管理、搜索、个人中心入口
 */
public class MainFragment extends Fragment implements TodayHeadlineTagView, View.OnClickListener, ChannelDialog.OnChannelDismissListener {

    public static String ushop = "";        // U币商城地址（system.startup 的 udouShop）
    public static int ALL_UNREADCOUNT = 0;  // 未读消息总数
    public static int INTERACTIVE = 0;      // 未读互动消息数
    public static int NOTICE = 0;           // 未读通知数

    private static final String TYPE_LIST = "0";   // 新闻列表的布局样式

    private ImageView personPoint;
    private TabLayout tabs;
    private ViewPager viewPager;
    private ArrayList<TagListModel> tagList = new ArrayList<>();   // 全部频道
    private List<TagListModel> showList = new ArrayList<>();      // 频道栏上的频道
    private ChannelDialog channelDialog;

    public static Fragment newInstance() {
        return new MainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        view.findViewById(R.id.iv_person).setOnClickListener(this);
        view.findViewById(R.id.ll_search).setOnClickListener(this);
        view.findViewById(R.id.iv_channel).setOnClickListener(this);
        personPoint = (ImageView) view.findViewById(R.id.iv_person_point);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabs = (TabLayout) view.findViewById(R.id.tabs);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                EventBus.getDefault().post(new BackTopEvent(tab.getPosition()));
            }
        });

        new TodayHeadlineTagPresenterImpl(this).getTagList();
        new UpdateImpl(new UpdateView() {
            @Override
            public void showUpdateInfo(UpdateModel updateModel) {
                ushop = updateModel.getUdouShop();
            }

            @Override
            public void showLoading(String message) {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String message) {
            }

            @Override
            public void showNetError() {
            }

            @Override
            public void showException(String message) {
            }
        }).getUpdateInfo(DefaultHeader.getInstance().getDeviceId());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        personPoint.setVisibility(ALL_UNREADCOUNT > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_person) {
            JumpHelper.showPersionCenterActivity(getActivity());
        } else if (v.getId() == R.id.ll_search) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        } else if (v.getId() == R.id.iv_channel) {
            if (showList.isEmpty()) {
                return;
            }
            TagListModel current = showList.get(viewPager.getCurrentItem());
            channelDialog = new ChannelDialog(getActivity(), tagList.indexOf(current), tagList);
            channelDialog.setListener(this);
            channelDialog.show();
        }
    }

    /**
     * 频道添加页（频道管理里打开）选中的频道加进频道管理
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && data != null && channelDialog != null && channelDialog.isShowing()) {
            channelDialog.addChannel((List<TagListModel>) data.getSerializableExtra("addlist"));
        }
    }

    /**
     * 登录成功后回到个人中心
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startOutActivityEvent(StartOutActivityEvent event) {
        JumpHelper.showPersionCenterActivity(getActivity());
    }

    @Override
    public void showTodayHeadlineTagList(List list) {
        tagList.clear();
        for (Object item : list) {
            tagList.add((TagListModel) item);
        }
        List<TagListModel> shown = new ArrayList<>();
        for (TagListModel tag : tagList) {
            if (tag.isShow()) {
                shown.add(tag);
            }
        }
        setChannels(shown, 0);
    }

    /**
     * 频道管理里排序/删除后：频道栏按新顺序显示，当前频道尽量保持
     */
    @Override
    public void onDismissListener(List<TagListModel> list) {
        TagListModel current = showList.get(viewPager.getCurrentItem());
        ArrayList<TagListModel> all = new ArrayList<>(list);
        for (TagListModel tag : tagList) {
            if (!all.contains(tag)) {
                all.add(tag);
            }
        }
        tagList.clear();
        tagList.addAll(all);
        int position = list.indexOf(current);
        setChannels(new ArrayList<>(list), position < 0 ? 0 : position);
    }

    /**
     * 频道管理里选中了某个频道
     */
    @Override
    public void onItemSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    private void setChannels(List<TagListModel> list, int position) {
        showList = list;
        final List<CommentFragment> fragments = new ArrayList<>();
        for (TagListModel tag : showList) {
            fragments.add(CommentFragment.newInstance(tag.getTag(), TYPE_LIST));
        }
        viewPager.setAdapter(new ChannelPagerAdapter(getChildFragmentManager(), fragments, showList));
        tabs.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String message) {
        ShowUtils.show(getActivity(), message);
    }

    @Override
    public void showNetError() {
        ShowUtils.show(getActivity(), "网络异常");
    }

    @Override
    public void showException(String message) {
    }

    /**
     * 频道页
     */
    private static class ChannelPagerAdapter extends FragmentStatePagerAdapter {
        private List<CommentFragment> fragments;
        private List<TagListModel> tags;

        ChannelPagerAdapter(FragmentManager fm, List<CommentFragment> fragments, List<TagListModel> tags) {
            super(fm);
            this.fragments = fragments;
            this.tags = tags;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).getTag();
        }
    }
}
