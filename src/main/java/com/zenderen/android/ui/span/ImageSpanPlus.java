/*
 * Adds a centred mode to ImageSpan. In that mode, getSize widens the line's font metrics so the
 * drawable fits around the text's vertical middle and returns the drawable's right bound as the
 * width. draw then shifts the canvas so both middles meet.
 */
package com.zenderen.android.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan that can also centre its drawable on the text line: pass ALIGN_CENTER (2) as the
 * alignment; ALIGN_BOTTOM and ALIGN_BASELINE work as in ImageSpan.
 */
public class ImageSpanPlus extends ImageSpan {

    public static final int ALIGN_CENTER = 2;

    private final int alignment;

    public ImageSpanPlus(Drawable drawable, int verticalAlignment) {
        // ImageSpan knows only bottom and baseline, so the centred mode is passed up as
        // ALIGN_BOTTOM and kept here.
        super(drawable, verticalAlignment == ALIGN_CENTER ? ALIGN_BOTTOM : verticalAlignment);
        this.alignment = verticalAlignment;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (alignment != ALIGN_CENTER) {
            return super.getSize(paint, text, start, end, fm);
        }
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            // The middle is measured from the baseline. For example, ascent -28 and descent 8 give
            // -10, so a 30 px drawable spans -25 to 5 and the metrics stay -28 and 8.
            int center = (textFm.ascent + textFm.descent) / 2;
            fm.ascent = Math.min(textFm.ascent, center - height / 2);
            fm.descent = Math.max(textFm.descent, center + height - height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (alignment != ALIGN_CENTER) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline, so the drawable's top lands half its height above the text's middle.
        int transY = y + (fm.ascent + fm.descent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
