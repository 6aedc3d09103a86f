package com.ralrarix.motorfans.modules.global.time;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatChainTest {

    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE;

    private static String fmt(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    @Test
    public void eachHandlerTakesItsTimesAndPassesTheRestOn() {
        TimeFormatChain.Handler chain = TimeFormatChain.getDefaultHandler();
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis();

        assertEquals("刚刚", chain.format(now - 30_000));
        assertEquals("刚刚", chain.format(now + HOUR));
        assertEquals("12分钟前", chain.format(now - 12 * MINUTE - 5_000));
        long earlier = now - 3 * HOUR - MINUTE;
        assertEquals(earlier >= today ? "3小时前" : "昨天 " + fmt("HH:mm", earlier), chain.format(earlier));
        assertEquals("昨天 22:15", chain.format(today - 105 * MINUTE));

        long twoDaysAgo = today - 36 * HOUR;
        boolean sameYear = fmt("yyyy", twoDaysAgo).equals(fmt("yyyy", now));
        assertEquals(fmt(sameYear ? "MM-dd" : "yyyy-MM-dd", twoDaysAgo), chain.format(twoDaysAgo));

        c.add(Calendar.YEAR, -1);
        c.set(Calendar.MONTH, Calendar.JULY);
        c.set(Calendar.DAY_OF_MONTH, 9);
        assertEquals(fmt("yyyy", c.getTimeInMillis()) + "-07-09", chain.format(c.getTimeInMillis()));
    }
}
