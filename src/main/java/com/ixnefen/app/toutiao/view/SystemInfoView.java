/*
 * Declares the BaseView callbacks for the system message list and the notice center list, plus
 * clearMsg, which carries no data.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.SystemInfoModel;
import com.ixnefen.app.toutiao.model.SystemMsgModel;

import java.util.List;

/**
 * 系统消息列表
 */
public interface SystemInfoView extends BaseView {

    void showSystemInfo(List<SystemMsgModel> list);

    void showNoticeCenter(List<SystemInfoModel> list);

    void clearMsg();
}
