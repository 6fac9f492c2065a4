package com.mivelor.unity_base_dev_helper.dev_utils.java;

import com.google.common.base.Throwables;

public class UtilsThrowable {

    public static String getStackTraceAsStringByGuava(Throwable throwable) {
        return Throwables.getStackTraceAsString(throwable);
    }
}
