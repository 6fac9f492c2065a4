package com.mivelor.unity_base_dev_helper.comn_helper;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * Description:基本上常用的统一方法都能用到
 */
public class AppHelper {

    private final static AppHelper instance = new AppHelper();
    private Handler looperHandler;
    private Application appContext;

    public AppHelper() {
        looperHandler = new Handler(Looper.getMainLooper());
    }

    public static AppHelper getInstance() {
        return instance;
    }


    /**
     * 获得主线程looper的Handler  --》 looperHandler
     */
    public Handler getLooperHandler() {
        return looperHandler;
    }

    public Application getAppContext() {
        return appContext;
    }

    public void setAppContext(Application appContext) {
        this.appContext = appContext;
    }
}
