/*
 * Loads a user's footprint list grouped by date and marks the first item of each new date so the
 * view can show a date header. The last date seen is kept in diffTime, which persists between
 * pages, so a group that continues onto the next page is not labelled twice. resetTime clears it
 * so the next load labels its first group again.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpArrayCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.ToutiaoApp;
import com.ixnefen.app.toutiao.model.TodayHeadlineFootPrintModel;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.TodayHeadlineFootView;

import java.util.List;

public class TodayHeadlineFootPrintImpl extends AbsPresenters<TodayHeadlineFootView> {
	/**
	 * Static, so it is shared by every instance of this presenter, not held per screen.
	 */
	private static String diffTime = "";

	public TodayHeadlineFootPrintImpl(TodayHeadlineFootView footView) {
		super(footView);
	}

	@Override
	public void initialized(Object... datas) {

	}

	/**
	 * 获取足迹列表
	 */
	public void getfootPrint(String userid, long updatetime) {
		final TodayHeadlineFootView footView = getView();
		if (footView != null) {
			ApiClient.post().setRequestMethod("todayHeadline.getfootPrint")
					.addParams("userid", userid)
					.addParams("updateTime", String.valueOf(updatetime))
					.addHeader("YR_TOKEN", UserInfoUtils.getYRTOKEN())
					.addHeader("YR_FROM", ToutiaoApp.YR_FROM)
					.build()
					.execute(new MvpArrayCallBack<TodayHeadlineFootPrintModel>(TodayHeadlineFootPrintModel.class, footView) {
						@Override
						public void onSuccess(List<TodayHeadlineFootPrintModel> todayHeadlineFootPrintModel) {
							footView.showFootView(reviewList(todayHeadlineFootPrintModel));
						}
					});
		}
	}

	/**
	 * 初始化 diffTime
	 */
	public void resetTime() {
		diffTime = "";
	}

	/**
	 * Take pages with dates [D1, D2] then [D2, D3]. The first call marks D1 and D2, and the second
	 * marks only D3 because D2 matches diffTime. A group with a null or empty item list gets no
	 * mark but still updates diffTime, and a null input is returned as null.
	 */
	private List<TodayHeadlineFootPrintModel> reviewList(List<TodayHeadlineFootPrintModel> listModels) {
		if (listModels != null) {
			for (TodayHeadlineFootPrintModel footPrintModel : listModels) {
				String time = footPrintModel.getDate();
				if (!diffTime.equals(time)) {
					if (footPrintModel.getList() != null && footPrintModel.getList().size() > 0) {
						footPrintModel.getList().get(0).setTime(time);
						footPrintModel.getList().get(0).setIsShowDate(true);
					}
				}
				diffTime = time;
			}
		}
		return listModels;
	}
}
