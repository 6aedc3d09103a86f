/*
 * Styles search text as SpannableStrings and keeps a per-flag search history in the CacheManager
 * store. The styling methods build on one another. The four-argument str2SpanTopic hands type 0 to
 * the three-argument form. Both fall back to str2Span when the text has no non-blank #...# pair.
 * The history methods find an entry with isExitSearchInfo, then either save the match again or add
 * a new entry. doSearchInfo does this on the caller's thread with a list it is given;
 * saveSearchInfo does it on a new thread with a list it reads itself.
 */
package com.ralrarix.motorfans.search;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.VerticalImageSpan;
import com.ralrarix.motorfans.dbcache.CacheManager;
import com.ralrarix.motorfans.dbcache.entity.SearchEntity;
import com.ralrarix.motorfans.modules.global.vh.feedflow.Digest;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchUtil {

    /**
     * Colours only the first occurrence of spString, found with indexOf. An empty spString, or one
     * not in text, returns the text with no spans. Example: "honda cb" with "cb" gets the cff8400
     * colour on indexes 6 to 8.
     */
    public static SpannableString str2Span(Context context, String text, String spString) {
        SpannableString ss = new SpannableString(text);
        if (TextUtils.isEmpty(spString) || !text.contains(spString)) {
            return ss;
        }

        int xxStart = text.indexOf(spString);

        ss.setSpan(new ForegroundColorSpan
                        (context.getResources().getColor(R.color.cff8400)),
                xxStart, xxStart + spString.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * 话题后加此
     */
    public static SpannableString topicSpan(Context context, String text, String spString) {
        // Prepends the four characters "话题xx". Indexes 0 to 2 take the cdddddd colour and indexes
        // 2 to 4 are drawn as the topic_icon_dot image. The keyword is then searched in the
        // prefixed string, so its offsets already include the shift. Example: "abc" with "b"
        // becomes "话题xxabc", lastIndexOf gives 5, and indexes 5 to 6 are coloured.
        text = "话题xx" + text;
        SpannableString ss = new SpannableString(text);
        Drawable drawable = context.getResources().getDrawable(R.mipmap.topic_icon_dot);
        // An ImageSpan draws its drawable at the drawable's bounds, so they are set to the
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(new ForegroundColorSpan
                        (context.getResources().getColor(R.color.cdddddd)),
                0, "话题".length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(imgSpan, "话题".length(), "话题".length() + 2,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // lastIndexOf takes the last match. The check against 0 skips both "not found" (-1) and a
        // match at the very start of the string.
        int xxStart = text.lastIndexOf(spString);

        if (xxStart > 0) {
            ss.setSpan(new ForegroundColorSpan
                            (context.getResources().getColor(R.color.ffa727_to_ff8400)),
                    xxStart, xxStart + spString.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return ss;
    }


/**
 * * 文本中包含话题加亮显示
 */
    public static SpannableString str2SpanTopic(Context context, String text, String spString) {
        // Colours every non-blank #...# topic, then the keyword. Text with fewer than two '#'
        // characters, or whose pairs hold only spaces, goes to str2Span instead.
        SpannableString ss = new SpannableString(text);

        if (!text.contains("#") || text.indexOf("#") == text.lastIndexOf("#")) {
            ss = str2Span(context, text, spString);
            return ss;
        }

        List<Point> points = new ArrayList<>();
        // The lazy group pairs hashes from left to right. So "#a# b #c#" yields "a" and "c", and "
        // b " between them is not a topic.
        String reg = "#(.*?)#";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String find = matcher.group(1);
            int start = matcher.start(1);
            // Groups that are empty, as in "##", or hold only spaces are skipped. Each Point keeps
            // the span start in x and the end in y, widened by one on each side to take in both
            // hashes. Example: in "go #ride# now" the group starts at 4 with length 4, giving
            // Point(3, 9), which covers "#ride#".
            if (!TextUtils.isEmpty(find.replaceAll(" ", "")))
                points.add(new Point(start - 1, start + find.length() + 1));
        }
        if (Check.isListNullOrEmpty(points)) {
            ss = str2Span(context, text, spString);
            return ss;
        }

        for (Point p : points) {
            ss.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.c2eaee5)), p.x,
                    p.y, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The keyword span is added after the topic spans, at its first occurrence, whether or not
        // it lies inside a topic.
        if (!TextUtils.isEmpty(spString) && text.contains(spString)) {
            int xxStart = text.indexOf(spString);
            int xxEnd = xxStart + spString.length();
            ss.setSpan(new ForegroundColorSpan
                            (context.getResources().getColor(R.color.cff8400)),
                    xxStart < 0 ? 0 : xxStart, xxEnd < 0 ? 0 : xxEnd,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return ss;
    }



    /**
     * * 标签前缀+文本中包含话题加亮显示
     */

    public static SpannableString str2SpanTopic(Context context, String text, String spString, @Digest.DigestType int dType) {
        // Same styling as the three-argument form, plus a badge chosen by dType. Type 0 is
        // delegated unchanged, with no prefix and no badge.
        SpannableString ss = null;
        try {
            if (dType == 0) {
                ss = str2SpanTopic(context, text, spString);
                return ss;
            }

            // The leading space is the slot the badge covers at index 0 to 1. Every later offset,
            // for topics and keyword alike, is measured in this prefixed text.
            text = " " + text;
            ss = new SpannableString(text);
            if (!text.contains("#") || text.indexOf("#") == text.lastIndexOf("#")) {
                ss = str2Span(context, text, spString);
            } else {
                List<Point> points = new ArrayList<>();
                String reg = "#(.*?)#";
                Pattern pattern = Pattern.compile(reg);
                Matcher matcher = pattern.matcher(text);
                while (matcher.find()) {
                    String find = matcher.group(1);
                    int start = matcher.start(1);
                    if (!TextUtils.isEmpty(find.replaceAll(" ", "")))
                        points.add(new Point(start - 1, start + find.length() + 1));
                }
                if (Check.isListNullOrEmpty(points)) {
                    ss = str2Span(context, text, spString);
                } else {
                    for (Point p : points) {
                        ss.setSpan(
                                new ForegroundColorSpan(context.getResources().getColor(R.color.c2eaee5)), p.x,
                                p.y, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    if (!TextUtils.isEmpty(spString) && text.contains(spString)) {
                        int xxStart = text.indexOf(spString);
                        int xxEnd = xxStart + spString.length();
                        ss.setSpan(new ForegroundColorSpan
                                        (context.getResources().getColor(R.color.cff8400)),
                                xxStart < 0 ? 0 : xxStart, xxEnd < 0 ? 0 : xxEnd,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }

            if (dType != 0) {
                Drawable drawable;
                // Types 1 to 4 each pick a drawable; any other non-zero value uses icon_ding, the
                // same as 4.
                switch (dType){
                    case 1:
                        drawable = context.getResources().getDrawable(R.drawable.icon_jing);
                        break;
                    case 2:
                        drawable = context.getResources().getDrawable(R.drawable.icon_re);
                        break;
                    case 3:
                        drawable = context.getResources().getDrawable(R.drawable.icon_jian);
                        break;
                    case 4:
                        drawable = context.getResources().getDrawable(R.drawable.icon_ding);
                        break;
                    default:
                        drawable = context.getResources().getDrawable(R.drawable.icon_ding);

                }

                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // 前缀空格位置替换为标签图标
                VerticalImageSpan vis = new VerticalImageSpan(drawable);

                ss.setSpan(vis, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


        } catch (Exception e) {
            // Any exception during styling yields unstyled text. That text holds the leading space
            // if the failure came after it was added.
            ss = new SpannableString(text);
        }

        return ss;
    }


    /**
     * Linear scan returning the first entity whose name equals searchKey and whose flag equals
     * flag. It returns null when none matches, including for an empty list.
     */
    public static SearchEntity isExitSearchInfo(int flag, String searchKey, List<SearchEntity> searchEntities) {
        Iterator iterator = searchEntities.iterator();
        SearchEntity searchEntity;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            searchEntity = (SearchEntity) iterator.next();
        }
        while (!searchEntity.getName().equals(searchKey) || searchEntity.getFlag() != flag);

        return searchEntity;
    }

    /**
     * A key already stored for this flag is deleted and saved again rather than duplicated. A new
     * key is saved as a new entry. If the passed list holds exactly ten entries, CacheManager is
     * first asked to delete the first entry for the flag. That cap check reads the passed list, so
     * it must hold the current entries for flag.
     */
    public static void doSearchInfo(int flag, String searchKey, List<SearchEntity> searchEntities) {
        SearchEntity searchEntity = isExitSearchInfo(flag, searchKey, searchEntities);

        if (searchEntity == null) {
            if (searchEntities.size() == 10) {
                CacheManager.getInstance().deleteFirstSearchEntity(flag);
            }
            SearchEntity temp = new SearchEntity();
            temp.setName(searchKey);
            temp.setFlag(flag);
            CacheManager.getInstance().saveSearchEntity(temp);
        } else {
            searchEntity.delete();
            searchEntity.save();
        }
    }


    public static void saveSearchInfo( final int flag, final String searchKey){
        // Same steps as doSearchInfo, but run once on a newly created thread, 600 microseconds
        // after scheduling. It reads the list from CacheManager itself.
        final Scheduler.Worker worker = Schedulers.newThread().createWorker();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                List<SearchEntity> searchEntities=CacheManager.getInstance().getSearchListByFlag(flag);
                SearchEntity searchEntity = isExitSearchInfo(flag, searchKey, searchEntities);

                if (searchEntity == null) {
                    if (searchEntities.size() == 10) {
                        CacheManager.getInstance().deleteFirstSearchEntity(flag);
                    }
                    SearchEntity temp = new SearchEntity();
                    temp.setName(searchKey);
                    temp.setFlag(flag);
                    CacheManager.getInstance().saveSearchEntity(temp);
                } else {
                    searchEntity.delete();
                    searchEntity.save();
                }
                // The worker is disposed from inside its own task once the history is written.
                worker.dispose();
            }
        }, 600L, TimeUnit.MICROSECONDS);

    }
}
