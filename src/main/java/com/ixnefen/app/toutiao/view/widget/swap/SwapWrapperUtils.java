package com.ixnefen.app.toutiao.view.widget.swap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 * 把条目布局包成可侧滑的布局
 */
public class SwapWrapperUtils {

    public static SwipeMenuLayout wrap(ViewGroup parent, int layoutId, SwipeMenuView menuView,
                                       Interpolator closeInterpolator, Interpolator openInterpolator) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new SwipeMenuLayout(contentView, menuView, closeInterpolator, openInterpolator);
    }
}
