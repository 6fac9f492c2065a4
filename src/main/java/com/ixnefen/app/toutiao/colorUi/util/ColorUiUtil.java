package com.ixnefen.app.toutiao.colorUi.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.ixnefen.app.toutiao.colorUi.ColorUiInterface;

/**
 * 把新主题交给界面里所有实现了 ColorUiInterface 的View
 */
public class ColorUiUtil {

    public static void changeTheme(View rootView, Resources.Theme theme) {
        if (rootView instanceof ColorUiInterface) {
            ((ColorUiInterface) rootView).setTheme(theme);
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            for (int i = 0; i < group.getChildCount(); i++) {
                changeTheme(group.getChildAt(i), theme);
            }
        }
    }
}
