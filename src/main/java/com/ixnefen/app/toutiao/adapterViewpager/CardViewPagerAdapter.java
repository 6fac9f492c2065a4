package com.ixnefen.app.toutiao.adapterViewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixnefen.app.toutiao.commentFragment.CardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加频道的卡片页
 */
public class CardViewPagerAdapter extends FragmentPagerAdapter {

    private List<CardFragment> fragments = new ArrayList<>();

    public CardViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<CardFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
