/*
 * Shared list management for adapter data: holds the backing list and notification target,
 * validates and clamps positions, and routes varargs, first, end and object-removal calls into the
 * abstract list-based add and position-based remove methods.
 */
package com.mivelor.unity_base_dev_helper.adapter.help;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsCollections;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @desc Adapter数据维护助手实现数据维护扩展
 */
public abstract class AbsDataModifyHelper<T> implements IAdapterDataModifyHelper<T>{
	private final UtilsLog lg = UtilsLog.getLogger(AbsDataModifyHelper.class);
	/**
	 * Returned directly by getDataResources, so callers that mutate it bypass notifications.
	 */
	protected List<T> mDataResources = new ArrayList<T>();
	/**
	 * Has to be set before any mutating call, because DataModifyHelper calls it without a null
	 * check.
	 */
	protected INotifyAdapterDataSetChange notifyDataSetChange;

	@Override
	public final void setNotifyAdapterDataSetChange(INotifyAdapterDataSetChange notifyDataSetChange) {
		this.notifyDataSetChange = notifyDataSetChange;
	}
	
	@Override
	public final List<T> getDataResources() {
		return mDataResources;
	}

	@Override
	public final boolean isOperateLocationRight(int position) {
		boolean ret = true;
		// A position equal to size counts as valid, because it is a valid insertion point.
		if (position < 0 || position > mDataResources.size()) {
			ret = false;
		}
		return ret;
	}

	@Override
	public final int proofOperateDataLocation(int location) {
		int ret = location;
		// Clamps into 0..size: with size 5, -3 becomes 0 and 9 becomes 5.
		if (location < 0) {
			ret = 0;
		} else if (location > mDataResources.size()) {
			ret = mDataResources.size();
		}
		lg.e("proofOperateDataLocation from "+location+" to "+ret);
		return ret;
	}

	@Override
	public final void setDataResource(T... dataResources) {
		setDataResource(UtilsCollections.createListThroughMulitParamtersByForeach(dataResources));
	}

	@Override
	public final void addDataResource(int location, T... dataResources) {
		addDataResource(location, UtilsCollections.createListThroughMulitParamtersByForeach(dataResources));
	}

	@Override
	public final void addFirstDataResource(T... dataResources) {
		addFirstDataResource(UtilsCollections.createListThroughMulitParamtersByForeach(dataResources));
	}

	@Override
	public final void addFirstDataResource(List<T> dataResources) {
		addDataResource(0, dataResources);
	}

	@Override
	public final void addEndDataResource(T... dataResources) {
		addEndDataResource(UtilsCollections.createListThroughMulitParamtersByForeach(dataResources));
	}

	@Override
	public final void addEndDataResource(List<T> dataResources) {
		addDataResource(mDataResources.size(), dataResources);
	}

	@Override
	public final boolean removeDataResource(T removedEntiy) {
		if (removedEntiy == null) {
			lg.e("当前适配器数据不允许移除空数据");
			return false;
		}
		if (!mDataResources.contains(removedEntiy)) {
			lg.e("当前数据集不存在该元素");
			return false;
		}
		// Lookup uses equality, so in [a, b, a] removing a returns false and leaves the list
		// unchanged.
		if (mDataResources.indexOf(removedEntiy) != mDataResources.lastIndexOf(removedEntiy)) {
			lg.e("存在相同元素的引用");
			return false;
		}
		removeDataResourceOnPosition(mDataResources.indexOf(removedEntiy));
		return true;
	}
}
