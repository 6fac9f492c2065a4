package com.ixnefen.common.util;

import android.content.Context;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 判断字符串是否为空（null、""或只含空白）
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 判断是否为手机号码
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 把src中所有的from替换成to（不使用正则）
     */
    public static String replace(String src, String from, String to) {
        return src.replace(from, to);
    }

    public static void toastMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 表情转换：emoji直接由系统字体显示，原样返回
     */
    public static CharSequence emojiToString(Context context, String source) {
        return source;
    }

    /**
     * 指定字符串显示格式如（"这是StringUtil，这里有很多..."）, 长度按GBK字节计（汉字算2）
     */
    public static String getConvert3gpString(String str, int limitLength, String suffix) {
        if (isEmpty(str)) {
            return str;
        }
        try {
            byte[] b = str.getBytes("GBK");
            if (b.length <= limitLength) {
                return str;
            }
            int counterOfDoubleByte = 0;
            for (int i = 0; i < limitLength; i++) {
                if (b[i] < 0) {
                    counterOfDoubleByte++;
                }
            }
            int len = counterOfDoubleByte % 2 == 0 ? limitLength : limitLength - 1;
            return new String(b, 0, len, "GBK") + suffix;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }
}
