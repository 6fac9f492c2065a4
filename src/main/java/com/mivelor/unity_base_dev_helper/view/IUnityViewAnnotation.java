/*
 * Click callback; UnifyViewUtils looks up a declared onUIClick(View) by its name.
 */
package com.mivelor.unity_base_dev_helper.view;

import android.view.View;

public interface IUnityViewAnnotation {

    void onUIClick(View v);

}
