/*
 * Presenter that asks the server to disable an advert for this device and passes the returned list
 * of models to the view. The request goes out only while getView() returns a view, and the
 * response is parsed as a JSON array of CancelInfoAdModel.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpArrayCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.CancelInfoAdModel;
import com.ixnefen.app.toutiao.view.CancelInfoAdView;

import java.util.List;

public class CancelInfoAdImpl extends AbsPresenters<CancelInfoAdView> {

    public CancelInfoAdImpl(CancelInfoAdView view) {
        super(view);
    }

    @Override
    public void initialized(Object... values) {

    }


    /**
     * 关闭广告
     * @param id             广告id
     * @param deviceToken    推送 id
     */
    public void setDisableAdv(String id, String deviceToken) {
        // The view is read once and captured, so the callback reports to the view that existed
        // when the request was made.
        final CancelInfoAdView view = getView();
        if (view != null) {
            // Sends the advert id together with the device's push token as POST parameters.
            ApiClient.post().setRequestMethod("adv.setDisableAdv")
                    .addParams("id", id)
                    .addParams("deviceToken", deviceToken)
                    .build().execute(new MvpArrayCallBack<CancelInfoAdModel>(CancelInfoAdModel.class, view) {

                @Override
                public void onSuccess(List<CancelInfoAdModel> cancelInfoAdModels) {
                    // The whole parsed list is handed over unchanged, and the view decides how to
                    // use it.
                    view.showCancelInfoAd(cancelInfoAdModels);

                }
            });

        }
    }
}
