/*
 * Implements the JSON conversion contract by handing both directions to a single Gson instance
 * made in the constructor, which getGson exposes for callers needing Gson-specific options.
 */
package com.mivelor.unity_base_dev_helper.dev_utils.java.javabean;

import com.google.gson.Gson;

public class UtilsGsonJavaBean implements IUtilsJavaBean {

    private Gson gson;

    public UtilsGsonJavaBean() {
        gson = new Gson();
    }

    @Override
    public <T> T convergeStr2Obj(String json, Class<T> clz) {
        return gson.fromJson(json, clz);
    }

    @Override
    public String convergeObj2Str(Object obj) {
        return gson.toJson(obj);
    }

    public Gson getGson() {
        return gson;
    }
}
