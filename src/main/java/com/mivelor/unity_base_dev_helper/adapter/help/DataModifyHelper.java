/*
 * Concrete list editing for the adapter helper: each operation drops null entries, edits the
 * backing list, then reports the change to the registered notifier. setDataResource replaces the
 * list object, whereas add, revise, remove and clear edit it in place, so a list fetched earlier
 * from getDataResources goes stale after a set.
 */
package com.mivelor.unity_base_dev_helper.adapter.help;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsCollections;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * @desc 适配器的数据维护助手
 */
public class DataModifyHelper<T> extends AbsDataModifyHelper<T> {

	private final UtilsLog lg = UtilsLog.getLogger(DataModifyHelper.class);

	@Override
	public void setDataResource(List<? extends T> setDataResources) {
		lg.e("setDataResource数据集对象类型：" + mDataResources.getClass());
		if (UtilsCollections.isCollectionNotEmpty(setDataResources)) {
			// Nulls are filtered out, so [a, null, b] becomes [a, b]; a list of only nulls ends up
			// empty and takes the empty branch below.
			if (setDataResources.contains(null)) {
				lg.e("setDataResource集合包含null数据");
				setDataResources = Lists.newArrayList(Collections2.filter(setDataResources, new Predicate<T>() {
					@Override
					public boolean apply(T input) {
						return input != null;
					}
				}));
			}
		}
		if (UtilsCollections.isCollectionNotEmpty(setDataResources)) {
			// The transform only casts each element to T; newArrayList copies the result, so later
			// edits do not write into the caller's list.
			mDataResources = Lists.newArrayList(Lists.transform(setDataResources, new Function<Object, T>() {
				@Override
				public T apply(Object input) {
					return (T) input;
				}
			}));

			notifyDataSetChange.notifyUnityAdapterDataChange();
		} else if (setDataResources != null) {
			mDataResources = Lists.newArrayList();
			notifyDataSetChange.notifyUnityAdapterDataChange();
		}
	}

	@Override
	public void addDataResource(int location, List<? extends T> addDataResources) {
		lg.e("addDataResource数据集对象类型：" + mDataResources.getClass());
		if (UtilsCollections.isCollectionNotEmpty(addDataResources)) {
			if (addDataResources.contains(null)) {
				lg.e("addDataResource集合包含null数据");
				addDataResources = Lists.newArrayList(Collections2.filter(addDataResources, new Predicate<T>() {
					@Override
					public boolean apply(T input) {
						return input != null;
					}
				}));
			}
		}
		if (!UtilsCollections.isCollectionNotEmpty(addDataResources)) {
			lg.e("addDataResource:待加入的集合为空");
			return;
		}
		// Out-of-range locations are clamped, e.g. 10 on a list of 4 appends at 4, and the insert
		// notification reports that clamped value.
		location = proofOperateDataLocation(location);
		mDataResources.addAll(location, addDataResources);
		notifyDataSetChange.notifyUnityAdapterDataInsert(location);
	}

	@Override
	public void reviseDataResource(int position, T enity) {
		// 修改只能针对已存在的元素，position 不可等于 size
		if (isOperateLocationRight(position) && position < mDataResources.size()) {
			mDataResources.set(position, enity);
			notifyDataSetChange.notifyUnityAdapterDataUpdate(position);
		} else {
			lg.e("reviseDataResource failed because position out of size " + mDataResources.size());
		}
	}

	@Override
	public void removeDataResourceOnPosition(int position) {
		// No bounds check here; an out-of-range position makes List.remove throw before any
		// notification.
		mDataResources.remove(position);
		notifyDataSetChange.notifyUnityAdapterDataRemove(position);
	}

	@Override
	public void clear() {
		mDataResources.clear();
		notifyDataSetChange.notifyUnityAdapterDataChange();
	}

}
