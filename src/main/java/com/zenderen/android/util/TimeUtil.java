package com.zenderen.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers in the device's time zone. Months read back are 1 to 12; months passed to
 * newDateTransformer are zero-based as in Calendar (0 = January).
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    public static int getYear(long millis) {
        return calendarOf(millis).get(Calendar.YEAR);
    }

    public static int getMonth(long millis) {
        return calendarOf(millis).get(Calendar.MONTH) + 1;
    }

    /**
     * Day of the month.
     */
    public static int getDay(long millis) {
        return calendarOf(millis).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 00:00:00.000 of the day holding millis.
     */
    public static long getDayBeginning(long millis) {
        Calendar calendar = calendarOf(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getTodayBeginning() {
        return getDayBeginning(getCurrentTimeInLong());
    }

    public static String getTime(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * The date as "yyyy.MM.dd", e.g. "2018.05.03".
     */
    public static String formatDateStyle5(Date date) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(date);
    }

    /**
     * Parses date with the pattern; text that does not match gives 0.
     */
    public static long parseData2Stamp(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    public static DateTransformer newDateTransformer(long millis) {
        return new DateTransformer(calendarOf(millis));
    }

    /**
     * 00:00 of the given day; month is zero-based.
     */
    public static DateTransformer newDateTransformer(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, 0, 0, 0);
        return new DateTransformer(calendar);
    }

    private static Calendar calendarOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static final class DateTransformer {
        private final Calendar calendar;

        private DateTransformer(Calendar calendar) {
            this.calendar = calendar;
        }

        public long getMillisInLong() {
            return calendar.getTimeInMillis();
        }

        /**
         * String.format with year, month (1 to 12) and day, in that order.
         */
        public String getFormat(String format) {
            return String.format(Locale.CHINA, format, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
    }
}
