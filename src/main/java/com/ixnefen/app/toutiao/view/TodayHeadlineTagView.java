/*
 * Declares the BaseView callback that receives headline tags in an untyped List.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;

import java.util.List;

/**
 * 获取头条标签列表
 */
public interface TodayHeadlineTagView extends BaseView {

    void showTodayHeadlineTagList(List list);
}
