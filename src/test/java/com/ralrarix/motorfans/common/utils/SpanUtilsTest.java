/*
 * Calls SpanUtils.addTopicAndDigestToStr with 0 and a caption that holds a #topic#, and checks
 * that the text is unchanged and carries no ImageSpan.
 */
package com.ralrarix.motorfans.common.utils;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpanUtilsTest {

    @Test
    public void aCaptionWithATopicButNoLabelShowsNoLabelIcon() {
        CharSequence title = SpanUtils.addTopicAndDigestToStr(RuntimeEnvironment.getApplication(), 0, "#摩旅# 出发");
        assertEquals("#摩旅# 出发", title.toString());
        // The cast relies on the result being a Spanned, which the label icon would be added to as
        // an ImageSpan.
        assertEquals(0, ((Spanned) title).getSpans(0, title.length(), ImageSpan.class).length);
    }
}
