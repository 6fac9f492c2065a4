package com.mivelor.unity_base_dev_helper.comn_helper;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

/**
 * Description:软键盘模式下布局的对应处理监听器辅助类
 */
public abstract class SoftModeChangeHelper {

    private WindowSoftInputLayoutChangeListener windowSoftInputLayoutChangeListener;
    private static final UtilsLog lg = UtilsLog.getLogger(SoftModeChangeHelper.class.getSimpleName());
    private View rootView;

    public void reisterWindowSoftInputLayoutChangeListener(Activity activity) {
        // 获得Activity的根容器
        rootView = activity.getWindow().getDecorView();
        if (rootView != null) {
            if (windowSoftInputLayoutChangeListener != null) {
                lg.e("此次为重复注册函数,操作无效");
            } else {
                windowSoftInputLayoutChangeListener = new WindowSoftInputLayoutChangeListener(rootView) {
                    @Override
                    public void onLayoutChange(boolean open) {
                        onWindowSoftModeChange(open);
                    }
                };
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(windowSoftInputLayoutChangeListener);
            }
        }
    }

    public void unreisterWindowSoftInputLayoutChangeListener() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(windowSoftInputLayoutChangeListener);
            windowSoftInputLayoutChangeListener = null;
        }
    }

    public abstract void onWindowSoftModeChange(boolean open);


    static abstract class WindowSoftInputLayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private View rootView;
        private int curRectHeight = -1;//避免外部监听函数多次调用,做了层拦截

        public WindowSoftInputLayoutChangeListener(View rootView) {
            this.rootView = rootView;
        }

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int displayHight = rect.bottom - rect.top;
            int rootViewHight = rootView.getHeight() - rect.top;//rect.top 状态栏高度
            if (curRectHeight != displayHight) {
                lg.e("RectHeight:" + displayHight + ",DecorViewHeigt[摒弃状态栏的高度]:" + rootViewHight);
                curRectHeight = displayHight;
                int navBarHeight = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    WindowInsets insets = rootView.getRootWindowInsets();
                    if (insets != null) {
                        navBarHeight = insets.getStableInsetBottom();
                    }
                }
                onLayoutChange(displayHight < rootViewHight - navBarHeight);
            }
        }

        /**
         * @param open true软键盘打开,false软键盘关闭
         */
        public abstract void onLayoutChange(boolean open);

    }


}
