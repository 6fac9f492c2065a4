/*
 * Shared operations: attach listeners, load data and return the current Activity.
 */
package com.mivelor.unity_base_dev_helper.view;

import android.app.Activity;

public interface IUnityBaseOperate {

    void addListener();

    void loadData();

    Activity getCurActivity();

}
