package com.mivelor.unity_base_dev_helper.view.impl;

import android.view.View;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.view.IUnityViewAnnotation;
import com.mivelor.unity_base_dev_helper.view.annotation.UnifyViewUtils;

/**
 * This class is a class use to import your custom layout to your Activity via Fragment`s help,the Class extend AbsUnityBaseFragment and add Annotation Value Import feature via IUnityViewAnnotation interface<br>
 * *********************************************************<br>
 * Note:This Class was used encourage by IDEA.
 *
 */
public abstract class AbsUnityBaseAnnotationFragment extends  AbsUnityBaseFragment  implements IUnityViewAnnotation{
    private static final UtilsLog lg=UtilsLog.getLogger(AbsUnityBaseAnnotationFragment.class.getSimpleName()).setInVisiable();
    
    @Override
    public void analysisRootView(View rootView) {
    	lg.e("analysisRootView");
    	// This is reached when getRootLayoutId() is not positive and getRootLayoutView() returns
    	// null. The injection needs a view to search, so it fails here with a clear message.
    	if(null==rootView){
    		throw new NullPointerException("analysisRootView:RootView can`t be null");
    	}
    	UnifyViewUtils.inject(this, rootView);
    }
    

}
