/*
 * Draws a pill-shaped track and, from its left end, a filled pill whose length is progress divided
 * by max of the width, painted with a left-to-right gradient. The gradient shader is built in
 * onDraw and then cached on the paint. The colour setters only store values, so resetGradient must
 * be called after them to drop the cached shader.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded progress bar whose filled part is a horizontal colour gradient.
 */
public class PictureProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;
    private int gradientStartColor = 0xFFFAD53F;
    private int gradientEndColor = 0xFFF4501E;

    public PictureProgressBar(Context context) {
        this(context, null);
    }

    public PictureProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFF2E2E33);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setGradientStartColor(int color) {
        gradientStartColor = color;
    }

    public void setGradientEndColor(int color) {
        gradientEndColor = color;
    }

    /** Applies the gradient colours set since the last call. */
    public void resetGradient() {
        progressPaint.setShader(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, trackPaint);
        // When max or progress is zero or negative, only the track is drawn, which also avoids
        // dividing by zero.
        if (max <= 0 || progress <= 0) return;
        // The fill is capped at the full width. With width 300, progress 40 of 100 gives 120, and
        // 150 of 100 gives 300.
        float end = w * Math.min(1f, (float) progress / max);
        if (progressPaint.getShader() == null) {
            // The gradient spans the whole width, not just the filled part, so a partly filled bar
            // shows only the start of the colour range.
            progressPaint.setShader(new LinearGradient(0, 0, w, 0, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP));
        }
        // The fill is at least h wide, so even a tiny progress draws a full circle rather than a
        // squashed pill.
        rect.set(0, 0, Math.max(end, h), h);
        canvas.drawRoundRect(rect, r, r, progressPaint);
    }
}
