/*
 * Requests one page of comments for a headline by posting todayHeadline.getCommentList with
 * lastId, headlineId and the stored YR_TOKEN header. The parsed list is then shown on the view.
 * Nothing is sent when getView returns null.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpArrayCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.TodayHeadlineCommentModel;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.TodayHeadlineCommentView;

import java.util.List;

public class TodayHeadlineCommentPresenterImpl extends AbsPresenters<TodayHeadlineCommentView> {

	public TodayHeadlineCommentPresenterImpl(TodayHeadlineCommentView view) {
		super(view);
	}

	@Override
	public void initialized(Object... datas) {

	}

	public void getCommentList(String lastId, String headlineId) {
		final TodayHeadlineCommentView view = getView();
		if (view != null) {
			// String.valueOf on a String passes it through, except that a null lastId becomes the
			// literal text "null".
			ApiClient.post().setRequestMethod("todayHeadline.getCommentList")
			         .addParams("lastId", String.valueOf(lastId))
					.addParams("headlineId", headlineId)
					 .addHeader("YR_TOKEN", UserInfoUtils.getYRTOKEN())
			 		.build()
					.execute(new MvpArrayCallBack<TodayHeadlineCommentModel>(TodayHeadlineCommentModel.class, view) {
						@Override
						public void onSuccess(List<TodayHeadlineCommentModel> todayHeadlineCommentModels) {
							view.showTodayHeadlineCommentList(todayHeadlineCommentModels);
						}
					});
		}
	}
}
