/*
 * Declares BaseView callbacks that receive untyped results of test POST and GET requests.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;

/**
 * 测试获取资讯
 */
public interface SimpleView extends BaseView {
    void showTestPostMethod(Object result);

    void showTestGetMethod(Object result);
}
