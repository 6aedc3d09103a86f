/*
 * Draws a span of text inside a rounded, outlined rectangle in one color. getSize measures the
 * text and stores the width in textWidth. draw sizes the rectangle from that stored width, so it
 * relies on getSize having run first for the same text.
 */
package com.ralrarix.motorfans.cars;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.common.utils.Utility;

public class RadiusBackgroundSpan extends ReplacementSpan {

    private int color;
    private int textWidth;
    private int radius;

    public RadiusBackgroundSpan(int color, int radius) {
        this.color = color;
        this.radius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        textWidth = (int) paint.measureText(text, start, end);
        // Reserves at least 10 px beyond the text, or radius px when radius is larger: text 40 px
        // wide with radius 6 gives 50, and with radius 16 gives 56.
        return textWidth + Math.max(radius, 8 + 2);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Changes the passed paint in place: color, antialiasing, stroke style and width, and a 12
        // sp text size.
        paint.setColor(color);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setStyle(Paint.Style.STROKE);//空心;
        paint.setStrokeWidth(2.0f);
        paint.setTextSize(Utility.sp2px(ApplicationContext.getApplicationContext(), 12));

        L.d("x=" + x + ";y=" + y + ";mSize=" + textWidth + ";paint.ascent()=" + paint.ascent() + ";paint.descent()=" + paint.descent());

        // The box runs from 2 px right of x to 10 px past the measured width, and from 8 px above
        // the ascent down to the descent. The text is then drawn at x + radius, 4 px above the
        // baseline.
        RectF oval = new RectF(x + 2, y + paint.ascent() - 8, x + textWidth + 8 + 2, y + paint.descent());
        canvas.drawRoundRect(oval, radius, radius, paint);

        //实心
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, start, end, x + radius, y - 4, paint);
    }
}
