/*
 * Fixes the output of text helpers in Transformation, ForumDecode and ForumUtil. MARK placeholders
 * are replaced by image tags, and video and thread links in forum markup become placeholder tokens
 * while their targets are collected. Counts, prices and page numbers become display strings.
 */
package com.ralrarix.motorfans.util;

import static org.junit.Assert.assertEquals;

import com.ralrarix.motorfans.common.utils.ForumUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransformationTest {

    /**
     * The placeholder that transForumData replaces with picture tags; its value is used exactly as
     * given.
     */
    private static final String MARK = "69eb208ce481723c19516bd14c3abdf9";

    @Test
    public void uploadedPicturesFillTheMarkersInOrderAndTheRestGoAtTheEnd() {
        List<String> urls = new ArrayList<>(Arrays.asList("u1", "u2", "u3"));
        // Three URLs and two markers: u1 and u2 fill the markers in order, each as an [img] tag
        // with a blank line on either side, and u3, left with no marker, is appended the same way
        // at the end.
        assertEquals("a\n\n[img]u1[/img]\n\nb\n\n[img]u2[/img]\n\n\n\n[img]u3[/img]",
                Transformation.transForumData("a" + MARK + "b" + MARK, urls));

        List<String> one = new ArrayList<>(Arrays.asList("u1"));
        // One URL and two markers: the first marker takes u1 and the second is dropped, so b and c
        // join as bc.
        assertEquals("a\n\n[img]u1[/img]\n\nbc", Transformation.transForumData("a" + MARK + "b" + MARK + "c", one));

        // With no URLs the marker stays in the text unchanged.
        assertEquals("a" + MARK, Transformation.transForumData("a" + MARK, new ArrayList<String>()));
    }

    @Test
    public void aRepeatedVideoOrThreadLinkGetsAMarkerAndAnEntryEachTime() {
        List<String> videos = new ArrayList<>();
        List<ForumDecode.UrlEntity> threads = new ArrayList<>();
        String media = "[media=swf,480,400]v1[/media]", youku = "[url]http://v.youku.com/v_show/id_X1==.html[/url]",
                thread = "[url=http://www.motorfans.com.cn/thread-12-1-1.html]莫干山[/url]";
        // Every match is replaced, repeats included: both media tags and both youku links become
        // video789987video, and both thread links become forum_9527motor_forum.
        assertEquals("a video789987video b video789987video video789987video video789987video forum_9527motor_forum forum_9527motor_forum",
                ForumDecode.replaceHtmlContent("a " + media + " b " + media + " " + youku + " " + youku + " " + thread + " " + thread,
                        new ArrayList<String>(), videos, threads));
        assertEquals(Arrays.asList("v1", "v1", "http://id_X1==", "http://id_X1=="), videos);
        // Thread links are also collected once per occurrence.
        assertEquals(2, threads.size());

        videos.clear();
        // ForumUtil's version takes no thread list and treats media tags the same way.
        assertEquals("a video789987video b video789987video", ForumUtil.replaceHtmlContent("a " + media + " b " + media, new ArrayList<String>(), videos));
        assertEquals(Arrays.asList("v1", "v1"), videos);
    }

    @Test
    public void thumbnailAndUploadedPictureUrlsStayAsGiven() {
        // Only the last _600 becomes _300; the _6001 before it, the percent escapes and the query
        // all stay as they were written.
        assertEquals("http://images.example/a%20b/c_6001_300.jpg?s=%2F",
                Transformation.trans2SmallestPic("http://images.example/a%20b/c_6001_600.jpg?s=%2F"));
        List<String> urls = new ArrayList<>(Arrays.asList("u$1"));
        // The $ is copied literally, where a regex replacement string would read $1 as a group
        // reference.
        assertEquals("a\n\n[img]u$1[/img]\n\n", Transformation.transForumData("a" + MARK, urls));
    }

    @Test
    public void countsAndPricesAreShortened() {
        // 1000 stays as it is, while 1250 shows as 1.3k, so 1.25 is rounded up to one decimal.
        assertEquals("1000", Transformation.getViewCount(1000));
        assertEquals("1.3k", Transformation.getViewCount(1250));
        // The string form keeps 9999 as it is and turns 25000 into 2.50万, which is ten-thousands
        // with two decimals.
        assertEquals("9999", Transformation.getThousandCount("9999"));
        assertEquals("2.50万", Transformation.getThousandCount("25000"));
        assertEquals("0", Transformation.getPriceStr(0));
        assertEquals("999", Transformation.getPriceStr(999));
        // Integers are grouped in threes with commas, so 1234567 gives 1,234,567, while 0 and 999
        // are left bare.
        assertEquals("1,234,567", Transformation.getPriceStr(1234567));
        // The string overload shows 暂无 for 1 but groups 12000 as 12,000.
        assertEquals("暂无", Transformation.getPriceStr("1"));
        assertEquals("12,000", Transformation.getPriceStr("12000"));
        // Page numbers below 10 get a leading zero.
        assertEquals("07", Transformation.getPageText(7));
        assertEquals("10", Transformation.getPageText(10));
    }
}
