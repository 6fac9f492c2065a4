/*
 * Reads resources straight from a plugin APK file and serves them by name. initManager must run
 * first: it builds an AssetManager over the APK, wraps it in a Resources object and records the
 * plugin package name. Each getter then uses getIdentifier to turn the name into an id within that
 * package, and reads the value from the plugin Resources.
 */
package com.mivelor.unity_base_dev_helper.plugin.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.mivelor.unity_base_dev_helper.dev_utils.android.UtilsSystem;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsString;
import com.mivelor.unity_base_dev_helper.plugin.IResPlugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 基于同一套资源管理模式实现插件资源管理<br/>
 */
public class ResPluginOnAssetManagerPattern implements IResPlugin {

    private Resources pluginRes;
    /**
     * 插件的包名
     */
    private String pluginApkPackageName;

    public ResPluginOnAssetManagerPattern initManager(Context curContext, String pluginApkPath)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, PackageManager.NameNotFoundException, ClassNotFoundException {
        AssetManager assetManager = AssetManager.class.newInstance();
        // addAssetPath is not part of the public SDK, so it is called by reflection, and
        // pluginApkPath must name an APK file.
        Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
        addAssetPath.invoke(assetManager, pluginApkPath);
        Resources curAppRes = curContext.getResources();
        // The host's display metrics and configuration make density and locale qualifiers resolve
        // in the plugin as they do in the host.
        pluginRes = new Resources(assetManager, curAppRes.getDisplayMetrics(), curAppRes.getConfiguration());
        pluginApkPackageName = UtilsSystem.getPackageNameThroughApkPath(curContext, pluginApkPath);
        return this;
    }

    /**
     * Returns -1 until initManager has set both fields; otherwise getIdentifier returns 0 for a
     * name not found in the plugin package.
     */
    private int getResId(String resName, String resType) {
        if (pluginRes != null && !UtilsString.isEmptyBaseTrim(pluginApkPackageName)) {
            return pluginRes.getIdentifier(resName, resType, pluginApkPackageName);
        } else {
            return -1;
        }
    }

    @Override
    public String getString(String resName) {
        // An id that matches no resource makes Resources throw NotFoundException, so the name must
        // exist as a string in the plugin.
        return pluginRes.getString(getResId(resName, "string"));
    }

    @Override
    public int getColor(String resName) {
        return pluginRes.getColor(getResId(resName, "color"));
    }

    @Override
    public Drawable getDrawable(String resName) {
        return pluginRes.getDrawable(getResId(resName, "drawable"));
    }

    @Override
    public Drawable getDrawableBaseMipmap(String resName) {
        return pluginRes.getDrawable(getResId(resName, "mipmap"));
    }
}
