/*
 * Loads one page of the headline list for a tag and hands the parsed items to
 * TodayHeadlineListView. The subscription tag uses its own endpoint keyed only by lastId. Every
 * other tag goes to todayHeadline.getList with paging cursors and the location taken from
 * AlyticsAgent. When getView returns null the call only logs and sends nothing.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.TodayHeadlineListModel;
import com.ixnefen.app.toutiao.toutiaoParse.TodayHeaderLineListCallback;
import com.ixnefen.app.toutiao.view.TodayHeadlineListView;

import java.net.URLEncoder;
import java.util.List;

public class TodayHeadlineListPresenterImpl extends AbsPresenters<TodayHeadlineListView> {

	public TodayHeadlineListPresenterImpl(TodayHeadlineListView view) {
		super(view);
	}

	@Override
	public void initialized(Object... datas) {

	}

	public void getList(int page, String tag, String firstId, String lastId, String lastStamptime) {
		L.d("=========tag---" + tag + "---lastId---" + lastId + "--- lastStamptime" + lastStamptime + "   ===lastId" + lastId);
		final TodayHeadlineListView view = getView();
		if (view == null) {
			L.d("输出接口为null");
		}
		else {
			// Only this exact tag label selects the subscribed-authors feed; page, firstId and
			// lastStamptime are not sent on that path.
			if ("订阅".equals(tag)) {
				ApiClient.post().setRequestMethod("user.getSubscribeAuthorArticleList")
						.addParams("lastId", lastId)
						.build()
						.execute(new TodayHeaderLineListCallback() {
							@Override
							public void onSuccess(List<TodayHeadlineListModel> listModels) {
								view.showTodayHeadlineList(listModels);
							}
						});
			}
			else {
				String province = AlyticsAgent.getInstance().getWhere().getProvince();
				String city = AlyticsAgent.getInstance().getWhere().getCity();
				// For province P and city C the location is "P,C", which encoding turns into
				// "P%2CC". The tag is encoded the same way before both are added. A null getter
				// result is concatenated as the text "null".
				String location = province + "," + city;
				tag = URLEncoder.encode(tag);
				location = URLEncoder.encode(location);
				ApiClient.post().setRequestMethod("todayHeadline.getList")
						.addParams("page", String.valueOf(page))
						.addParams("tag", tag)
						.addParams("firstId", firstId)
						.addParams("lastId", lastId)
						.addParams("lastStamptime", lastStamptime)
						.addParams("location", location)
						.build()
						.execute(new TodayHeaderLineListCallback() {
							@Override
							public void onSuccess(List<TodayHeadlineListModel> listModels) {
								view.showTodayHeadlineList(listModels);
							}
						});
			}
		}
	}
}
