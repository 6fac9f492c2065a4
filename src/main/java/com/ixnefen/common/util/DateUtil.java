/*
 * Static helpers for turning strings into dates and dates into strings, for computing day, second
 * and duration values, and for building labels with Chinese units. A lazily built map from pattern
 * text to SimpleDateFormat lets formatDate and parseDate reuse one formatter per pattern. Several
 * public formatter fields, the shared Calendar and that map are used by every caller. Parse
 * failures mostly end in an empty string, null, 0 or the input returned unchanged, not in an
 * exception. Only convertStringToDate and the get…ByString style parsers pass ParseException on to
 * the caller.
 */
package com.ixnefen.common.util;

import android.annotation.SuppressLint;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * This class contains a number of date-specific methods for formatting dates
 *
 */
public class DateUtil {
    /**
     * Reference point for getSeconds(Date), parsed with DATE_TIME_PATTERN in the default time
     * zone.
     */
    private static final String BASIC_DATE = "2000-01-01 00:00:00";
    private static final String TAG = "DateUtil";
    /*
     * 日历
     */
    private static Calendar cal = Calendar.getInstance();

    private static final LogUtil log = LogUtil.getLogger();
    public static final String DATE_TIME_MS_PATTERN = "yyyy-MM-dd HH:mm:ss.S";
    public static final String DATE_TIME_NO_HORI_PATTERN = "yyyyMMdd HH:mm:ss";
    public static final String DATE_TIME_NO_SPACE_PATTERN = "yyyyMMddHHmmss";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_YYYYMMDD_PATTERN = "yyyyMMdd";

    public static final String DATE_TIME_PLAYBILL_PATTERN = "yyyyMMdd HH:mm";
    public static final String TIME_PATTERN = "HH:mm:ss";
    public static final String TIME_HHMM_PATTERN = "HH:mm";
    public static final String TIME_HHMM_PATTERN2 = "HHmm";

    /**
     * Created on the first getInstance call. After that it only grows, as formatDate and parseDate
     * add any pattern they have not seen before.
     */
    private static Map<String, SimpleDateFormat> patternFormatMap;

    public static final String DATE_TIME_MILLISECOND_PATTERN = "yyyyMMddHHmmssS";
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT2 = "yyyy-MM-dd";

    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat(DATE_TIME_MS_PATTERN);// 2012-12-02
                                                                                                 // 11:31:39.0
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_PATTERN);// 2012-12-01
                                                                                              // 00:00:00

    public static final SimpleDateFormat yyyyMMdd = new SimpleDateFormat(DATE_YYYYMMDD_PATTERN);
    // 07:14--15:32
    public static final SimpleDateFormat HHmm = new SimpleDateFormat(TIME_HHMM_PATTERN);
    public static final SimpleDateFormat HHmm2 = new SimpleDateFormat(TIME_HHMM_PATTERN2);

    public static final SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat(DATE_TIME_NO_HORI_PATTERN);

    public static final SimpleDateFormat yyyyMMddHHmmssFile = new SimpleDateFormat(DATE_TIME_NO_SPACE_PATTERN);

    public static final SimpleDateFormat PLAYBILL_TIME_PATTERN = new SimpleDateFormat(DATE_TIME_PLAYBILL_PATTERN);

    public static final String DATE_ENGLISH_FORMAT = "EEE MMM dd HH:mm:ss zzz yyyy";

    public final static SimpleDateFormat ENGLISH_SDF = new SimpleDateFormat(DATE_ENGLISH_FORMAT, Locale.ENGLISH);

    /**
     * Nothing in this class adds to this set or to workHashSet, so isHoliday and isWork only
     * report what has been put there.
     */
    private static HashSet<String> holidayHashSet = new HashSet<String>();
    private static HashSet<String> workHashSet = new HashSet<String>();

    /**
     * 时间差
     */
    public static long TIME_DIFFERENCE = 0;

    public static boolean isHoliday(String day) {
        // The day string is trimmed before lookup, so " 20240101 " and "20240101" match the same
        // entry. A null day throws NullPointerException.
        return holidayHashSet.contains(day.trim());
    }

    /**
     * 判断给定日历是不是当年
     * 
     * @param calCalendar
     * @return
     */
    public static boolean isThisYear(Calendar calCalendar) {
        // Compares only the YEAR field, using the current time in the default zone.
        Calendar thisYear = Calendar.getInstance();
        if (thisYear.get(Calendar.YEAR) == calCalendar.get(Calendar.YEAR)) {
            return true;
        } else
            return false;
    }

    public static boolean isWork(String day) {
        return workHashSet.contains(day.trim());
    }

    /**
     * return 是哪一天
     */
    public static String getDay(String datetime) {
        // Returns the day of month without padding, so the 5th gives "5". A string that does not
        // match DATE_TIME_PATTERN is caught here and gives "".
        String d = "";
        try {
            Date dateee = DateUtil.convertStringToDate(DateUtil.DATE_TIME_PATTERN, datetime);
            cal.setTime(dateee);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            d = Integer.toString(day);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * return 哪个月
     */
    public static String getMonth(String datetime) {
        String month = "";
        try {
            Date dateee = DateUtil.convertStringToDate(DateUtil.DATE_TIME_PATTERN, datetime);
            cal.setTime(dateee);
            // Calendar.MONTH counts from zero, so one is added to make January "1".
            int m = cal.get(Calendar.MONTH) + 1;
            month = Integer.toString(m);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;
    }

    /**
     * return 哪年
     */
    public static String getYear(String datetime) {
        String year = "";
        try {
            Date dateee = DateUtil.convertStringToDate(DateUtil.DATE_TIME_PATTERN, datetime);
            cal.setTime(dateee);
            int y = cal.get(Calendar.YEAR);
            year = Integer.toString(y);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return year;
    }

    /**
     * 获取日志时间 如 00：02
     * 
     * @param datetime
     * @return
     */
    public static String getHourAndMinute(String datetime) {
        String h = "";
        try {
            Date dateee = DateUtil.convertStringToDate(DateUtil.DATE_TIME_PATTERN, datetime);
            // Pads both fields to two digits, so 9:05 gives "09:05". A parse failure returns "".
            h = String.format("%02d", dateee.getHours()) + ":" + String.format("%02d", dateee.getMinutes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return h;
    }

    /**
     * 是不是上午
     * 
     * @param datetime
     * @return
     */
    public static boolean isAm(String datetime) {
        try {
            Date dateee = DateUtil.convertStringToDate(DateUtil.DATE_TIME_PATTERN, datetime);
            // Hours 0 to 11 count as morning. A string that cannot be parsed also ends at the
            // final return, so it reports true.
            if (dateee.getHours() >= 12)
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    public static String getCurrentTimeToString() {
        return getCurrentTimeToString(DATE_TIME_NO_SPACE_PATTERN);
    }

    public static String getCurrentTimeToString(String pattern) {
        Date mmsNow = new Date();
        // This changes the default time zone for the whole process. Any SimpleDateFormat or
        // Calendar created after this call uses GMT+8, but formatters that already exist keep
        // their own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        // The offset is added in milliseconds before formatting, so the printed time is the device
        // clock plus TIME_DIFFERENCE.
        long nowTime = mmsNow.getTime() + TIME_DIFFERENCE;
        String cureentTime = formatDate(pattern, new Date(nowTime));
        return cureentTime;
    }

    public static Map<String, SimpleDateFormat> getInstance() {
        // Seeds the cache with the nine shared formatters, keyed by their pattern strings.
        // DATE_FORMAT has the same text as DATE_TIME_PATTERN, so looking it up returns dateFormat.
        if (patternFormatMap == null) {
            patternFormatMap = new HashMap<>();
            patternFormatMap.put(DATE_TIME_MS_PATTERN, timeFormat);
            patternFormatMap.put(DATE_TIME_PATTERN, dateFormat);
            patternFormatMap.put(DATE_YYYYMMDD_PATTERN, yyyyMMdd);
            patternFormatMap.put(TIME_HHMM_PATTERN, HHmm);
            patternFormatMap.put(TIME_HHMM_PATTERN2, HHmm2);
            patternFormatMap.put(DATE_TIME_NO_HORI_PATTERN, yyyyMMddHHmmss);
            patternFormatMap.put(DATE_TIME_NO_SPACE_PATTERN, yyyyMMddHHmmssFile);
            patternFormatMap.put(DATE_TIME_PLAYBILL_PATTERN, PLAYBILL_TIME_PATTERN);
            patternFormatMap.put(DATE_ENGLISH_FORMAT, ENGLISH_SDF);

        }
        return patternFormatMap;
    }

    /**
     * 格式化时间
     * 
     * @param pattern
     * @param adate
     * @return
     */
    public static String formatDate(String pattern, Date adate) {
        SimpleDateFormat sdf = getInstance().get(pattern);
        if (sdf == null) {
            // An unknown pattern gets a formatter in the default locale, which is cached for later
            // calls. An invalid pattern throws IllegalArgumentException before anything is cached.
            sdf = new SimpleDateFormat(pattern);
            getInstance().put(pattern, sdf);
        }
        return sdf.format(adate);
    }

    
   /**
    * 创建一个新的SimpleDateFormat类，存在内存泄漏的风险
    * @param pattern  时间格式
    * @param dateStr  要被格式化的时间字符串
    * @return
    */
    @SuppressLint("SimpleDateFormat")
    public static Date parseDate(String pattern, String dateStr) {
        SimpleDateFormat sdf = getInstance().get(pattern);
        if (sdf == null) {
            sdf = new SimpleDateFormat(pattern);
            getInstance().put(pattern, sdf);
        }
        Date date = null;
        try {
            // On a ParseException the stack trace is printed and null is returned.
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String strToString(String date) {
        String dt = "";
        // A null or empty input is returned as it is. A full date-time string is reduced to HH:mm,
        // so "... 13:45:10" gives "13:45". A parse failure gives "".
        if (date != null && !"".equals(date)) {
            try {
                Date dateStr = dateFormat.parse(date);
                dt = HHmm.format(dateStr);

            } catch (Exception ex) {
                log.d(ex.getStackTrace());
            }
        } else {
            dt = date;
        }
        return dt;
    }

    public static String dateToString(Date date) {
        String returnValue = "";
        if (date != null) {
            // Builds a new formatter on each call instead of using the shared dateFormat. A null
            // date gives "".
            SimpleDateFormat df = new SimpleDateFormat(com.ixnefen.common.util.DateUtil.DATE_TIME_PATTERN);

            returnValue = df.format(date);
        }
        return returnValue;
    }

    public static String dateToStringYYMMDD(Date date) {
        String returnValue = "";
        if (date != null) {
            SimpleDateFormat df = new SimpleDateFormat(com.ixnefen.common.util.DateUtil.DATE_FORMAT2);

            returnValue = df.format(date);
        }
        return returnValue;
    }

    public static String stringToStringDD(String dateStr) {
        // Parses and reformats with the same pattern, so a valid string comes back normalised. A
        // ParseException gives "".
        SimpleDateFormat HHmm = new SimpleDateFormat(com.ixnefen.common.util.DateUtil.DATE_TIME_PATTERN);
        String returnValue = "";
        try {
            Date date = HHmm.parse(dateStr);
            returnValue = HHmm.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    public static Date stringToDate(String dateStr) {
        SimpleDateFormat HHmm = new SimpleDateFormat(com.ixnefen.common.util.DateUtil.TIME_HHMM_PATTERN);
        Date returnValue = null;
        try {
            // Reads only hours and minutes, so the Date lands on the epoch day in the default
            // zone.
            returnValue = HHmm.parse(dateStr);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    public static Date stringToDate2(String dateStr) {
        SimpleDateFormat HHmm = new SimpleDateFormat(com.ixnefen.common.util.DateUtil.DATE_TIME_PATTERN);
        Date returnValue = null;
        try {
            returnValue = HHmm.parse(dateStr);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    public static Date stringToDate3(String dateStr) {
        SimpleDateFormat HHmm = new SimpleDateFormat(com.ixnefen.common.util.DateUtil.DATE_FORMAT2);
        Date returnValue = null;
        try {
            returnValue = HHmm.parse(dateStr);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Uses a new formatter on each call and never touches the cache. A failure is thrown again as
     * a new ParseException with the same message and error offset.
     */
    public static Date convertStringToDate(String aMask, String strDate) throws ParseException {
        SimpleDateFormat df = null;
        Date date = null;
        df = new SimpleDateFormat(aMask);

        log.d("converting '" + strDate + "' to date with mask '" + aMask + "'");

        try {
            date = df.parse(strDate);
        } catch (ParseException pe) {
            throw new ParseException(pe.getMessage(), pe.getErrorOffset());
        }

        return (date);
    }

    /**
     * 返回 HH:mm:ss 格式的时间
     * 
     * @param theTime
     *            要格式化的时间
     * @return
     */

    public static String getTimeNow(Date theTime) {
        return getDateTime(com.ixnefen.common.util.DateUtil.TIME_PATTERN, theTime);
    }

    /**
     * This method returns the given date formatted with the given mask
     * 
     * @param aMask
     *            the date pattern
     * @param aDate
     *            the date to format
     * @return the formatted date/time, or an empty string if aDate is null
     */
    public static String getDateTime(String aMask, Date aDate) {

        String returnValue = "";

        // A null date is logged as an error and gives "" rather than throwing.
        if (aDate == null) {
            log.e("aDate is null!");
        } else {
            SimpleDateFormat df = new SimpleDateFormat(aMask);

            returnValue = df.format(aDate);
        }

        return returnValue;
    }

    public static java.sql.Date convertDateToSqlDate(Date date) {
        // Both converters keep the millisecond value. A null date throws NullPointerException.
        return new java.sql.Date(date.getTime());
    }

    public static Timestamp convertDateToTimestamp(Date date) {
        return new Timestamp(date.getTime());
    }

    public static String getNowTime(Date date) {
        if (date == null) {
            return "";
        } else {
            return timeFormat.format(date);
        }
    }

    public static String getDateTime(String sdate) {
        try {
            Timestamp date = stringToTimestamp(sdate);
            // Timestamp.valueOf accepts only the yyyy-[m]m-[d]d hh:mm:ss[.f...] form. Formatting
            // with dateFormat drops any fraction. Any exception is swallowed, including the
            // NullPointerException that a null or empty input leads to, and the input is returned
            // unchanged.
            sdate = dateFormat.format(date);
        } catch (Exception e) {

        }
        return sdate;
    }

    public static Timestamp stringToTimestamp(String timestampStr) {
        // An empty string gives null rather than letting valueOf throw. A non-empty string that is
        // malformed still throws IllegalArgumentException.
        if (timestampStr != null && timestampStr.length() >= 1) {
            Timestamp rvalue = Timestamp.valueOf(timestampStr);
            return rvalue;
        }

        return null;
    }

    /**
     * 根据一个日期，返回该日期所在周（周一到周日）每一天的日期字符串
     * 
     * @param date
     * @return String[]
     */
    public static String[] getWholeWeekByDate(Date date) {
        // Slots 0 to 5 hold Monday to Saturday as yyyyMMdd strings, and slot 6 holds the day set
        // through firstDayOfWeek + 6.
        String[] ss = new String[7];
        Calendar calendar = Calendar.getInstance();

        for (int i = 0, j = 2; i < 6 && j < 8; i++, j++) {
            // set() moves the calendar, so the input date is restored before each day is placed.
            // Setting the first day of week to 2, which is Calendar.MONDAY, makes every day
            // resolve within the week that begins on Monday.
            calendar.setTime(date);
            calendar.setFirstDayOfWeek(2);
            calendar.set(Calendar.DAY_OF_WEEK, j);
            ss[i] = DateUtil.getFormatDate(calendar.getTime());
        }
        calendar.setTime(date);
        calendar.setFirstDayOfWeek(2);
        // DAY_OF_WEEK is given 8, one past Saturday, and the Calendar resolves this day from that
        // value.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + 6);
        ss[6] = DateUtil.getFormatDate(calendar.getTime());
        return ss;
    }

    public static String getFormatDate(Date d) {
        return yyyyMMdd.format(d);
    }

    public static String getHHmm2(Date d) {
        return HHmm2.format(d);
    }

    public static Date getDateByString(String pattern) throws ParseException {
        // Despite its name, the argument is the yyyyMMdd date text to parse, not a pattern.
        return yyyyMMdd.parse(pattern);
    }

    public static Date getPlayBillTimeByPattern(String date) throws ParseException {
        return PLAYBILL_TIME_PATTERN.parse(date);
    }

    public static String getNowTime() {
        SimpleDateFormat df = new SimpleDateFormat(com.ixnefen.common.util.DateUtil.DATE_TIME_PATTERN);
        java.util.Date date = new java.util.Date();
        String nowTime = df.format(date);
        return nowTime;
    }

    public static String getNowTimeNumber() {
        SimpleDateFormat df = new SimpleDateFormat(com.ixnefen.common.util.DateUtil.DATE_TIME_NO_SPACE_PATTERN);
        java.util.Date date = new java.util.Date();
        String nowTime = df.format(date);
        return nowTime;
    }

    public static Long getSeconds(Date date) {
        if (date == null) {
            return null;
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat(DATE_TIME_PATTERN);
            // Parsing with a ParsePosition returns null instead of throwing. The constant always
            // matches this pattern.
            java.util.Date basicDate = formatter.parse(BASIC_DATE, new ParsePosition(0));

            // Integer division truncates, so 1500 ms after the base gives 1, and a date before the
            // base gives a negative count.
            long secLong = (date.getTime() - basicDate.getTime()) / 1000;
            return secLong;
        }
    }

    public static Long getSeconds(String dateStr, String df) {
        if (dateStr == null || "".equals(dateStr)) {
            return null;
        } else {
            if (df == null || "".equals(df)) {
                // A null or empty pattern falls back to DATE_TIME_PATTERN. If the string cannot be
                // parsed, date is null and the result is null.
                df = DATE_TIME_PATTERN;
            }
            SimpleDateFormat formatter = new SimpleDateFormat(df);

            java.util.Date date = formatter.parse(dateStr, new ParsePosition(0));

            return getSeconds(date);
        }
    }

    public static Date getDateByStringyyyyMMddHHmmss(String pattern) throws ParseException {
        return yyyyMMddHHmmssFile.parse(pattern);
    }

    public static Date getFormatDateByEnglishSDF(String s) {
        Date date = null;
        try {
            date = ENGLISH_SDF.parse(s);
        } catch (ParseException e) {
            log.e(e);
        }
        return date;
    }

    public static String getFormatDateByyyyyMMddHHmmssFile(Date d) {
        return yyyyMMddHHmmssFile.format(d);
    }

    /**
     * 获取当年和月
     * 
     * @return
     */
    public static String getYearAndMonth() {
        // Formats the current year and month with the Chinese year and month units added.
        String format = "yyyy年MM月";
        SimpleDateFormat messageDateFormat = new SimpleDateFormat(format);
        return messageDateFormat.format(new java.util.Date());
    }

    public static String getMessageFormatDateBy(Date d) {

        String format = null;
        int hours = d.getHours();

        // Chooses one of six day-part labels from the hour, using upper limits of 6, 9, 12, 14 and
        // 18. For example, 13:20 falls in the fourth band and 18:00 in the last.
        if (hours < 6) {
            format = "yyyy年MM月dd日  凌晨HH:mm";
        } else if (hours < 9) {
            format = "yyyy年MM月dd日  早上HH:mm";
        } else if (hours < 12) {
            format = "yyyy年MM月dd日  上午HH:mm";
        } else if (hours < 14) {
            format = "yyyy年MM月dd日  中午HH:mm";
        } else if (hours < 18) {
            format = "yyyy年MM月dd日  下午HH:mm";
        } else
            format = "yyyy年MM月dd日  晚上HH:mm";
        SimpleDateFormat messageDateFormat = new SimpleDateFormat(format);
        return messageDateFormat.format(d);
    }

    public static String formateStrDate(String d) {
        String result = null;
        try {
            // Takes input as yyyyMMddHHmmss, and a ParseException gives null.
            result = getMessageFormatDateBy(yyyyMMddHHmmssFile.parse(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void main(String[] args) {
        DateUtil du = new DateUtil();
        String s2 = "2012-12-11 00:00:00";
        du.parseDate(DATE_TIME_PATTERN, s2);
        new Timestamp(System.currentTimeMillis()).toString();
        System.out.println(getTwoDaySecond("2012-10-01 00:00:00", "2013-10-01 00:00:00"));
    }

    public static String formatLongToTimeStr(Long msl) {

        String str = "";

        Integer hour = 0;

        Integer minute = 0;

        // intValue keeps only the low 32 bits, so inputs above the int range wrap before dividing.
        // For example, 3723500 ms gives 1 hour, 2 minutes, 3 seconds and 500 ms, and each part is
        // printed only if it is non-zero. Zero gives "".
        Integer second = msl.intValue() / 1000;
       Integer ms = msl.intValue() % 1000;

        // Carries seconds into minutes and then minutes into hours, so each leftover stays below
        // 60.
        if (second >= 60) {
            minute = second / 60; // 取整
            second = second % 60; // 取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        if (hour > 0) {
            str = hour.toString() + "小时";
        }
        if (minute > 0) {
            str = str + minute.toString() + "分钟";
        }
        if (second > 0) {
            str = str + second.toString() + "秒";
        }
       if(ms > 0){
           str += ms.toString()+"毫秒";
       }
        
        return str;

    }
    
    public static String formatLongToTimeStrCase2(Long msl) {
        
        Integer hour = 0;
        
        Integer minute = 0;
        
        Integer second = msl.intValue() / 1000;
        
        String hourStr = "";
        String secondStr = "";
        String minuteStr = "";

        
        if (second >= 60) {
            minute = second / 60; // 取整
            second = second % 60; // 取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        // Builds a fixed-width hhhmmss string, so 3723000 ms gives "0010203" and zero gives
        // "0000000". An hour count of four or more digits matches no branch and leaves hourStr
        // empty.
        if (hour > 0) {
            
            String hourTotal = hour.toString();
            if(hourTotal.length() == 1){
                hourStr = "00" + hourTotal;
            }else if(hourTotal.length() == 2){
                hourStr = "0" + hourTotal;
            }else if(hourTotal.length() == 3){
                hourStr = hourTotal;
            }
        }else{
            hourStr = "000";
        }
        if (minute > 0) {
            String minuteTotal = minute.toString();
            if(minuteTotal.length() == 1){
                minuteStr= "0" + minuteTotal;
            }else if(minuteTotal.length() == 2){
                minuteStr = minuteTotal;
            }
        }else{
            minuteStr = "00";
        }
        if (second > 0) {
            String secondTotal = second.toString();
            if(secondTotal.length() == 1){
                secondStr= "0" + secondTotal;
            }else if(secondTotal.length() == 2){
                secondStr = secondTotal;
            }
        }else{
            secondStr = "00";
        }
        

        return hourStr + minuteStr + secondStr;
        
    }

    /**
     * 两个时间之间的天数
     * @param sj1 时间参数 1：
     * @param sj2 时间参数 2：
     * @return long 两个时间之间的天数
     */
    public static long getTwoDay(String sj1, String sj2) {
        SimpleDateFormat myFormatter = new SimpleDateFormat(DATE_FORMAT);
        long day = 0;
        try {
            java.util.Date date = myFormatter.parse(sj1);
            java.util.Date mydate = myFormatter.parse(sj2);
            // Integer division truncates toward zero, so times 36 hours apart give 1. The result
            // is negative when sj2 is earlier, and 0 if either string fails to parse.
            day = (mydate.getTime() - date.getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            return 0;
        }
        return day;
    }
    
    public static long getTwoDaySecond(String time1, String time2) {
        SimpleDateFormat myFormatter = new SimpleDateFormat(DATE_FORMAT);
        long second = 0;
        try {
            java.util.Date date = myFormatter.parse(time1);
            java.util.Date mydate = myFormatter.parse(time2);
            // Gives whole seconds from time1 to time2, and the result is negative when time2 is
            // earlier. A parse failure returns 0.
            second = (mydate.getTime() - date.getTime()) / (1000);
        } catch (Exception e) {
            return 0;
        }
        return second;
    }
    
    public static String numPareseDate(String num){
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd-HH");
        String date = "0";
        String tempStr = "0";
        // The input is seconds since the epoch and is scaled to milliseconds. A non-numeric string
        // throws NumberFormatException here, because this line is outside the try block.
        long dateNum = Long.parseLong(num)*1000;
        try {
            // SimpleDateFormat.format accepts a Number and reads it as epoch milliseconds, giving
            // a yyyy-MM-dd-HH string in the default zone.
            date = myFormatter.format(dateNum);
            String[] strs = date.split("-");
            // Pads the fourth, hour, part to two digits whenever it is shorter.
            if(strs[3].length() < 2){
                tempStr = tempStr + strs[3];
                date = strs[0] + "-" + strs[1] + "-" + strs[2] + "-" + tempStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

}
