/*
 * Declares the BaseView callback that receives the reader's footprint list as
 * TodayHeadlineFootPrintModel items.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.TodayHeadlineFootPrintModel;

import java.util.List;

/**
 * 获取文章阅读器足迹
 */
public interface TodayHeadlineFootView extends BaseView {

    void showFootView(List<TodayHeadlineFootPrintModel> list);

}
