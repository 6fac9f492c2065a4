/*
 * Asks the server for startup and update information for this device and shows it through the
 * attached view. getUpdateInfo sends the device token to system.startup and passes the parsed
 * UpdateModel to the view. Without a view attached, no request is made.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.UpdateModel;
import com.ixnefen.app.toutiao.view.UpdateView;

/**
 * 类描述：检查更新
 */
public class UpdateImpl extends AbsPresenters<UpdateView> {


    public UpdateImpl(UpdateView updateView) {
        super(updateView);
    }

    @Override
    public void initialized(Object... args) {

    }

    /**
     * Unlike the comment, tag, like and share presenters, this one builds its request with
     * ApiClient.get() instead of post().
     */
    public void getUpdateInfo(String deveiceToken) {
        final UpdateView mView = getView();
        if (mView != null) {
            ApiClient.get()
                    .setRequestMethod("system.startup")
                    .addParams("deviceToken", deveiceToken)
                    .build()
                    .execute(new MvpCallBack<UpdateModel>(UpdateModel.class, mView) {
                        @Override
                        public void onSuccess(UpdateModel updateModel) {
                            mView.showUpdateInfo(updateModel);
                        }
                    });
        }
    }

}
