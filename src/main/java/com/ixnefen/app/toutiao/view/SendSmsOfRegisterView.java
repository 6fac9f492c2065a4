/*
 * Declares the BaseView callback that receives the sent code as a string.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;

/**
 * 发送验证码
 */
public interface SendSmsOfRegisterView extends BaseView {
    void showSendSmsOfRegisterView(String code);
}
