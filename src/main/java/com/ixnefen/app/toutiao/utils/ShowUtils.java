package com.ixnefen.app.toutiao.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ShowUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
