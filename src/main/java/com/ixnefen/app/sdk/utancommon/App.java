package com.ixnefen.app.sdk.utancommon;

import android.app.Application;

/**
 * 全局Application，供sdk内取得上下文
 */
public class App extends Application {

    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        App.application = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setApplication(this);
    }
}
