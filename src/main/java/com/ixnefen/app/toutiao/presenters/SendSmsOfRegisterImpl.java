/*
 * Presenter that asks the server to send an SMS verification code to a mobile number for the given
 * operation type and tells the view when it succeeds or fails.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.TodayHeadlineListModel;
import com.ixnefen.app.toutiao.toutiaoParse.SmsCallback;
import com.ixnefen.app.toutiao.view.SendSmsOfRegisterView;

import java.util.List;

public class SendSmsOfRegisterImpl extends AbsPresenters<SendSmsOfRegisterView> {

    public SendSmsOfRegisterImpl(SendSmsOfRegisterView view) {
        super(view);
    }

    @Override
    public void initialized(Object... values) {

    }

    /**
     * 发送短信验证码
     */
    public void sendSmsOfRegister(String mobile, String optype) {
        final SendSmsOfRegisterView view = getView();
        if (view != null) {
            // optype is passed through unchanged, so the same request can serve different flows
            // depending on the value the caller chooses.
            ApiClient.post().setRequestMethod("user.sendSmsOfRegister")
                    .addParams("mobile", mobile)
                    .addParams("optype", optype)
                    .build().execute(new SmsCallback() {
                @Override
                public void onSuccess(List<TodayHeadlineListModel> results) {
                    // The parsed results are ignored and the view receives null, so the view
                    // should treat this call purely as a success signal.
                    view.showSendSmsOfRegisterView(null);
                }

                @Override
                public void onError(int code, String message) {
                    L.d("----onError:" + message);
                    // The message is shown on the view first, and then the base SmsCallback error
                    // handling also runs.
                    view.showError(message);
                    super.onError(code, message);
                }
            });

        }
    }
}
