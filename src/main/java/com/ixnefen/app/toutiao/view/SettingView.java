/*
 * Declares a BaseView callback, with no parameters, for the settings screen.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;

/**
 * 设置页
 */
public interface SettingView extends BaseView {

    void onResults();
}
