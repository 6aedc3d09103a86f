package com.ralrarix.motorfans.common.utils;

import com.zenderen.android.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display texts for server times, which are Unix seconds.
 */
public class DateUtils {

    private static final long MINUTE = 60, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /** "刚刚", "N分钟前", "N小时前", "昨天", then "MM-dd" this year or "yyyy-MM-dd" before. */
    public static String getArticleDate(long seconds) {
        String recent = recent(seconds);
        if (recent != null) return recent;
        if (isYesterday(seconds)) return "昨天";
        return format(isThisYear(seconds) ? "MM-dd" : "yyyy-MM-dd", seconds);
    }

    /** Like {@link #getArticleDate(long)}, with the time of day after the first day. */
    public static String getArticleDateList(long seconds) {
        String recent = recent(seconds);
        if (recent != null) return recent;
        if (isYesterday(seconds)) return "昨天 " + format("HH:mm", seconds);
        return format(isThisYear(seconds) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", seconds);
    }

    /**
     * Parts joined with "-": "今天-HH:mm" for today, "MM月dd日-HH:mm" for this year,
     * "yyyy年-MM月dd日-HH:mm" before.
     */
    public static String getMotionDate(long seconds) {
        if (isSameDay(seconds, now())) return "今天-" + format("HH:mm", seconds);
        return format(isThisYear(seconds) ? "MM月dd日-HH:mm" : "yyyy年-MM月dd日-HH:mm", seconds);
    }

    /** "MM月dd日 HH:mm" this year, with the year in front for another year. */
    public static String getFormatDateDiffYear(long seconds) {
        return format(isThisYear(seconds) ? "MM月dd日 HH:mm" : "yyyy年MM月dd日 HH:mm", seconds);
    }

    private static String recent(long seconds) {
        long diff = now() - seconds;
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        if (diff < DAY && isSameDay(seconds, now())) return diff / HOUR + "小时前";
        return null;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean isSameDay(long a, long b) {
        return TimeUtil.getDayBeginning(a * 1000) == TimeUtil.getDayBeginning(b * 1000);
    }

    private static boolean isYesterday(long seconds) {
        return isSameDay(seconds, now() - DAY);
    }

    private static boolean isThisYear(long seconds) {
        return TimeUtil.getYear(seconds * 1000) == TimeUtil.getYear(now() * 1000);
    }

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }
}
