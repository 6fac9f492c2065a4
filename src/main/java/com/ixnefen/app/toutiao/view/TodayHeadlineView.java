/*
 * Declares the BaseView callback that receives one headline's content as a
 * TodayHeadlineContentModel.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.TodayHeadlineContentModel;

/**
 * 获取头条内容
 */
public interface TodayHeadlineView extends BaseView {

    void showTodayHeadlineContent(TodayHeadlineContentModel todayHeadlineContentModel);

}
