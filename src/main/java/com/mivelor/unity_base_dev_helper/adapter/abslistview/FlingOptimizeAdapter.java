/*
 * Adapter that also listens to list scrolling: loading is allowed only while the list is idle,
 * reaching idle triggers a full refresh, and the visible range at each state change is kept for
 * verifyPositionNeedRequestGetView.
 */
package com.mivelor.unity_base_dev_helper.adapter.abslistview;

import android.widget.AbsListView;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

/**
 * @desc 优化适配器的基本使用
 */
public abstract class FlingOptimizeAdapter<T> extends AbsUnityBaseAdapter<T> implements AbsListView.OnScrollListener {
	private static final UtilsLog lg = UtilsLog.getLogger(FlingOptimizeAdapter.class).setInVisiable();
	private boolean isLoadAccess = true;
	private int firstPosition = -1;
	private int lastPosition = -1;
	
	public boolean isLoadAccess() {
		return isLoadAccess;
	}

	/**
	 * 判断该位置是否在上次停止滑动时的可见范围之外
	 * 
	 * @param position
	 * @return true 位于可见范围之外
	 */
	public boolean verifyPositionNeedRequestGetView(int position){
		// Before any scroll state change both bounds are -1, so every non-negative position
		// returns true; with a range of 3 to 10, 5 gives false and 12 gives true.
		if(position < firstPosition || position > lastPosition){
			return true;
		}else{
		return false;}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 只有滑动结束状态才允许加载
		isLoadAccess = scrollState == SCROLL_STATE_IDLE;
		if(isLoadAccess){
			lg.e("滑动结束");
			notifyDataSetChanged();
		}else{
			lg.e("正在滑动");
		}
		
		firstPosition = view.getFirstVisiblePosition();
		lastPosition = view.getLastVisiblePosition();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
