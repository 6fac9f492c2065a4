/*
 * Declares the BaseView callback that receives account information as a WeiXinAuthorModel.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.WeiXinAuthorModel;

/**
 * 获取微信公众号信息
 */
public interface WeiXinAuthorView extends BaseView {
    void showWeiXinAuthor(WeiXinAuthorModel weiXinAuthorModel);
}
