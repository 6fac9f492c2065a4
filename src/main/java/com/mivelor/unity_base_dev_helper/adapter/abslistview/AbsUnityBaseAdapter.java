/*
 * Base list adapter whose items live in a DataModifyHelper list: getCount, getItem and getView
 * read that list, while subclasses supply a layout id and a convert method that binds one item to
 * a view holder. The helper reports each change back through the INotifyAdapterDataSetChange
 * callbacks, and every one of them falls back to a full notifyDataSetChanged.
 */
package com.mivelor.unity_base_dev_helper.adapter.abslistview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivelor.unity_base_dev_helper.adapter.help.DataModifyHelper;
import com.mivelor.unity_base_dev_helper.adapter.help.IAdapterDataModifyHelper;
import com.mivelor.unity_base_dev_helper.adapter.help.INotifyAdapterDataSetChange;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

/**
 * @desc Android通用适配器 定义 此处主要抽出getCount|getItem|getItemId|getView等四个方法，将具体的问题抽象出来，提升封装性
 */
public abstract class AbsUnityBaseAdapter<T> extends BaseAdapter implements INotifyAdapterDataSetChange {

	private final static UtilsLog lg = UtilsLog.getLogger(AbsUnityBaseAdapter.class);
	private LayoutInflater layoutInflater;
	private IAdapterDataModifyHelper<T> dataModifyHelper = new DataModifyHelper<T>();
	
	protected AbsUnityBaseAdapter() {
	}

	/**
	 * @desc 获取数据维护助手
	 * @return IAdapterDataModifyHelper<T>
	 */
	public IAdapterDataModifyHelper<T> getDataModifyHelper() {
		// Re-registers this adapter on every call; the helper's mutators call back through this
		// reference without a null check, so data should be changed only through a helper obtained
		// here.
		dataModifyHelper.setNotifyAdapterDataSetChange(this);
		return dataModifyHelper;
	}
	
	@Override
	public void notifyUnityAdapterDataChange() {
		notifyDataSetChanged();
	}

	@Override
	public void notifyUnityAdapterDataInsert(int position) {
		notifyDataSetChanged();
	}

	@Override
	public void notifyUnityAdapterDataUpdate(int position) {
		notifyDataSetChanged();
	}

	@Override
	public void notifyUnityAdapterDataRemove(int position) {
		notifyDataSetChanged();
	}
	
	public abstract void convert(final T entity, final UnityAdapterViewHolder helper, int position);

	public abstract int getLayoutId();

	@Override
	public int getCount() {
		return dataModifyHelper.getDataResources().size();
	}

	@Override
	public T getItem(int index) {
		T ret = null;
		// An index at or past the end logs and returns null; a negative index still reaches
		// List.get, which throws.
		if (index >= dataModifyHelper.getDataResources().size()) {
			lg.e("getItem:index " + index + " is out of size " + dataModifyHelper.getDataResources().size());
		} else {
			ret = dataModifyHelper.getDataResources().get(index);
		}
		return ret;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UnityAdapterViewHolder helper;
		if (convertView != null) {
			// A recycled row is expected to carry its UnityAdapterViewHolder as the view tag.
			helper = (UnityAdapterViewHolder) convertView.getTag();
		} else {
			// The inflater is created once from the first parent's context and reused for later
			// rows.
			if (layoutInflater == null) {
				layoutInflater = LayoutInflater.from(parent.getContext());
			}
			helper = new UnityAdapterViewHolder(layoutInflater, getLayoutId(), parent);
		}
		convert(dataModifyHelper.getDataResources().get(position), helper, position);
		return helper.getConvertView();
	}

	
}
