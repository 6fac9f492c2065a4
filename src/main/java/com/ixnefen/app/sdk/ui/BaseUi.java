package com.ixnefen.app.sdk.ui;

import android.os.Bundle;

public interface BaseUi {
    /**
     * 用于显示Loading
     */
     public static final int FULL_LOADING = 1;
    /**
     * 用于显示Loading
     */
     public static final int PAGE_LOADING = 2;
    /**
     * 用于显示Loading
     */
     public static final int PULL_REFRESH_LOADING = 3;

    /***
     *
     * @return 获取ContentView Id
     */
    int getContentViewId();

    /***
     * 初始化ContentView后初始化界面
     *
     * @param savedInstanceState
     */
    void initView(Bundle savedInstanceState);
}
