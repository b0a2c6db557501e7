package com.zalterel.payplay.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting. Server times are seconds since the epoch; formatDate and addDays work in milliseconds.
 */
public class DateUtil {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Seconds since the epoch as "MM-dd HH:mm". */
    public static String formatTime(long seconds) {
        return format("MM-dd HH:mm", seconds * 1000);
    }

    /** Seconds since the epoch as "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds * 1000);
    }

    /** Seconds since the epoch as "yyyy年MM月dd日". */
    public static String formatSeconds(long seconds) {
        return format("yyyy年MM月dd日", seconds * 1000);
    }

    /** Seconds since the epoch as "yyyy-MM-dd到期". */
    public static String formatExpireTime(long seconds) {
        return format("yyyy-MM-dd", seconds * 1000) + "到期";
    }

    /** Milliseconds since the epoch as "yyyyMMdd". */
    public static String formatDate(long millis) {
        return format("yyyyMMdd", millis);
    }

    /** A length in milliseconds as "mm:ss", e.g. 180000 gives "03:00". */
    public static String formatDuration(long millis) {
        return String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60);
    }

    /** A score with 10000 and more shown in 万, e.g. 25000 gives "2.5万". */
    public static String formatScore(int score) {
        if (score < 10000) {
            return String.valueOf(score);
        }
        String text = String.format(Locale.US, "%.1f", score / 10000f);
        return (text.endsWith(".0") ? text.substring(0, text.length() - 2) : text) + "万";
    }

    /** The moment days after date, in milliseconds. */
    public static long addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /** The time text parsed with pattern, in milliseconds; 0 when it does not parse. */
    public static long toMillis(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The time text parsed with pattern, in seconds since the epoch, as text. */
    public static String toTimestamp(String time, String pattern) {
        return String.valueOf(toMillis(time, pattern) / 1000);
    }
}
