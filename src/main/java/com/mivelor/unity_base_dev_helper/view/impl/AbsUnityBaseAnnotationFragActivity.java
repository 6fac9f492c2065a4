/*
 * Fills in the initView step of AbsUnityBaseFragActivity's onCreate by passing the activity to
 * UnifyViewUtils.inject.
 */
package com.mivelor.unity_base_dev_helper.view.impl;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.view.IUnityViewAnnotation;
import com.mivelor.unity_base_dev_helper.view.annotation.UnifyViewUtils;

@Deprecated
public abstract class AbsUnityBaseAnnotationFragActivity extends AbsUnityBaseFragActivity implements IUnityViewAnnotation{
   private final UtilsLog lg=UtilsLog.getLogger(AbsUnityBaseAnnotationFragActivity.class.getSimpleName());
   
    @Override
   public void initView() {
   	// Runs inside super.onCreate before addListener, loadData and stack registration, so those
   	// steps see the injected activity.
   	UnifyViewUtils.inject(getCurActivity());
   }

   
   
}
