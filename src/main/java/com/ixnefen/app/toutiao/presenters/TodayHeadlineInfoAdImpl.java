/*
 * Fetches in-feed ads for a tag by posting adv.getInfoFlow with the tag and DefaultHeader's device
 * id, plus the stored YR_TOKEN and ToutiaoApp.YR_FROM headers. The parsed TodayHeadlineListModel
 * items are passed to showInforAds. Nothing is sent when getView returns null.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpArrayCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.DefaultHeader;
import com.ixnefen.app.toutiao.ToutiaoApp;
import com.ixnefen.app.toutiao.model.TodayHeadlineListModel;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.InfoAdView;

import java.util.List;

public class TodayHeadlineInfoAdImpl extends AbsPresenters<InfoAdView> {

    public TodayHeadlineInfoAdImpl(InfoAdView infoAdView) {
        super(infoAdView);
    }

    @Override
    public void initialized(Object... datas) {

    }

    public void getListAd(String tag){
        final InfoAdView infoAdView = getView();
        if(infoAdView!=null){
            // The device id goes in as a body parameter named deviceToken, the same value that
            // updateDeviceToken registers after login.
            ApiClient.post().setRequestMethod("adv.getInfoFlow")
                    .addParams("tag",tag)
                    .addParams("deviceToken", DefaultHeader.getInstance().getDeviceId())
                    .addHeader("YR_TOKEN",UserInfoUtils.getYRTOKEN())
                    .addHeader("YR_FROM",ToutiaoApp.YR_FROM)
                    .build()
                    .execute(new MvpArrayCallBack<TodayHeadlineListModel>(TodayHeadlineListModel.class,infoAdView) {

                        @Override
                        public void onSuccess(List<TodayHeadlineListModel> todayHeadlineListModels) {
                            infoAdView.showInforAds(todayHeadlineListModels);
                        }
                    });
        }
    }
}
