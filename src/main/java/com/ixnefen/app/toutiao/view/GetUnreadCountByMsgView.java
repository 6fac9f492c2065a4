/*
 * Declares the BaseView callback that receives unread counts wrapped in a
 * GetUnreadCountByMsgModel.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.GetUnreadCountByMsgModel;

/**
 * 获取系统未读个数
 */
public interface GetUnreadCountByMsgView extends BaseView {

    void showCount(GetUnreadCountByMsgModel model);

}
