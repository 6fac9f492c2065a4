/*
 * Presenter that sends a logout GET request with no parameters and forwards the callback's outcome
 * to the view: a status code on success or a message on error.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.toutiaoParse.LoginOutCallback;
import com.ixnefen.app.toutiao.view.LoginOutView;

public class LoginOutIml extends AbsPresenters<LoginOutView> {

    public LoginOutIml(LoginOutView view) {
        super(view);
    }

    @Override
    public void initialized(Object... values) {

    }

    /**
     * 退出登录
     */
    public void loginOut() {
        final LoginOutView view = getView();
        if (view != null) {
            // The request carries no parameters, so it relies on whatever the ApiClient adds by
            // itself.
            ApiClient.get().setRequestMethod("user.logout")
                    .build().execute(new LoginOutCallback() {
                @Override
                public void onError(String message) {
                    view.showError(message);
                }

                @Override
                public void onSuccess(int status) {
                    // The status is passed through unchanged, and the view decides what each value
                    // means.
                    view.loginOut(status);
                }
            });

        }
    }
}
