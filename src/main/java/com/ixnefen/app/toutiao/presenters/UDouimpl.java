/*
 * Asks the server to record that a headline was shared and returns the resulting UDouModel to the
 * attached view. The two constants are the shareTo values for the two share targets. udouRequest
 * posts the chosen value with the headline's unique key and calls back the view captured before
 * the request.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.UDouModel;
import com.ixnefen.app.toutiao.view.UDouView;

/**
 * 类描述：头条分享到微信 新浪来获取
 */
public class UDouimpl extends AbsPresenters<UDouView> {


    /**
     * Values intended for the shareTo argument of udouRequest.
     */
    public final static String SHARE_TO_WEIXIN = "weixin";
    public final static String SHARE_TO_WEIBO = "weibo";

    public UDouimpl(UDouView todayheaderView) {
        super(todayheaderView);
    }

    @Override
    public void initialized(Object... args) {

    }

    /**
     * shareTo is not checked against the two constants, so any string is sent to the server as
     * given. No request is made when no view is attached.
     */
    public void udouRequest(String uniquekey, String shareTo) {
        final UDouView mView = getView();
        if (mView != null) {
            ApiClient.post()
                    .setRequestMethod("todayHeadline.setShareUdou")
                    .addParams("uniquekey", uniquekey)
                    .addParams("shareTo", shareTo)
                    .build()
                    .execute(new MvpCallBack<UDouModel>(UDouModel.class, mView) {
                        @Override
                        public void onSuccess(UDouModel uDouModel) {
                            mView.showUDou(uDouModel);
                        }
                    });
        }
    }

}
