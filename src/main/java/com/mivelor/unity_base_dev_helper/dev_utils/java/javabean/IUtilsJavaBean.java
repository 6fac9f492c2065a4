/*
 * Declares a two-way conversion between JSON strings and Java objects of a given class.
 */
package com.mivelor.unity_base_dev_helper.dev_utils.java.javabean;

public interface IUtilsJavaBean {

    <T> T convergeStr2Obj(String json, Class<T> clz);

    String convergeObj2Str(Object obj);
}
