/*
 * Declares the BaseView callback that receives feed ads as TodayHeadlineListModel items.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.TodayHeadlineListModel;

import java.util.List;

/**
 * 首页资讯流广告
 */
public interface InfoAdView extends BaseView {

    void showInforAds(List<TodayHeadlineListModel> list);

}
