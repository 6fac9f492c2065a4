/*
 * Declares the BaseView callback that reports a logout result as an integer code.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;

/**
 * 退出登录接口
 */
public interface LoginOutView extends BaseView {

    void loginOut(int code);

}
