package com.mivelor.unity_base_dev_helper.adapter.abslistview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivelor.unity_base_dev_helper.comn_helper.ViewFindHelper;

/**
 * @desc AbsListView的通用ViewHolder,随convertView一起复用(保存在其tag中)
 */
public class UnityAdapterViewHolder {

	private View convertView;
	private ViewFindHelper viewFindHelper;

	public UnityAdapterViewHolder(LayoutInflater layoutInflater, int layoutId, ViewGroup parent) {
		convertView = layoutInflater.inflate(layoutId, parent, false);
		viewFindHelper = new ViewFindHelper(convertView);
		convertView.setTag(this);
	}

	public View getConvertView() {
		return convertView;
	}

	public <T extends View> T generateView(int viewId, Class<T> viewClz) {
		return viewClz.cast(viewFindHelper.generateView(viewId));
	}
}
