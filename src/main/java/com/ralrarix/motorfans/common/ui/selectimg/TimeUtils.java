/*
 * Formats and compares timestamps for photo dates, riding summaries, durations and week or month
 * grouping, using Calendar and SimpleDateFormat in the device's default time zone. Some methods
 * take milliseconds; others take seconds and multiply them by 1000 before building a Date. The
 * riding-summary path parses a text date to milliseconds with date2TimeStamp, then builds a
 * Chinese sentence from the month, day, weekday and part of day. Week logic shares getWeekStart,
 * which snaps a calendar back to Monday midnight.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.text.TextUtils;

import com.zenderen.android.util.CommonUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {


    /**
     * 获取格式化后的时间文本
     */
    public static String timeFormat(long timeInMills, String format) {
        // Locale.CHINA fixes month and weekday names for patterns that print them; the time zone
        // is still the device default.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        Date date = new Date(timeInMills);
        return sdf.format(date);
    }

    public static String formatPhotoDate(long time) {
        return timeFormat(time , "yyyy-MM-dd");
    }
    /** 根据骑行记录获取骑行文字
     * @param startLocationTime
     * @param ridingMileage
     * @param ridingTime
     * @return
     */
    public static  String getRidingTimeStr(String startLocationTime ,String ridingMileage,String ridingTime) {
        String date ="";
        try {
            // The input must fit this pattern exactly, as year年month月day日 HH:mm; on a parse
            // failure the stack trace is printed and the method returns an empty string.
            long time = date2TimeStamp(startLocationTime, "yyyy年MM月dd日 HH:mm");
        date = getRidingTimeStr(time, ridingMileage, ridingTime);

        }catch (ParseException e){
            e.printStackTrace();
        }
        return date;
    }
    /** 根据骑行记录获取骑行文字
     * @param ridingTime
     * @param ridingMileage
     * @param payTime
     * @return
     */
    public static  String getRidingTimeStr(long ridingTime ,String ridingMileage,String payTime){
        StringBuilder sb = new StringBuilder();
        // The milliseconds value is read in the default zone; Calendar.MONTH is zero-based, which
        // is why 1 is added to it below.
        Calendar calendar = Calendar.getInstance();//获得当前日期对象
        calendar.setTime(new Date(ridingTime));//设置日期
        int month = calendar.get(Calendar.MONTH) + 1;//获取月份
        sb.append(month).append("月");
        sb.append(calendar.get(Calendar.DAY_OF_MONTH)).append("日");

        int todt = calendar.get(Calendar.DAY_OF_WEEK);
        if (Calendar.MONDAY == todt) {
            sb.append("周一");
        } else if (Calendar.TUESDAY == todt) {
            sb.append("周二");
        } else if (Calendar.WEDNESDAY == todt) {
            sb.append("周三");
        } else if (Calendar.THURSDAY == todt) {
            sb.append("周四");
        } else if (Calendar.FRIDAY == todt) {
            sb.append("周五");
        } else if (Calendar.SATURDAY == todt) {
            sb.append("周六");
        } else if (Calendar.SUNDAY == todt) {
            sb.append("周日");
        }

        // Hours map to parts of the day: 0–4 gives 凌晨, 5–8 早上, 9–10 上午, 11–17 下午 and 18–23 晚上, so
        // 19:03 falls in 晚上.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 5) {
            sb.append("凌晨");
        } else if (hour < 9) {
            sb.append("早上");
        } else if (hour < 11) {
            sb.append("上午");
        } else if (hour < 18) {
            sb.append("下午");
        } else {
            sb.append("晚上");
        }
        // The mileage passes through CommonUtil.TWoString, and the third argument is appended
        // unchanged after 耗时.
        sb.append("的骑行，骑行" + CommonUtil.TWoString(ridingMileage)).append("km，耗时" + payTime);
        return sb.toString();
    }


    /**
     * 获取格式化后的照片时间文本
     */
    public static String formatPhotoDate(String path) {
        File file = new File(path);
        // A missing file yields a fixed date string instead of an exception; otherwise the file's
        // last-modified time is formatted as yyyy-MM-dd.
        if (file.exists()) {
            long time = file.lastModified();
            return formatPhotoDate(time);
        }
        return "1970-01-01";
    }


    public static long date2TimeStamp(String date_str, String format) throws ParseException {
        // Uses the default locale, unlike timeFormat; sdf.parse throws ParseException on text that
        // does not fit the pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.parse(date_str).getTime();
    }


    public static void main(String[] args) {
        String ridingTimeStr = getRidingTimeStr("2018年01月19日 19:03", "1.89", "00:14:10");
        System.out.print(ridingTimeStr);
    }



    /* 将s转换成hh:mm:ss字符串
     * @param second
     * @return
     */
    public static String secToTime(int second) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int sec = 0;
        // Zero or negative input returns all zeros; for example, 3725 gives minute 62, so hour 1,
        // minute 2 and sec 3725 - 3600 - 120 = 5, producing 01:02:05.
        if(second <= 0){
            return "00:00:00";
        }else{
            minute = second / 60;
            if(minute < 60){
                sec = second % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(sec);
            }else{
                hour = minute / 60;
                // Hours above 99, that is 360000 seconds or more, are capped at 99:59:59 so the
                // hour field stays at two digits.
                if(hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                sec = second - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(sec);
            }
        }
        return timeStr;
    }

    public static String unitFormat(int i) {
        String retStr = null;
        // Only 0–9 gets a leading zero; negative values and values of 10 or more are printed as
        // they are.
        if (i >= 0 && i < 10){
            retStr = "0" + Integer.toString(i);
        }
        else{
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * Compares the text with today formatted as yyyyMMdd, so the argument must use that exact
     * pattern; empty or null input gives false.
     */
    public static boolean isSameDay(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String today = sdf.format(date);
        return data.equals(today);
    }

    /**
     *  判断是否是同一天
     * @param preTime  较小的时间
     * @param newTime  较大的时间
     * @return
     */
    public static boolean isSameDay(long preTime, long newTime) {
        Date newDate = new Date(newTime);
        Date oldDate = new Date(preTime);
        Calendar newCalendar = Calendar.getInstance();
        Calendar oldCalendar = Calendar.getInstance();
        newCalendar.setTime(newDate);
        oldCalendar.setTime(oldDate);
        // Both values are milliseconds; a matching year and day of year means the same calendar
        // day in the default zone, in either argument order.
        return oldCalendar.get(Calendar.YEAR) == newCalendar.get(Calendar.YEAR)
                && oldCalendar.get(Calendar.DAY_OF_YEAR) == newCalendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 时间标签，是本周，上周，还是更早
     *
     * @param time time
     * @return 1:本周, 2:上周 3:更早
     */
    public static int getMomentTimeTag(long time) {
        // Returns 1 for any time at or after this Monday midnight, including future times, 2 for
        // the seven days before that, and 3 for anything older; the time is in milliseconds.
        Calendar calendar = getChinaCalendar();
        long thisWeekStart = getWeekStart(calendar);
        calendar.setTimeInMillis(thisWeekStart);
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        long lastWeekStart = calendar.getTimeInMillis();
        if (time >= thisWeekStart) {
            return 1;
        } else if (time >= lastWeekStart) {
            return 2;
        } else {
            return 3;
        }
    }



    /**
     * 是否是同一周
     * @param preTime
     * @param lastTime
     * @return
     */
    public static boolean checkIsSameWeek(long preTime, long lastTime) {
        // Unlike getMomentTimeTag, both arguments here are in seconds.
        Date preDate = new Date(preTime * 1000);
        Date lastDate = new Date(lastTime * 1000);

        Calendar preCalendar = getChinaCalendar();
        Calendar lastCalendar = getChinaCalendar();

        preCalendar.setTime(preDate);
        lastCalendar.setTime(lastDate);

        return getWeekStart(preCalendar) == getWeekStart(lastCalendar);
    }

    private static long getWeekStart(Calendar calendar) {
        Calendar start = (Calendar) calendar.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (d + 5) % 7 is the number of days since
        // Monday: Monday 2 gives 0, Wednesday 4 gives 2 and Sunday 1 gives 6, so a Sunday belongs
        // to the week that began six days earlier.
        start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return start.getTimeInMillis();
    }

    /**
     * 是否是同一个月
     * @param preTime
     * @param lastTime
     * @return
     */
    public static boolean checkIsSameMonth(long preTime, long lastTime) {
        // Seconds become milliseconds, and both the year and the zero-based month must match.
        Date preDate = new Date(preTime * 1000);
        Date lastDate = new Date(lastTime * 1000);

        Calendar preCalendar = Calendar.getInstance();
        Calendar lastCalendar = Calendar.getInstance();

        preCalendar.setTime(preDate);
        lastCalendar.setTime(lastDate);

        return preCalendar.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR)
                && preCalendar.get(Calendar.MONTH) == lastCalendar.get(Calendar.MONTH);
    }

    /**
     *  获取秒级时间戳对应的年份和月份（月份从0开始）
     * @param time  秒级时间戳
     * @return
     */
    public static int[] getYearAndMonth(long time) {
        // Index 0 holds the year and index 1 the zero-based month of a seconds timestamp.
        int[] res = new int[2];
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time * 1000));
        res[0] = calendar.get(Calendar.YEAR);
        res[1] = calendar.get(Calendar.MONTH);
        return res;
    }

    public static Calendar getChinaCalendar() {
        Calendar calendar = Calendar.getInstance();
        // Making Monday the first day affects Calendar's week fields, but getWeekStart finds
        // Monday by arithmetic and does not depend on this setting.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        return calendar;
    }

}
