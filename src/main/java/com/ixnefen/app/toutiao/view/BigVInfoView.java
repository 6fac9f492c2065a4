/*
 * Declares the callbacks, on top of BaseView, that a BigV home screen implements: article pages
 * with page_code, author info, item removal by position, share data and a subscription result.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.BigVArticleModel;
import com.ixnefen.app.toutiao.model.BigVInfoModel;
import com.ixnefen.app.toutiao.model.User;

import java.util.List;

/**
 * V大首页接口
 */
public interface BigVInfoView extends BaseView {

    void showArticleList(List<BigVArticleModel> list, int page_code);

    void showUserInfo(User user);

    void removeItem(int pos);

    void setShareInfo(BigVInfoModel.ShareInfoBean shareInfoBean);

    void setSubscribeAuthor();
}
