/*
 * Custom view setup: initialise with a Context, then attach listeners.
 */
package com.mivelor.unity_base_dev_helper.view;

import android.content.Context;

public interface IUnityDefineViewOperate {

    void init(Context mContext);

    void addListener();

}
