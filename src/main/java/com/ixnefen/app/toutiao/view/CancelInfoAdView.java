/*
 * Declares the BaseView callback that receives the CancelInfoAdModel entries to show.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.CancelInfoAdModel;

import java.util.List;

/**
 * 首页固定入口
 */
public interface CancelInfoAdView extends BaseView {

    void showCancelInfoAd(List<CancelInfoAdModel> list);

}
