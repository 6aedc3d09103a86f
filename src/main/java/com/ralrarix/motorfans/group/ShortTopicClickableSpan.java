/*
 * Styles a topic segment in text with the topic colour and no underline, and opens the topic
 * detail screen on a click. The constructor used decides the lookup: the id constructor leaves the
 * title null, and the title constructor leaves the id at 0.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralrarix.motorfans.R;

/**
 * Colours a "#topic#" segment and opens that short topic when tapped: by its id when one is
 * known, otherwise by its title.
 */
public class ShortTopicClickableSpan extends ClickableSpan {

    private final Context context;
    private final int topicId;
    private final String topicTitle;

    public ShortTopicClickableSpan(Context context, int topicId) {
        this.context = context;
        this.topicId = topicId;
        this.topicTitle = null;
    }

    public ShortTopicClickableSpan(Context context, String topicTitle) {
        this.context = context;
        this.topicId = 0;
        this.topicTitle = topicTitle;
    }

    @Override
    public void onClick(View widget) {
        // A null title marks a span made by the id constructor, so that case opens the topic by
        // topicId.
        if (topicTitle == null) {
            ShortTopicDetailActivity.startActivity(context, topicId);
        } else {
            ShortTopicDetailActivity.startActivity(context, topicTitle);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.c2eaee5));
        // Turns off the underline; because super is not called, the default link styling is never
        // applied and only the colour above is used.
        ds.setUnderlineText(false);
    }
}
