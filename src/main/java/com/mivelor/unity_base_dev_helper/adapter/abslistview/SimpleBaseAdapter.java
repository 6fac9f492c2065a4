/*
 * Takes a fixed layout resource id in the constructor, leaving only convert for subclasses to
 * implement.
 */
package com.mivelor.unity_base_dev_helper.adapter.abslistview;

/**
 * @desc 简单的Adapter- layout的传入和布局Item的改变！
 */
public abstract class SimpleBaseAdapter<T> extends AbsUnityBaseAdapter<T>{

	private int layoutId;
	
	public SimpleBaseAdapter(int layoutId){
		this.layoutId=layoutId;
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

}
