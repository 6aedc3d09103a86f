/*
 * Opens the search screen with a keyword and checks which article titles appear. It also checks
 * that SearchUtil's span builders add no highlight spans in the orange colour when the keyword
 * does not occur in the text.
 */
package com.ralrarix.motorfans.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchMainActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void searchingFindsTheArticlesThatHoldTheWord() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMainActivity.class)
                .putExtra(SearchMainActivity.SEARCH_KEY, "保养");
        Activity screen = Await.open(intent);
        Await.awaitText(screen, "春季保养：链条清洁与润滑");
        // This runs after the matching title has shown up, so the list has loaded and the other
        // title's absence means something.
        assertFalse(Await.shows(screen, "第一次长途摩旅的装备清单"));
    }

    @Test
    public void aKeywordTheTextLacksColoursNothing() {
        Context c = RuntimeEnvironment.getApplication();
        // In each of the three calls the keyword does not occur in the text, including the
        // overload with an extra int, so no span may carry the highlight colour.
        assertEquals(0, orange(SearchUtil.topicSpan(c, "春季保养", "链条")));
        assertEquals(0, orange(SearchUtil.str2SpanTopic(c, "#摩旅# 装备", "链条清洁与润滑保养")));
        assertEquals(0, orange(SearchUtil.str2SpanTopic(c, "#摩旅# 装备", "链条", 1)));
    }

    /**
     * Counts only foreground spans whose colour is exactly 0xFFFF8400, so spans in any other
     * colour do not change the result.
     */
    private static int orange(SpannableString s) {
        int n = 0;
        for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() == 0xFFFF8400) n++;
        }
        return n;
    }
}
