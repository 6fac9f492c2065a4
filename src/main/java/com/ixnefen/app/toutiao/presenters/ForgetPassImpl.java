/*
 * Presenter for resetting a password. It posts the mobile number, the new password and the captcha
 * in one request and gives the parsed ForgetPassModel to the view. Nothing is sent when getView()
 * returns null.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.ForgetPassModel;
import com.ixnefen.app.toutiao.view.ForgetPassView;

public class ForgetPassImpl extends AbsPresenters<ForgetPassView> {

    public ForgetPassImpl(ForgetPassView view) {
        super(view);
    }

    @Override
    public void initialized(Object... values) {

    }

    /**
     * 重置密码
     */
    public void setPwd(String mobile, String pwd, String captcha) {
        final ForgetPassView view = getView();
        if (view != null) {
            // All three values are sent as they are given, with no local validation, so any checks
            // on format or emptiness must happen before this call.
            ApiClient.post().setRequestMethod("user.setPwd")
                    .addParams("mobile", mobile)
                    .addParams("pwd", pwd)
                    .addParams("captcha", captcha)
                    .build().execute(new MvpCallBack<ForgetPassModel>(ForgetPassModel.class, view) {

                @Override
                public void onSuccess(ForgetPassModel setPwdModel) {
                    // The response model goes straight to the view, which decides whether the
                    // reset succeeded.
                    view.showForgetModel(setPwdModel);
                }
            });

        }
    }
}
