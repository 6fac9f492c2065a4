/*
 * Looks up resources by name in a plugin package: strings, colors, drawables, or drawables stored
 * as the mipmap type.
 */
package com.mivelor.unity_base_dev_helper.plugin;

import android.graphics.drawable.Drawable;

public interface IResPlugin {

    /**
     * 获取String
     */
    public String getString(String resName);

    /**
     * 获取颜色
     */
    public int getColor(String resName);

    /**
     * 获取Drawable
     */
    public Drawable getDrawable(String resName);

    /**
     * 获取Drawable,直接基于mipmap目录
     */
    public Drawable getDrawableBaseMipmap(String resName);

}
