/*
 * Centres an inline drawable on the text. getSize widens the line's font metrics so a tall icon
 * fits around the text's middle, and draw translates the canvas so the drawable's middle meets
 * that middle. Both read the drawable's bounds, which must be set before the span is laid out.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan drawn centred on the text line instead of sitting on the baseline (tag icons before
 * titles).
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The returned width is bounds.right, which treats the drawable as starting at x 0.
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drHeight = rect.bottom - rect.top;
            // Middle of the text between ascent and descent: ascent -28 and descent 8 give height
            // 36 and centre -10.
            int centerY = pfm.ascent + fontHeight / 2;
            // Grows the line only when the drawable is taller than the font. A 50px drawable
            // around centre -10 needs -35 to 15, so those become ascent and descent. A 20px
            // drawable keeps -28 and 8.
            fm.ascent = Math.min(pfm.ascent, centerY - drHeight / 2);
            fm.descent = Math.max(pfm.descent, centerY + drHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline, and adding the mean of ascent and descent reaches the text's middle.
        // Less half the drawable's height gives its top: y 100 with -28, 8 and a 20px drawable
        // gives 100 - 10 - 10 = 80.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        // save and restore keep the translation from shifting later drawing on this canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
