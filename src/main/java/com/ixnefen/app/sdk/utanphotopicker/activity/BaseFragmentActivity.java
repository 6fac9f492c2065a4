package com.ixnefen.app.sdk.utanphotopicker.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.ixnefen.app.sdk.utanphotopicker.utils.CircleLoadingDialog;

/**
 * 图片选择中Activity的基类：loading框与主线程Handler
 */
public class BaseFragmentActivity extends FragmentActivity {

    protected Handler mHandler = new Handler();
    private CircleLoadingDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new CircleLoadingDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
