/*
 * Activity operations: set up the view and handle the back key.
 */
package com.mivelor.unity_base_dev_helper.view;

public interface IUnityActOperate extends IUnityBaseOperate{

    void initView();

    void responseActivityKeyBack();

}
