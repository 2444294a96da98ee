/*
 * Formats and parses times with SimpleDateFormat, and labels timestamps relative to today for chat
 * and message lists. Each call builds a fresh formatter in Locale.CHINA and the device time zone;
 * only geTime switches to UTC. The relative helpers share daysFromToday, which counts calendar
 * days rather than 24-hour spans. getNetworkTime adds the offset held in
 * AppContext.timeDifference.
 */
package com.teldeto.android.util;

import com.teldeto.android.AppContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间工具
 */
public class DateTimeUtil {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * A new SimpleDateFormat per call, because that class keeps mutable parsing state and is not
     * thread-safe to share.
     */
    private static SimpleDateFormat formatter(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * 服务器时间：本机时间加上启动时算出的与服务器的时差
     */
    public static long getNetworkTime() {
        return System.currentTimeMillis() + AppContext.timeDifference;
    }

    public static String getDateStringByPattern(String pattern) {
        return formatter(pattern).format(new Date());
    }

    public static String getDateStringByPattern(long millis, String pattern) {
        return formatter(pattern).format(new Date(millis));
    }

    /**
     * formatNow, format, formatMillis and the two-argument formatDate(long, String) are plain
     * aliases of getDateStringByPattern.
     */
    public static String formatNow(String pattern) {
        return getDateStringByPattern(pattern);
    }

    public static String format(long millis, String pattern) {
        return getDateStringByPattern(millis, pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        return getDateStringByPattern(millis, pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return getDateStringByPattern(millis, pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : formatter(pattern).format(date);
    }

    /**
     * 毫秒转 yyyy-MM-dd
     */
    public static String formatDate(long millis) {
        return getDateStringByPattern(millis, "yyyy-MM-dd");
    }

    public static String getCurTimeStr() {
        return getDateStringByPattern(DEFAULT_PATTERN);
    }

    public static long parse(String time, String pattern) throws ParseException {
        // Throws ParseException on a mismatch. getDateLongByPattern and parseDate catch every
        // Exception and return 0 or null instead.
        return formatter(pattern).parse(time).getTime();
    }

    public static long parseToMillis(String time, String pattern) throws ParseException {
        return parse(time, pattern);
    }

    public static long stringToLong(String time, String pattern) throws ParseException {
        return parse(time, pattern);
    }

    /**
     * 解析失败返回 0
     */
    public static long getDateLongByPattern(String time, String pattern) {
        try {
            return parse(time, pattern);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 解析失败返回 null
     */
    public static Date parseDate(String time, String pattern) {
        try {
            return formatter(pattern).parse(time);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 两个 yyyy-MM-dd HH:mm:ss 时间相差的秒数；时间为空或无法解析时视为相差无穷大
     */
    public static long calDateDifferent(String start, String end) {
        try {
            // Divides the millisecond difference by 1000, so 10:00:00 to 10:01:30 on the same day
            // gives 90. A start after the end gives a negative count.
            return (parse(end, DEFAULT_PATTERN) - parse(start, DEFAULT_PATTERN)) / 1000;
        } catch (Exception e) {
            // Returning Long.MAX_VALUE makes any comparison against a positive limit treat missing
            // or unparsable input as exceeding it.
            return Long.MAX_VALUE;
        }
    }

    /**
     * 秒数转 mm:ss，满一小时为 HH:mm:ss
     */
    public static String formatTime(long seconds) {
        // Seconds become milliseconds for StringUtil.stringForTime, narrowed to int.
        return StringUtil.stringForTime((int) (seconds * 1000));
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转为 MM月dd日 HH:mm，无法解析时原样返回
     */
    public static String formatTime(String time) {
        Date date = parseDate(time, DEFAULT_PATTERN);
        // Falls back to the input string, null included, when it doesn't match DEFAULT_PATTERN.
        return date == null ? time : formatDate(date, "MM月dd日 HH:mm");
    }

    /**
     * 秒数转 mm:ss
     */
    public static String getMinuteSecondFormater(int seconds) {
        int s = Math.max(seconds, 0);
        // 125 gives 02:05 and negatives give 00:00. Minutes are not capped, so 6000 gives 100:00.
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * 时长格式化，如 75000 毫秒按 "共m分s秒" 得 "共1分15秒"
     */
    public static String geTime(long millis, String pattern) {
        SimpleDateFormat f = formatter(pattern);
        // UTC keeps the local offset out, so millis are formatted as a span from the epoch rather
        // than a wall-clock time.
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    /**
     * 与今天相差的天数，昨天为 -1
     */
    private static int daysFromToday(long millis) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        // Within one year, subtracting DAY_OF_YEAR is exact whatever the time of day.
        if (today.get(Calendar.YEAR) == day.get(Calendar.YEAR)) {
            return day.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
        }
        // Across years, midnights are compared: the last day of the previous year, seen on the
        // first day of a new one, gives -86400000 ms, so -1.
        return (int) Math.floor((startOfDay(day) - startOfDay(today)) / 86400000d);
    }

    private static long startOfDay(Calendar c) {
        // Works on a clone so that truncating to midnight doesn't alter the caller's Calendar.
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    private static boolean isThisYear(long millis) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR) == year;
    }

    /**
     * 聊天时间：今天只显示时分，昨天显示“昨天 时分”，其余显示日期加时分
     */
    public static String getChatTime(long millis, String date) {
        String hm = getDateStringByPattern(millis, "HH:mm");
        int days = daysFromToday(millis);
        // Only 0 and -1 get short labels. Tomorrow and every other day fall through to the
        // caller's preformatted date text plus time.
        if (days == 0) {
            return hm;
        }
        if (days == -1) {
            return "昨天 " + hm;
        }
        return date + " " + hm;
    }

    /**
     * 日期显示：今天、明天、昨天，其余显示日期
     */
    public static String formatDisplayDate(long millis, String date) {
        switch (daysFromToday(millis)) {
            case 0:
                return "今天";
            case 1:
                return "明天";
            case -1:
                return "昨天";
            default:
                return date;
        }
    }

    /**
     * 消息时间格式：今天 HH:mm，今年 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm
     */
    public static String getTimePattern(long millis) {
        if (daysFromToday(millis) == 0) {
            return "HH:mm";
        }
        // Checked after the today test, so a timestamp from today never gets the MM-dd form.
        return isThisYear(millis) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
    }

    /**
     * 日期格式：今年 MM月dd日，更早 yyyy年MM月dd日
     */
    public static String datePatternFor(long millis) {
        return isThisYear(millis) ? "MM月dd日" : "yyyy年MM月dd日";
    }
}
