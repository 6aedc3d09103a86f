/*
 * Builds styled text for feed titles and captions. Topic segments wrapped in '#' get a colour
 * span, and a nonzero digest type puts an icon over the first character. addTopicAndDigestToStr
 * and addLabelToTitle reserve a leading placeholder character ('#' or a space) that addDigestIcon
 * covers with a VerticalImageSpan. The remaining helpers colour the first occurrence of a key or
 * bold a range.
 */
package com.ralrarix.motorfans.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.VerticalImageSpan;
import com.ralrarix.motorfans.modules.global.vh.feedflow.Digest;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本工具类
 */
public class SpanUtils {


    public static SpannableString addLabelToTitle(Context context, @Digest.DigestType int digest,
                                                  String title) {
        // A null or empty title yields an empty string whatever the digest.
        if (TextUtils.isEmpty(title)) {
            return new SpannableString("");
        }
        // A nonzero digest prepends '#' only as a placeholder whose single character the icon span
        // covers, so the title text stays intact.
        if (digest == 0) {
            return new SpannableString(title);
        } else
            return addDigestIcon(context, digest, new SpannableString("#" + title));
    }

    /**
     * 如果有话题加上话题
     */
    public static CharSequence addTopicAndDigestToStr(Context context, @Digest.DigestType int digest,
                                                      String originCaption) {
        if (TextUtils.isEmpty(originCaption)) return "";

        // Requires at least two '#' characters, since only then do the first and last indexes
        // differ; otherwise the caption is handled as a plain title.
        if (originCaption.contains("#") && originCaption.indexOf("#") != originCaption.lastIndexOf("#")) {
            // The leading space is the slot the digest icon later covers, and it shifts every
            // match index by one.
            String caption = " " + originCaption;
            List<Point> points = new ArrayList<>();
            // The non-greedy match makes '#a# #b#' yield two topics rather than one spanning both.
            Pattern pattern = Pattern.compile("#(.*?)#");
            Matcher matcher = pattern.matcher(caption);
            while (matcher.find()) {
                String group = matcher.group(1);
                int start = matcher.start(1);
                if (!TextUtils.isEmpty(group.replaceAll(" ", ""))) {
                    // Example: in ' #ab# x' the group 'ab' starts at 2, giving (1, 5), which
                    // covers both '#' marks; groups made only of spaces were skipped above.
                    Point point = new Point(start - 1, start + group.length() + 1);
                    points.add(point);
                }
            }
            if (!Check.isListNullOrEmpty(points)) {
                SpannableString ss = new SpannableString(caption);
                for (Point point : points) {
                    ss.setSpan(new ForegroundColorSpan(context.getResources()
                                    .getColor(R.color.c2eaee5))
                            , point.x
                            , point.y
                            , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if (digest == 0) {
                    // Drops the placeholder space; the subsequence keeps the colour spans, moved
                    // back one position.
                    return ss.subSequence(1, ss.length());
                }
                return addDigestIcon(context, digest, ss);
            } else {
                // Every '#' pair enclosed only blanks, so no topic colouring applies.
                return addLabelToTitle(context, digest, originCaption);
            }
        } else {
            return addLabelToTitle(context, digest, originCaption);
        }
    }


    /**
     * Only the first occurrence of key is coloured, and color is a resource id resolved through
     * the context, not a colour value.
     */
    public static SpannableString getStrWithKeyAndColor(Context cx, String str, String key, int color) {
        SpannableString ss = new SpannableString(str);
        if (str.contains(key)) {
            int index = str.indexOf(key);
            ss.setSpan(new ForegroundColorSpan(cx.getResources().getColor(
                    color)), index, index +
                    key.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return ss;
    }

    /**
     * 设置加粗
     */
    public static SpannableString addBold2Label(String str, int start, int end) {
        SpannableString ss = new SpannableString(str);
        // start and end must lie within str with start not after end, or setSpan throws.
        ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private static SpannableString addDigestIcon(Context context, @Digest.DigestType int digest, SpannableString originalString) {
        Drawable mDrawable;
        // Digest 4 and any unlisted value share the same icon.
        switch (digest){
            case 1:
                mDrawable = context.getResources().getDrawable(R.drawable.icon_jing);
                break;
            case 2:
                mDrawable = context.getResources().getDrawable(R.drawable.icon_re);
                break;
            case 3:
                mDrawable = context.getResources().getDrawable(R.drawable.icon_jian);
                break;
            case 4:
                mDrawable = context.getResources().getDrawable(R.drawable.icon_ding);
                break;
            default:
                mDrawable = context.getResources().getDrawable(R.drawable.icon_ding);
                break;
        }
        // Bounds are set to the intrinsic size so the image span has a size to draw at.
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        //创建一个 ImageSpan 对象
        VerticalImageSpan span = new VerticalImageSpan(mDrawable);
        // Covers exactly the first character, which callers supply as a placeholder.
        originalString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return originalString;
    }

}
