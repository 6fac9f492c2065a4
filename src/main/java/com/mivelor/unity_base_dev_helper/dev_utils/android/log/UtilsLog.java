package com.mivelor.unity_base_dev_helper.dev_utils.android.log;

import android.util.Log;

import java.util.Arrays;

/**
 * 带标签的日志,可单独关闭
 */
public class UtilsLog {
    private final String tag;
    private boolean visiable = true;

    private UtilsLog(String tag) {
        this.tag = tag;
    }

    public static UtilsLog getLogger(Class<?> clz) {
        return new UtilsLog(clz.getSimpleName());
    }

    public static UtilsLog getLogger(String tag) {
        return new UtilsLog(tag);
    }

    /**
     * 关闭本实例的输出
     */
    public UtilsLog setInVisiable() {
        visiable = false;
        return this;
    }

    public void e(Object... msgs) {
        if (visiable) {
            Log.e(tag, join(msgs));
        }
    }

    public void i(Object... msgs) {
        if (visiable) {
            Log.i(tag, join(msgs));
        }
    }

    private static String join(Object... msgs) {
        StringBuilder builder = new StringBuilder();
        for (Object msg : msgs) {
            builder.append(msg instanceof Object[] ? Arrays.toString((Object[]) msg) : String.valueOf(msg));
        }
        return builder.toString();
    }
}
