/*
 * Sends a like request for a headline and reports the server's ZanModel reply to the attached
 * view. setZanRequest does nothing without a view. Otherwise it posts the headline id, the flag
 * and the mode, plus a fixed handle value.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.ZanModel;
import com.ixnefen.app.toutiao.view.TodayHeadlineZanView;

/**
 * 类描述：头条列表点赞的请求
 */
public class TodayHeadlineZanImpl extends AbsPresenters<TodayHeadlineZanView> {


    public TodayHeadlineZanImpl(TodayHeadlineZanView todayheaderView) {
        super(todayheaderView);
    }

    @Override
    public void initialized(Object... args) {

    }

    /**
     * The flag argument is sent under the parameter name tag, and handle is always "1" whatever
     * opMode is.
     */
    public void setZanRequest(String headlineId, String flag, String opMode) {
        final TodayHeadlineZanView mView = getView();
        if (mView != null) {
            ApiClient.post()
                    .setRequestMethod("todayHeadline.setZan")
                    .addParams("headlineId", headlineId)
                    .addParams("tag", flag)
                    .addParams("handle", "1")
                    .addParams("opMode", opMode)
                    .build()
                    .execute(new MvpCallBack<ZanModel>(ZanModel.class, mView) {
                        @Override
                        public void onSuccess(ZanModel running) {
                            mView.showTodayHeadlineZan(running);
                        }
                    });
        }
    }

}
