package com.mivelor.unity_base_dev_helper.dev_utils.java;

public class UtilsString {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyBaseTrim(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String toStringWithDefaultIfNull(Object obj, String defaultStr) {
        return obj == null ? defaultStr : obj.toString();
    }
}
