package com.ixnefen.app.sdk.utancommon.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnefen.app.sdk.utancommon.App;

/**
 * SharedPreferences 工具类，使用App.getApplication()作为上下文
 */
public class PreferencesUtils {

    private static final String DEFAULT_PREFERENCE_NAME = "utan_preferences";
    private String preferenceName;
    private SharedPreferences.Editor editor;

    public PreferencesUtils() {
        this(DEFAULT_PREFERENCE_NAME);
    }

    public PreferencesUtils(String preferenceName) {
        this.preferenceName = preferenceName;
    }

    public void setPreferenceName(String preferenceName) {
        this.preferenceName = preferenceName;
        this.editor = null;
    }

    private SharedPreferences getPreferences() {
        return App.getApplication().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = getPreferences().edit();
        }
        return editor;
    }

    /**
     * @return 没有时返回空串
     */
    public String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public PreferencesUtils put(String key, String value) {
        getEditor().putString(key, value);
        return this;
    }

    public PreferencesUtils put(String key, int value) {
        getEditor().putInt(key, value);
        return this;
    }

    public void apply() {
        getEditor().apply();
    }

    public boolean commit() {
        return getEditor().commit();
    }
}
