/*
 * Fragment operations: analyse the root view and return the root layout view.
 */
package com.mivelor.unity_base_dev_helper.view;

import android.view.View;

public interface IUnityFragOperate extends IUnityBaseOperate {

    void analysisRootView(View fragmentRootView);

    View getRootLayoutView();

}
