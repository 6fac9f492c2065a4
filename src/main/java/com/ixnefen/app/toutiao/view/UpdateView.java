/*
 * Declares the BaseView callback that receives an UpdateModel with update information.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.UpdateModel;

/**
 * 更新Url
 */
public interface UpdateView extends BaseView {
    void showUpdateInfo(UpdateModel updateModel);
}
