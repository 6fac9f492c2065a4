/*
 * Fetches the list of headline tags for the user's current region and passes it to the attached
 * view. getTagList reads province and city from the analytics agent and joins them into one
 * location parameter. It sends that with a YR-FROM header, then delivers the TagListModel list
 * parsed by MvpArrayCallBack to the view.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpArrayCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.ToutiaoApp;
import com.ixnefen.app.toutiao.model.TagListModel;
import com.ixnefen.app.toutiao.view.TodayHeadlineTagView;

import java.util.List;

/**
 * 类描述：头条标签的请求
 */
public class TodayHeadlineTagPresenterImpl extends AbsPresenters<TodayHeadlineTagView> {


    public TodayHeadlineTagPresenterImpl(TodayHeadlineTagView todayheaderView) {
        super(todayheaderView);
    }

    @Override
    public void initialized(Object... args) {

    }

    public void getTagList() {
        final TodayHeadlineTagView mView = getView();
        if (mView != null) {
            // The location is sent as "province,city". For province "A" and city "B" the parameter
            // is "A,B". If either value is null, Java string concatenation writes the text null in
            // its place.
            String province = AlyticsAgent.getInstance().getWhere().getProvince();
            String city = AlyticsAgent.getInstance().getWhere().getCity();
            String mLocation = province + "," + city;

            ApiClient.post()
                    .addHeader("YR-FROM", ToutiaoApp.YR_FROM)
                    .setRequestMethod("todayHeadline.getTagList")
                    .addParams("location", mLocation)
                    .build()
                    .execute(new MvpArrayCallBack<TagListModel>(TagListModel.class, mView) {
                        @Override
                        public void onSuccess(List<TagListModel> tagList) {
                            // The list arrives as MvpArrayCallBack parsed it, and is passed on
                            // without filtering or reordering.
                            mView.showTodayHeadlineTagList(tagList);
                        }
                    });
        }
    }

}
