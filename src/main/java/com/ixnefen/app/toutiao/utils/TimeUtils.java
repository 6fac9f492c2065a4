package com.ixnefen.app.toutiao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 与当前时间比较，得到"刚刚"、"N分钟前"、"N小时前"、"N天前"或日期
     *
     * @param time 毫秒
     */
    public static String compareDate(long time) {
        long diff = (System.currentTimeMillis() - time) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 60 * 60) {
            return diff / (60 * 60) + "小时前";
        } else if (diff < 7 * 24 * 60 * 60) {
            return diff / (24 * 60 * 60) + "天前";
        }
        return translateStampMM(time, "yyyy-MM-dd");
    }

    /**
     * 秒级时间戳转成字符串
     */
    public static String translateStampSS(long time, String pattern) {
        return translateStampMM(time * 1000, pattern);
    }

    /**
     * 毫秒级时间戳转成字符串
     */
    public static String translateStampMM(Long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 评论时间（yyyy-MM-dd HH:mm:ss）转成与当前时间比较的显示
     */
    public static String getCommentTime(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return compareDate(date.getTime());
        } catch (ParseException e) {
            return time;
        }
    }
}
