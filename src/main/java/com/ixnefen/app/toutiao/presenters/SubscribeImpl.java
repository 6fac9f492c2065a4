/*
 * Handles author and channel subscriptions for a SubscribeView through three POST calls. They
 * fetch the subscribed authors after lastId, subscribe to a set of channels, and fetch the
 * subscribed channel list. Each method stores getView's result in the shared view field, and its
 * callback reads that field when the reply arrives.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpArrayCallBack;
import com.ixnefen.app.sdk.net.callback.MvpCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.SubscribeModel;
import com.ixnefen.app.toutiao.model.TagListModel;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.SubscribeView;

import java.util.List;

public class SubscribeImpl extends AbsPresenters<SubscribeView> {
	/**
	 * Reassigned by every request method. Callbacks read this field rather than a captured local,
	 * so they call whatever view the most recent call stored.
	 */
	private SubscribeView view = null;

	public SubscribeImpl(SubscribeView SubscribeView) {
		super(SubscribeView);
	}

	@Override
	public void initialized(Object... datas) {

	}

	public void getSubscribeAuthorList(String lastId) {
		view = getView();
		if (view != null) {
			ApiClient.post().setRequestMethod("user.getSubscribeAuthorList")
					.addParams("lastId", lastId)
					.build()
					.execute(new MvpArrayCallBack<SubscribeModel>(SubscribeModel.class, view) {
						@Override
						public void onSuccess(List<SubscribeModel> subscribeModelModel) {
							L.d("----"+subscribeModelModel);
							view.showAuthorList(subscribeModelModel);
						}
					});
		}

	}

	/**
	 * channelIds is sent as one string. The reply is parsed as a SubscribeModel but only serves as
	 * the signal to call subscribeChannelSuccess.
	 */
	public void subscribeAuthorList(String channelIds) {
		L.d("---->----subscribeAuthorList---->----" + channelIds);
		view = getView();
		if (view != null) {
			ApiClient.post().setRequestMethod("user.subscribeChannel")
					.addParams("channelIds", channelIds)
					.build()
					.execute(new MvpCallBack<SubscribeModel>(SubscribeModel.class, view) {
						@Override
						public void onSuccess(SubscribeModel TagListModelModel) {
							view.subscribeChannelSuccess();
						}
					});
		}

	}

	public void getSubscribeChannelList() {
        view = getView();
		if (view != null) {
			// Unlike the other two calls, this one adds the stored YR_TOKEN as a request header
			// itself.
			ApiClient.post().setRequestMethod("user.getSubscribeChannelList")
					.addHeader("YR_TOKEN", UserInfoUtils.getYRTOKEN())
					.build()
					.execute(new MvpArrayCallBack<TagListModel>(TagListModel.class,view) {
						@Override
						public void onSuccess(List<TagListModel> tagListModel) {
							view.subscribeChannelList(tagListModel);
						}
					});
		}
	}
}
