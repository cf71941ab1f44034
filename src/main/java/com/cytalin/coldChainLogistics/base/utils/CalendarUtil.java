/*
 * Static helpers that convert between date strings, Date and Calendar using SimpleDateFormat
 * patterns, and that extract fields, compare dates, and step by a day or a month. Each call builds
 * its own SimpleDateFormat instead of sharing one. All helpers use the default time zone and,
 * unless given one, the default locale. The parsing helpers report failure by returning null, an
 * empty string or a sentinel instead of throwing. Most other helpers are built on them: getWeek on
 * stringToDate, the field getters on stringToDateTime or stringToDate1, and the comparisons on
 * stringToDate1.
 */
package com.cytalin.coldChainLogistics.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalendarUtil {

    private static int[] rang = {1000, 60000, 180000, 600000, 1800000, 3600000, 7200000, 10800000, 21600000, 86400000,
            259200000, 604800000};

    private CalendarUtil() {
    }

    /**
     * Keeps only the date part of a full timestamp, so "2023-05-06 07:08:09" becomes "2023-05-06".
     * Input that does not begin with the full pattern, including null, returns an empty string.
     */
    public static String stringByDate(String st) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        String s = "";
        try {
            d = sdf.parse(st);
        } catch (Exception e) {
            return s;
        }
        s = sdf1.format(d);
        return s;
    }

    /**
     * Rewrites "2023-05-06" as "2023年05月06日" and returns an empty string when the input cannot be
     * parsed.
     */
    public static String stringByDateForYMD(String st) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
        Date d = null;
        String s = "";
        try {
            d = sdf.parse(st);
        } catch (Exception e) {
            return s;
        }
        s = sdf1.format(d);
        return s;
    }

    /**
     * 将字符串按指定格式转为时间
     *
     * @param dateString
     * @return
     */
    public static Date stringToDate1(String dateString, String str) {
        SimpleDateFormat formatter = new SimpleDateFormat(str);
        Date date = null;
        try {
            date = formatter.parse(dateString);
        } catch (Exception e) {

        }
        return date;
    }

    /**
     * Date-only variant of stringToDate1. A timestamp such as "2023-05-06 07:08:09" still parses
     * because parsing stops after the day, giving midnight of 2023-05-06.
     */
    public static Date stringToDate(String dateString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(dateString);
        } catch (Exception e) {

        }
        return date;
    }

    /**
     * Needs all six fields, so "2023-05-06" alone fails and yields null.
     */
    public static Date stringToDateTime(String dateString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(dateString);
        } catch (Exception e) {

        }
        return date;
    }

    /**
     * 时间是星期几
     *
     * @param strDate
     * @return 周日是0，周一是1，周二是2，周三是3，周四是4， 周五是5，周六是6
     */
    public static int getWeek(String strDate) {
        Date date = stringToDate(strDate);
        Calendar calendar = new GregorianCalendar();
        // Unparsable input leaves the calendar at the current time, so the method then returns
        // today's weekday.
        if (date != null) {
            calendar.setTimeInMillis(date.getTime());
        }

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives 0 to 6;
        // 2023-05-06, a Saturday, gives 6.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Appends the Chinese day character that matches getWeek's 0 to 6 result, so "2023-05-06"
     * yields "星期六".
     */
    public static String getWeekString(String strDate) {
        String ret = "星期";
        int value = getWeek(strDate);
        switch (value) {
            case 0:
                ret += "日";
                break;
            case 1:
                ret += "一";
                break;
            case 2:
                ret += "二";
                break;
            case 3:
                ret += "三";
                break;
            case 4:
                ret += "四";
                break;
            case 5:
                ret += "五";
                break;
            case 6:
                ret += "六";
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * 时间是否属于一年中的第几周
     *
     * @param strDate
     * @return
     */
    public static int getWeekOfYear(String strDate) {
        // When StringUtils.isEmpty reports the string empty, the current date is used. Otherwise a
        // failed parse leaves date null, and the method returns -1.
        Date date = new Date();
        if (!StringUtils.isEmpty(strDate))
            date = stringToDate(strDate);
        int value = -1;
        Calendar calendar = new GregorianCalendar();
        if (date != null) {
            calendar.setTimeInMillis(date.getTime());
            // Week numbering follows the default locale's first day of the week and its minimal
            // days in the first week, so the same date can get different numbers under different
            // locales.
            value = calendar.get(Calendar.WEEK_OF_YEAR);
        }
        return value;
    }

    public static String getCurrentByString() {
        SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String mDateTime = "";
        mDateTime = mFormatter.format(curDate);
        return mDateTime;
    }

    /**
     * The pattern is supplied by the caller, so "yyyy-MM" gives the current year and month; an
     * invalid pattern throws from the constructor.
     */
    public static String getCurrentDate(String strint) {
        SimpleDateFormat formatter = new SimpleDateFormat(strint);
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * String 转 String
     *
     * @param date
     * @param
     * @return
     */
    public static String StringFormat(String date, String from, String to) {
        SimpleDateFormat sdffrom = new SimpleDateFormat(from);
        SimpleDateFormat sdfto = new SimpleDateFormat(to);
        Date d = null;
        String s = "";
        try {
            d = sdffrom.parse(date);
        } catch (Exception e) {
            return s;
        }
        s = sdfto.format(d);
        return s;
    }

    /**
     * Same as the three-argument form, with the source pattern fixed to "yyyy-MM-dd HH:mm:ss".
     */
    public static String StringFormat(String date, String to) {
        SimpleDateFormat sdffrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfto = new SimpleDateFormat(to);
        Date d = null;
        String s = "";
        try {
            d = sdffrom.parse(date);
        } catch (Exception e) {
            return s;
        }
        s = sdfto.format(d);
        return s;
    }

    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding one gives 1 for January through 12 for December.
        return (calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * The string must parse with "yyyy-MM-dd HH:mm:ss"; otherwise stringToDateTime returns null
     * and Calendar.setTime throws on it. The same holds for the other field getters below, each
     * with its own pattern.
     */
    public static int getDay(String date) {
        Date mDate = stringToDateTime(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(mDate);
        // cal.DATE is the static Calendar.DATE, the day of the month, so "2023-05-06 07:08:09"
        // gives 6.
        return (cal.get(cal.DATE));
    }

    ;

    /**
     * Works like getDay but parses with the caller's pattern through stringToDate1.
     */
    public static int getDay1(String date, String from) {
        Date mDate = stringToDate1(date, from);
        Calendar cal = Calendar.getInstance();
        cal.setTime(mDate);
        return (cal.get(cal.DATE));
    }

    ;

    public static int getYear(String date) {
       Date mDate = stringToDateTime(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(mDate);
        return (cal.get(cal.YEAR));
    }

    ;

    public static int getMonth(String date) {
        Date mDate = stringToDateTime(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(mDate);
        // MONTH is zero-based, so May gives 4 + 1 = 5.
        return (cal.get(cal.MONTH) + 1);
    }

    ;

    public static int getYear1(String date, String from) {
        Date mDate = stringToDate1(date, from);
        Calendar cal = Calendar.getInstance();
        cal.setTime(mDate);
        return (cal.get(cal.YEAR));
    }

    ;

    public static int getMonth1(String date, String from) {
        Date mDate = stringToDate1(date, from);
        Calendar cal = Calendar.getInstance();
        cal.setTime(mDate);
        return (cal.get(cal.MONTH) + 1);
    }

    public static int getHour(String date) {
        Date mDate = stringToDateTime(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(mDate);
        // HOUR_OF_DAY is the 24-hour field, so "2023-05-06 19:08:09" gives 19.
        return (cal.get(cal.HOUR_OF_DAY));
    }

    public static int getMinute(String date) {
        Date mDate = stringToDateTime(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(mDate);
        return (cal.get(cal.MINUTE));
    }

    /**
     * 字符串日期转为Calendar
     *
     * @param source
     * @return
     */
    public static Calendar YYYYMMDDHHMMSSToCalendar(String source) {
        Calendar calendar = null;
        if (source != null) {
            calendar = Calendar.getInstance();
            try {
                SimpleDateFormat FORMAT =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                calendar.setTime(FORMAT.parse(source));
            } catch (Exception e) {
                calendar = null;
            }
        }
        return calendar;
    }

    /**
     * calendars to yyyy-MM-dd HH:mm:ss
     *
     * @param source
     * @return
     */
    public static String toYYYYMMDDHHMMSS(Calendar source) {
        // A null Calendar yields a message string here, whereas toYYYYMMDD returns an empty string
        // and toHHMM returns null.
        if (source == null) {
            return "Can't toYYYYMMDDHHMMSS source null";
        }
        SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return FORMAT.format(source.getTime());
    }

    /**
     * calendars to yyyy-MM-dd
     *
     * @param source
     * @return
     */
    public static String toYYYYMMDD(Calendar source) {
        if (source == null) {
            return "";
        }
        SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return FORMAT.format(source.getTime());
    }

    /**
     * Formats only the hour and minute in 24-hour form, such as "19:08".
     */
    public static String toHHMM(Calendar source) {
        if (source != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(source.getTime());
        } else {
            return null;
        }
    }

    /**
     * 周期为1
     * 获取下一个月 string 为 yyyy年MM月
     *
     * @param string
     * @return 下一个月（按 yyyy-MM 解析）
     */
    public static Date nextMonth(String string) {

        // Parses "yyyy年MM月", steps the month, and writes year and month as text for a second parse
        // with "yyyy-MM", so the result is midnight on the first day of the target month. For
        // example, "2023年05月" gives year 2023 and month 6, then the text "2023-6", then 1 June
        // 2023.
        Date date = null;
        Date date2 = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM");

        try {
            date = formatter.parse(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        // If the first parse fails, date stays null and setTime throws, so the input must match
        // "yyyy年MM月".
        cal.setTime(date);

        // 月份从1开始，越界的月份由宽松解析进位
        int yearMonth = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);

        if (yearMonth == 11) {
            year += 1; //年份+1
            yearMonth = 0;
        } else {
            yearMonth += 1;
        }

        try {
            // The month is written without zero padding, which the "MM" field still accepts when
            // parsing.
            date2 = formatter2.parse(String.valueOf(year+"-"+yearMonth));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date2;
    }

    /**
     * 周期为1
     * 获取上一个月string 为yyyy年MM月
     *
     * @param string
     * @return 上一个月（按 yyyy-MM 解析）
     */
    public static Date lastMonth(String string) {

        // Mirrors nextMonth but steps back: "2023年05月" gives month 4, then the text "2023-4", then
        // 1 April 2023 at midnight.
        Date date = null;
        Date date2 = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM");
        try {
            date = formatter.parse(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // 月份从1开始，月份0由宽松解析退到上一年12月
        int yearMonth = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        if (yearMonth == 0) {
            year -= 1; //年份-1
            yearMonth = 11;
        } else {
            yearMonth -= 1;
        }
        try {
            date2 = formatter2.parse(String.valueOf(year+"-"+yearMonth));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date2;
    }

    /**
     * Compares only year, month and day of month and ignores the time, so "2023-05-06 07:00:00"
     * and "2023-05-06 23:59:59" count as the same date. Both strings must parse as full
     * timestamps, because a null Calendar from a failed parse throws on get.
     */
    public static boolean isSameDate(String date1, String date2) {
        Calendar cal1 = CalendarUtil.YYYYMMDDHHMMSSToCalendar(date1);
        Calendar cal2 = CalendarUtil.YYYYMMDDHHMMSSToCalendar(date2);

        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean isSameDate = isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);

        return isSameDate;
    }

    /**
     * 比较两个字符串的时间大小
     * 0 是相等，1 是 date1大，-1 是 date2大，2 是无法解析
     */
    public static int compare2Date(String date1, String date2) {
        // Parsing stops after the minutes, so full timestamps are accepted but their seconds are
        // ignored: "2023-05-06 08:00:59" and "2023-05-06 08:00:01" compare as 0.
        Date d1 = stringToDate1(date1, "yyyy-MM-dd HH:mm");
        Date d2 = stringToDate1(date2, "yyyy-MM-dd HH:mm");
        // The result stays 2 when either string fails to parse.
        int i = 2;
        if (d1 != null && d2 != null) {
            if (d1.getTime() > d2.getTime()) {
                i = 1;
            } else if (d1.getTime() < d2.getTime()) {
                i = -1;
            } else if (d1.getTime() == d2.getTime()) {
                i = 0;
            }
        }
        return i;
    }

    /**
     * Same comparison at day granularity; any time after the date in the string is ignored.
     */
    public static int compare2Date1(String date1, String date2) {
        Date d1 = stringToDate1(date1, "yyyy-MM-dd");
        Date d2 = stringToDate1(date2, "yyyy-MM-dd");
        int i = 2;
        if (d1 != null && d2 != null) {
            if (d1.getTime() > d2.getTime()) {
                i = 1;
            } else if (d1.getTime() < d2.getTime()) {
                i = -1;
            } else if (d1.getTime() == d2.getTime()) {
                i = 0;
            }
        }
        return i;
    }

    /**
     * Compares clock times alone. Both values are parsed onto the same base day, so "09:30"
     * against "10:05" gives -1.
     */
    public static int compare2Date2(String date1, String date2) {
        Date d1 = stringToDate1(date1, "HH:mm");
        Date d2 = stringToDate1(date2, "HH:mm");
        int i = 2;
        if (d1 != null && d2 != null) {
            if (d1.getTime() > d2.getTime()) {
                i = 1;
            } else if (d1.getTime() < d2.getTime()) {
                i = -1;
            } else if (d1.getTime() == d2.getTime()) {
                i = 0;
            }
        }
        return i;
    }

    /**
     * Order matters to getFormatString, which returns the first pattern that round-trips. The two
     * day-name patterns depend on the default locale's weekday names.
     */
    private static final String[] formatArr = new String[]{
            "yyyy-MM-dd HH:mm:ss", // 0
            "yyyy-MM",
            "yyyy-MM-dd",
            "HH:mm:ss",
            "HH:mm",
            "MM-dd",
            "yyyy年MM月dd日",
            "yyyy-MM-dd HH:mm",//7
            "yyyy-MM-dd EE",//8
            "yyyy/MM/dd EE",//9
    };

    /**
     * 获取时间格式
     *
     * @param strDate 日期字符串
     * @return 时间格式。
     */
    public static String getFormatString(String strDate) {
        // Accepts a pattern only if formatting the parsed date reproduces the input exactly,
        // because parse also succeeds on a matching prefix. For "2023-05-06", the full timestamp
        // pattern fails to parse. "yyyy-MM" parses the prefix but formats "2023-05", so it is
        // skipped. "yyyy-MM-dd" round-trips and is returned.
        if (StringUtils.isEmpty(strDate))
            return null;
        for (String value : formatArr) {

            Date d = null;
            try {
                SimpleDateFormat formatter = new SimpleDateFormat(value);
                d = formatter.parse(strDate);
            } catch (Exception e) {

            }
            if (d == null)
                continue;

            String s = null;
            try {
                SimpleDateFormat formatter = new SimpleDateFormat(value);
                s = formatter.format(d);
            } catch (Exception e) {

            }
            if (strDate.equals(s))
                return value;
        }
        return null;
    }

    /**
     * The month argument is 1-based and is converted to Calendar's zero-based month. Hour, minute,
     * second and millisecond keep the values of the current time.
     */
    public static Calendar setCalendar(int year ,int month ,int date){
        Calendar cl = Calendar.getInstance();
        cl.set(year, month - 1, date);
        return cl;
    }

    /**
     * Changes and returns the same Calendar that was passed in. Lenient field handling rolls day 0
     * into the previous month, so 1 March 2023 becomes 28 February 2023.
     */
    public static Calendar getBeforeDay(Calendar cl){
        int day = cl.get(Calendar.DATE);
        cl.set(Calendar.DATE,day-1);
        return cl;
    }

    /**
     * Also changes the argument in place; lenient rollover turns 31 January 2023 into 1 February
     * 2023.
     */
    public static Calendar getAfterDay(Calendar cl){
        int day = cl.get(Calendar.DATE);
        cl.set(Calendar.DATE, day+1);
        return cl;
    }
}
