/*
 * Callbacks a data helper invokes after editing its list; position-taking ones report where the
 * change happened.
 */
package com.mivelor.unity_base_dev_helper.adapter.help;

public interface INotifyAdapterDataSetChange {

	public void notifyUnityAdapterDataChange();

	public void notifyUnityAdapterDataInsert(int position);

	public void notifyUnityAdapterDataUpdate(int position);
	
	public void notifyUnityAdapterDataRemove(int position);
}
