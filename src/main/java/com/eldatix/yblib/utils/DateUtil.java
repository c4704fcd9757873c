package com.eldatix.yblib.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers on the device clock and time zone. Record times ({@link #getNowDate()}) use
 * "yyyy-MM-dd HH:mm:ss", which SQLite's date() reads and which sorts as text; per-day keys use
 * "yyyy-MM-dd" ({@link #getCurrentTime()}).
 */
public final class DateUtil {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE = "yyyy-MM-dd";
    public static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
    /** Indexed by Calendar.DAY_OF_WEEK (1 = Sunday). */
    public static final String[] WEEKS = {"", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private DateUtil() {
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getNowDate() {
        return format(System.currentTimeMillis(), DATE_TIME);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentTime() {
        return format(System.currentTimeMillis(), DATE);
    }

    /** Day of the month, two digits ("05"). */
    public static String getCurrentDay() {
        return format(System.currentTimeMillis(), "dd");
    }

    /** "2026年12月". */
    public static String getCurrentYearAndMonth() {
        return format(System.currentTimeMillis(), "yyyy年MM月");
    }

    /** "2026". */
    public static String getYear() {
        return format(System.currentTimeMillis(), "yyyy");
    }

    /** Month, two digits ("03"). */
    public static String getMonth() {
        return format(System.currentTimeMillis(), "MM");
    }

    /** Number of days of the previous month, i.e. its last day. */
    public static int getUpperDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /** Number of days of the current month. */
    public static int getCurrentMonthLastDay() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Weekday of the 1st of this month as Calendar.DAY_OF_WEEK (1 = Sunday ... 7 = Saturday). */
    public static int getFirstDayOfMonth() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /** Month number ("1".."12", leading zero allowed) written out in Chinese ("十二月"). */
    public static String getMonthSize(String month) {
        return MONTHS[Integer.parseInt(month.trim()) - 1];
    }

    /** Calendar.DAY_OF_WEEK (1 = Sunday) written out in Chinese ("星期日"). */
    public static String getWeeksSize(int week) {
        return WEEKS[week];
    }

    /** Weekday of the given date as Calendar.DAY_OF_WEEK (1 = Sunday). */
    public static int getWeek(String year, String month, String day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()) - 1, Integer.parseInt(day.trim()));
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * How long ago a time (ms) was: "刚刚" under a minute, then minutes, hours and days (up to 30),
     * then the date "yyyy-MM-dd". Times in the future count as just now.
     */
    public static String getTimeAgo(long millis) {
        long diff = System.currentTimeMillis() - millis;
        long minute = 60 * 1000L;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < 60 * minute) {
            return diff / minute + "分钟前";
        } else if (diff < 24 * 60 * minute) {
            return diff / (60 * minute) + "小时前";
        } else if (diff <= 30 * 24 * 60 * minute) {
            return diff / (24 * 60 * minute) + "天前";
        }
        return format(millis, DATE);
    }

    /**
     * A link time in seconds since the epoch ("1700000000") as "yyyy-MM-dd HH:mm:ss"; an empty,
     * "0" or unreadable value gives "".
     */
    public static String covertLinkTime(String seconds) {
        if (TextUtils.isEmpty(seconds) || "0".equals(seconds)) {
            return "";
        }
        try {
            return format(Long.parseLong(seconds.trim()) * 1000L, DATE_TIME);
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
