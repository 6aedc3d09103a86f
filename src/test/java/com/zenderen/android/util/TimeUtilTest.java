package com.zenderen.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Test
    public void monthsGoInZeroBasedAndComeOutOneBasedAndBadDatesGiveZero() {
        long yearStart = TimeUtil.newDateTransformer(2018, 0, 1).getMillisInLong();
        assertEquals(yearStart, TimeUtil.parseData2Stamp("2018-01-01", "yyyy-MM-dd"));
        long noon = TimeUtil.parseData2Stamp("2018-05-03 12:30", "yyyy-MM-dd HH:mm");
        assertEquals("2018年05月03日", TimeUtil.newDateTransformer(noon).getFormat("%d年%02d月%02d日"));
        assertEquals(5, TimeUtil.getMonth(noon));
        assertEquals(TimeUtil.parseData2Stamp("2018-05-03", "yyyy-MM-dd"), TimeUtil.getDayBeginning(noon));
        assertEquals(0L, TimeUtil.parseData2Stamp("yesterday", "yyyy-MM-dd"));
        assertEquals(0L, TimeUtil.parseData2Stamp(null, "yyyy-MM-dd"));
    }
}
