/*
 * Static entry point for JSON conversion that forwards to the shared beanUtils implementation,
 * Gson-backed by default; reassigning that public field changes conversion for every caller.
 */
package com.mivelor.unity_base_dev_helper.dev_utils.java.javabean;

public class UtilsJavaBeanCaretaker {

    public static IUtilsJavaBean beanUtils = new UtilsGsonJavaBean();

    public static <T> T toObj(String json, Class<T> clz) {
        return beanUtils.convergeStr2Obj(json, clz);
    }

    public static String toStr(Object obj) {
        return beanUtils.convergeObj2Str(obj);
    }
}
