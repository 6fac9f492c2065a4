/*
 * Declares the BaseView callback that receives one DetailAdsModel for a page.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.DetailAdsModel;

/**
 * 详情页广告
 */
public interface DetailAdsView extends BaseView {

    void showDetailAds(DetailAdsModel item);

}
