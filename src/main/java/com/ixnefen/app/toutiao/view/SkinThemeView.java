/*
 * Declares the BaseView callback that receives the fetched SkinThemeModel.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.SkinThemeModel;

/**
 * 获取皮肤主题包
 */
public interface SkinThemeView extends BaseView {

    void showSkinThem(SkinThemeModel skinThemeModel);

}
