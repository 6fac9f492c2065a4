/*
 * Fragment pager for system info tabs that serves fragments and titles from two lists set by the
 * caller. getCount follows fragments, so tabTitles must be set and hold at least that many entries
 * before any title is requested.
 */
package com.ixnefen.app.toutiao.adapterViewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixnefen.app.toutiao.commentFragment.SystemInfoFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerSystemInfoAdapter extends FragmentPagerAdapter {

    private List<SystemInfoFragment> fragments;
    private List<String> tabTitles;
    private int itemNum;

    public ViewPagerSystemInfoAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
    }

    public List<SystemInfoFragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<SystemInfoFragment> fragments) {
        this.fragments = fragments;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The tab at itemNum gets three trailing spaces and the others get one. itemNum is never
        // assigned in this class, so it stays 0: title "News" at position 0 becomes " News   ".
        return position == itemNum ? " " + tabTitles.get(position) + "   " : " " + tabTitles.get(position) + " " ;
    }

    public void setTabTitles(List<String> tabTitles) {
        this.tabTitles = tabTitles;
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
