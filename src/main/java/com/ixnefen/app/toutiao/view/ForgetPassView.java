/*
 * Declares the BaseView callback that receives the ForgetPassModel result.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.ForgetPassModel;

/**
 * 忘记密码
 */
public interface ForgetPassView extends BaseView {

    void showForgetModel(ForgetPassModel forget);

}
