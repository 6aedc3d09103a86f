package com.ralrarix.motorfans.common.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private static final long HOUR = 3600;

    private static String fmt(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    private static long todayStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    @Test
    public void serverSecondsGetRecentThenDayThenDateTexts() {
        long now = System.currentTimeMillis() / 1000;
        long today = todayStart();
        assertEquals("刚刚", DateUtils.getArticleDate(now - 20));
        assertEquals("5分钟前", DateUtils.getArticleDate(now - 5 * 60 - 10));
        long earlier = now - 2 * HOUR - 300;
        assertEquals(earlier >= today ? "2小时前" : "昨天", DateUtils.getArticleDate(earlier));
        long lastNight = today - HOUR;
        assertEquals("昨天", DateUtils.getArticleDate(lastNight));
        assertEquals("昨天 23:00", DateUtils.getArticleDateList(lastNight));

        long fourDaysAgo = today - 4 * 24 * HOUR + 8 * HOUR;
        boolean sameYear = fmt("yyyy", fourDaysAgo).equals(fmt("yyyy", now));
        assertEquals(fmt(sameYear ? "MM-dd" : "yyyy-MM-dd", fourDaysAgo), DateUtils.getArticleDate(fourDaysAgo));
        assertEquals(fmt(sameYear ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", fourDaysAgo),
                DateUtils.getArticleDateList(fourDaysAgo));

        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR) - 1, Calendar.MARCH, 5, 9, 30, 0);
        long lastYear = c.getTimeInMillis() / 1000;
        assertEquals(fmt("yyyy", lastYear) + "-03-05", DateUtils.getArticleDate(lastYear));
        assertEquals(fmt("yyyy", lastYear) + "年03月05日 09:30", DateUtils.getFormatDateDiffYear(lastYear));
        assertEquals(fmt("yyyy", lastYear) + "年-03月05日-09:30", DateUtils.getMotionDate(lastYear));
    }

    @Test
    public void motionDatesNameTodayAndDropTheYearWithinIt() {
        long now = System.currentTimeMillis() / 1000;
        assertEquals("今天-" + fmt("HH:mm", now), DateUtils.getMotionDate(now));
        Calendar c = Calendar.getInstance();
        long today = todayStart();
        long other = c.get(Calendar.DAY_OF_YEAR) > 1 ? today - 12 * HOUR : today + 36 * HOUR;
        assertEquals(fmt("MM月dd日-HH:mm", other), DateUtils.getMotionDate(other));
        assertEquals(fmt("MM月dd日 HH:mm", other), DateUtils.getFormatDateDiffYear(other));
    }
}
