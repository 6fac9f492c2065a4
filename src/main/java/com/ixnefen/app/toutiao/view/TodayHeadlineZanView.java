/*
 * Declares the BaseView callback that receives the ZanModel result.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.ZanModel;

/**
 * 点赞
 */
public interface TodayHeadlineZanView extends BaseView {

    void showTodayHeadlineZan(ZanModel zanModel);

}
