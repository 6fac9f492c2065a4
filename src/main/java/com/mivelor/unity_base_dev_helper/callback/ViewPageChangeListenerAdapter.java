/*
 * Implements every ViewPager page-change callback by only logging its arguments, so a subclass can
 * override just the callbacks it needs.
 */
package com.mivelor.unity_base_dev_helper.callback;

import android.support.v4.view.ViewPager;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

/**
 *  用于ViewPage监听滚动的Adapter
 */
public class ViewPageChangeListenerAdapter implements ViewPager.OnPageChangeListener{

    private static final UtilsLog lg = UtilsLog.getLogger(ViewPageChangeListenerAdapter.class.getSimpleName());

    /**
     * Called repeatedly while a page scrolls; positionOffset runs from 0 toward 1 on the way to
     * the next page.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        lg.e("onPageScrolled [position:"+position+",positionOffset:"+positionOffset+",positionOffsetPixels:"+positionOffsetPixels+"]");
    }

    @Override
    public void onPageSelected(int position) {
        lg.e("onPageSelected with paraters:"+position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        lg.e("onPageScrollStateChanged:"+state);
    }
}
