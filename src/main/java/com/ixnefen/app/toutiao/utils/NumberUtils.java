package com.ixnefen.app.toutiao.utils;

/**
 * 数字转换，转换失败时返回0
 */
public class NumberUtils {

    public static long transformatLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int transformatInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
