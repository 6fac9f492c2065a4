/*
 * Declares the BaseView callback that receives the user's UDouModel.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.UDouModel;

/**
 * 获取用户U豆
 */
public interface UDouView extends BaseView {
    void showUDou(UDouModel uDouModel);
}
