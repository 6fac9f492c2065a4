/*
 * Presenter that loads the advert or recommendation data for a detail page and passes the single
 * parsed DetailAdsModel to the view. Nothing is sent when getView() returns null.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.DetailAdsModel;
import com.ixnefen.app.toutiao.view.DetailAdsView;

public class DetailAdsImpl extends AbsPresenters<DetailAdsView> {

    public DetailAdsImpl(DetailAdsView view) {
        super(view);
    }

    @Override
    public void initialized(Object... values) {

    }


    /**
     * 展示详情广告
     */
    public void getDetailAds(String id) {
        final DetailAdsView view = getView();
        if (view != null) {
            // The id argument is sent under the parameter name uniquekey, so callers pass the
            // item's unique key here.
            ApiClient.post().setRequestMethod("adv.getDetailRecom")
                    .addParams("uniquekey", id)
                    .build().execute(new MvpCallBack<DetailAdsModel>(DetailAdsModel.class, view) {

                @Override
                public void onSuccess(DetailAdsModel detailAdsModel) {
                    // The model is passed through exactly as parsed, with no checks or changes.
                    view.showDetailAds(detailAdsModel);
                }
            });

        }
    }
}
