package com.ixnefen.psychology.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * The home shell's tabs: one fragment a page of the ViewPager.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragmentsList;

	public MyFragmentPagerAdapter(FragmentManager fm, ViewPager pager, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragmentsList = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}

	/** A new fragment list (after a login changes the tabs) gets new fragments, not the old ones kept by the FragmentManager. */
	@Override
	public long getItemId(int position) {
		return System.identityHashCode(fragmentsList.get(position));
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}
}
