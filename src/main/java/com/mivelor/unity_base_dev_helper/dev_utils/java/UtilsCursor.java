package com.mivelor.unity_base_dev_helper.dev_utils.java;

import android.database.Cursor;

/**
 * 按列名取值,没有该列时返回默认值
 */
public class UtilsCursor {

    public static String getStringValue(Cursor cursor, String column, String defaultValue) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? defaultValue : cursor.getString(index);
    }

    public static long getLongValue(Cursor cursor, String column, long defaultValue) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? defaultValue : cursor.getLong(index);
    }

    public static int getIntValue(Cursor cursor, String column, int defaultValue) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? defaultValue : cursor.getInt(index);
    }

    public static double getDoubleValue(Cursor cursor, String column, double defaultValue) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? defaultValue : cursor.getDouble(index);
    }
}
