/*
 * Declares the BaseView callbacks for account creation or sign-in. signState tells which operation
 * succeeded or failed.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.Account;

/**
 * 登录接口
 */
public interface SignView extends BaseView {

    void createOrSignSuccess(int signState, Account account);

    void createOrSignFailure(int signState, String msg);
}
