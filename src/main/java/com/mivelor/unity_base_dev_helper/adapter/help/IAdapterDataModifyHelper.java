package com.mivelor.unity_base_dev_helper.adapter.help;

import java.util.List;

/**
 * 
 * @desc Adapter数据维护助手
 * @see {@link AbsDataModifyHelper}
 */
public interface IAdapterDataModifyHelper<T> {
	/**
	 * The given listener receives every change made through this helper. Set it before calling any
	 * method that changes data, because those methods call it directly. Positions for insertion
	 * run from 0 to size inclusive, while updates and removals need a position below size.
	 */
	public void setNotifyAdapterDataSetChange(INotifyAdapterDataSetChange notifyDataSetChange);

	/**
	 * 获取适配器数据源
	 * 
	 * @return List<T>
	 */
	public List<T> getDataResources();

	/**
	 * 判定操作的位置合法性
	 * 
	 * @param position
	 * @return boolean true 合法 ，false 不合法
	 */
	public boolean isOperateLocationRight(int position);

	/**
	 * 
	 * @desc 校对操作下标的合法性
	 */
	public int proofOperateDataLocation(int location);

	/**
	 * 
	 * @desc 设置适配器数据源
	 */
	public void setDataResource(T... dataResources);

	/**
	 * 
	 * @desc 设置适配器数据源
	 */
	public void setDataResource(List<? extends T> dataResources);
	/**
	 * 
	 * @desc 在指定的位置加入数据
	 */
	public void addDataResource(int location, T... dataResources);

	/**
	 * 
	 * @desc 在指定的位置前端加入适配器数据源
	 */
	public void addDataResource(int location, List<? extends T> dataResources);

	/**
	 * 
	 * @desc 在最前端加入适配器数据源
	 */
	public void addFirstDataResource(T... dataResources);

	/**
	 * 
	 * @desc 在最前端加入适配器数据源
	 */
	public void addFirstDataResource(List<T> dataResources);

	/**
	 * 
	 * @desc 在最后端加入适配器数据源
	 */
	public void addEndDataResource(T... dataResources);

	/**
	 * 
	 * @desc 在最后端加入适配器数据源
	 */
	public void addEndDataResource(List<T> dataResources);

	/**
	 * 
	 * @desc 修改适配器数据源
	 */
	public void reviseDataResource(int position, T revisedEntiy);

	/**
	 * 
	 * @return boolean 成功移除元素返回true ，否则返回 false
	 */
	public boolean removeDataResource(T removedEntiy);

	/**
	 * 在指定位置移除数据
	 * 
	 * @param position
	 */
	public void removeDataResourceOnPosition(int position);

	/**
	 * 清空适配器数据内容
	 */
	public void clear();

}
