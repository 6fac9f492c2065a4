package com.mivelor.unity_base_dev_helper.dev_utils.java;

import java.io.Closeable;
import java.io.IOException;

public class UtilsObject {

    public static void checkObjNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Object can not be null");
        }
    }

    /**
     * 关闭资源,忽略关闭时的异常
     */
    public static void releaseCloseable(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                // ignored on release
            }
        }
    }
}
