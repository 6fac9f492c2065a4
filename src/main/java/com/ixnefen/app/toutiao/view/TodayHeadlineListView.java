/*
 * Declares the BaseView callback that receives the headline feed as TodayHeadlineListModel items.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.TodayHeadlineListModel;

import java.util.List;

/**
 * 获取头条列表
 */
public interface TodayHeadlineListView extends BaseView {

    void showTodayHeadlineList(List<TodayHeadlineListModel> list);

}
