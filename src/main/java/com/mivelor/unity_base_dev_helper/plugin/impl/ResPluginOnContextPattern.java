/*
 * Reads the resources of an installed package by name, through a Context created for that package.
 * initManager must succeed first, because it stores the package name and the package Context. Each
 * getter then uses getIdentifier to find the name in that package and reads the value from the
 * Context's Resources.
 */
package com.mivelor.unity_base_dev_helper.plugin.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsString;
import com.mivelor.unity_base_dev_helper.plugin.IResPlugin;

/**
 * 基于Context实现插件资源管理<br/>
 * 插件资源命名规约：所有插件的资源命名规则一致<br/>
 * 插件资源获取策略：Context获取<br/>
 */
@Deprecated
public class ResPluginOnContextPattern implements IResPlugin {

    private final static UtilsLog lg = UtilsLog.getLogger(ResPluginOnContextPattern.class);
    /**
     * 插件的包名
     */
    private String packageName;
    private Context pluginContext;

    /**
     * 初始化插件
     *
     * @param curContext  当前Context
     * @param packageName 插件包名
     * @throws PackageManager.NameNotFoundException
     */
    public ResPluginOnContextPattern initManager(Context curContext, String packageName) throws PackageManager.NameNotFoundException {
        // When UtilsString.isEmptyBaseTrim accepts the name, an error is logged and null is
        // returned instead of this, so the fields stay unset and a caller chaining on the result
        // must check for null.
        if (UtilsString.isEmptyBaseTrim(packageName)) {
            lg.e("findResIdBasePluginContext:packageName can not be null");
            return null;
        }
        lg.e("加载的皮肤包名：" + packageName);
        this.packageName = packageName;
        // CONTEXT_IGNORE_SECURITY lets the package context load regardless of security
        // restrictions, and NameNotFoundException propagates when the package is not installed.
        pluginContext =
                curContext.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        return this;
    }

    @Override
    public String getString(String resName) {
        // A name that is not found gives id 0, which the Context rejects with
        // Resources.NotFoundException.
        return pluginContext.getString(pluginContext.getResources().getIdentifier(resName,
                "string",
                packageName));
    }

    @Override
    public int getColor(String resName) {
        return pluginContext.getResources().getColor(pluginContext.getResources().getIdentifier(resName,
                "color",
                packageName));
    }

    @Override
    public Drawable getDrawable(String resName) {
        return pluginContext.getResources().getDrawable(pluginContext.getResources().getIdentifier(resName,
                "drawable",
                packageName));
    }

    @Override
    public Drawable getDrawableBaseMipmap(String resName) {
        return pluginContext.getResources().getDrawable(pluginContext.getResources().getIdentifier(resName,
                "mipmap",
                packageName));
    }

}
