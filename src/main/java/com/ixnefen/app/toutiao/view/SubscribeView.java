/*
 * Declares the BaseView callbacks for subscriptions: an author list, a channel list of
 * TagListModel items, and notice that a channel subscription succeeded.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.SubscribeModel;
import com.ixnefen.app.toutiao.model.TagListModel;

import java.util.List;

/**
 * 频道及作者
 */
public interface SubscribeView extends BaseView {
    void showAuthorList(List<SubscribeModel> subscribeModels);

    void subscribeChannelList(List<TagListModel> list);

    void subscribeChannelSuccess();
}
