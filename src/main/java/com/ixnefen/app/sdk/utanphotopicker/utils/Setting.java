package com.ixnefen.app.sdk.utanphotopicker.utils;

import android.content.Context;

/**
 * 图片选择用到的屏幕尺寸
 */
public class Setting {

    private static Setting instance;
    private int screenWidth;
    private int screenHeight;

    private Setting() {
    }

    public static synchronized Setting getInstance(Context context) {
        if (instance == null) {
            instance = new Setting();
        }
        return instance;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
}
