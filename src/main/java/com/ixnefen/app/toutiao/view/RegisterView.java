/*
 * Declares the BaseView callback that receives the RegisterModel for a registration.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.RegisterModel;

/**
 * 注册账号
 */
public interface RegisterView extends BaseView {

    void showRegister(RegisterModel register);

}
