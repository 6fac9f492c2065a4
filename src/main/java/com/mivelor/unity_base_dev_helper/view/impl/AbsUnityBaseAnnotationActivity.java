/*
 * Supplies the initView step of the inherited onCreate sequence by passing the activity to
 * UnifyViewUtils.inject.
 */
package com.mivelor.unity_base_dev_helper.view.impl;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.view.IUnityViewAnnotation;
import com.mivelor.unity_base_dev_helper.view.annotation.UnifyViewUtils;

@Deprecated
public abstract class AbsUnityBaseAnnotationActivity extends	AbsUnityBaseActivity implements IUnityViewAnnotation {
	private static final UtilsLog lg=UtilsLog.getLogger(AbsUnityBaseAnnotationActivity.class.getSimpleName());
	
	@Override
	public void initView() {
		// Called from the inherited onCreate ahead of addListener and loadData, so both run after
		// this injection.
		UnifyViewUtils.inject(getCurActivity());
	}

	
}
