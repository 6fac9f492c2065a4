/*
 * Presenter for account registration. It posts the mobile number, real name, password and captcha
 * in one request and passes the parsed RegisterModel to the view. Nothing is sent when getView()
 * returns null.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.RegisterModel;
import com.ixnefen.app.toutiao.view.RegisterView;

public class RegisterImpl extends AbsPresenters<RegisterView> {

    public RegisterImpl(RegisterView view) {
        super(view);
    }

    @Override
    public void initialized(Object... values) {

    }

    /**
     * 注册
     */
    public void register(String mobile, String realname, String pwd, String captcha) {
        final RegisterView view = getView();
        if (view != null) {
            // The four values are sent exactly as given, with no local checks, so emptiness and
            // format must be handled by the caller.
            ApiClient.post().setRequestMethod("user.register")
                    .addParams("mobile", mobile)
                    .addParams("realname", realname)
                    .addParams("pwd", pwd)
                    .addParams("captcha", captcha)
                    .build().execute(new MvpCallBack<RegisterModel>(RegisterModel.class, view) {

                @Override
                public void onSuccess(RegisterModel registerModel) {
                    // The view receives the raw model and decides from it whether registration
                    // succeeded.
                    view.showRegister(registerModel);
                }
            });
        }
    }
}
