/*
 * Fetches one headline's content by id, splits its comma-joined picture string into an array on
 * the model, then shows the model on TodayHeadlineView. Nothing is sent when getView returns null.
 */
package com.ixnefen.app.toutiao.presenters;

import android.text.TextUtils;

import com.ixnefen.app.sdk.net.callback.MvpCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.TodayHeadlineContentModel;
import com.ixnefen.app.toutiao.view.TodayHeadlineView;

public class TodayHeadlinePresenterImpl extends AbsPresenters<TodayHeadlineView> {

	public TodayHeadlinePresenterImpl(TodayHeadlineView view) {
		super(view);
	}

	@Override
	public void initialized(Object... datas) {

	}

	public void getContent(String id) {
		final TodayHeadlineView view = getView();
		if (view != null) {
			ApiClient.post().setRequestMethod("todayHeadline.getContent")
					.addParams("id", id)
					.build()
					.execute(new MvpCallBack<TodayHeadlineContentModel>(TodayHeadlineContentModel.class, view) {
						@Override
						public void onSuccess(TodayHeadlineContentModel todayHeadlineContentModel) {
							// 逗号分隔的图片地址拆成数组
							String picurl = todayHeadlineContentModel.getPicurlStr();
							// A null or empty string leaves the array unset. split also drops
							// trailing empty parts, so "a.jpg,b.jpg," yields two entries.
							if (!TextUtils.isEmpty(picurl)) {
								String[] picurls = picurl.split(",");
								todayHeadlineContentModel.setPicurlStrs(picurls);
							}
							view.showTodayHeadlineContent(todayHeadlineContentModel);
						}
					});
		}
	}
}
