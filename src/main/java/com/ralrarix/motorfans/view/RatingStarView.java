/*
 * Draws five stars in a row, each first in grey and then in orange, clipped to a fraction of its
 * width so the orange covers the score. Each star is a square as tall as the view. The stars are
 * spread so the first touches the left edge and the last the right edge, and one Path is rebuilt
 * for each star.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars filled in proportion to a score out of five (e.g. 3.5 fills three and a half).
 */
public class RatingStarView extends View {

    private static final int STARS = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private double score;

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(0xFF555555);
        fillPaint.setColor(0xFFFF8400);
    }

    public void setScore(double score) {
        // The score is clamped to 0..5, so onDraw never fills beyond the last star or below zero.
        this.score = Math.max(0, Math.min(STARS, score));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // When the height is unbounded, the view is 16dp tall.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) h = (int) (16 * getResources().getDisplayMetrics().density);
        // Unless the width is exact, it is five stars plus four gaps of a quarter star each.
        // Height 40 gives 200 + 40 = 240.
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : h * STARS + h / 4 * (STARS - 1);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        // Spaces the left edges of the stars evenly. Width 240 and height 40 give a step of 50, so
        // the stars start at 0, 50, 100, 150 and 200, with 10-pixel gaps between them.
        float step = STARS > 1 ? (getWidth() - size) / (STARS - 1) : 0;
        for (int i = 0; i < STARS; i++) {
            float left = i * step;
            buildStar(left, size);
            canvas.drawPath(star, emptyPaint);
            // With score 3.5, stars 0 to 2 get 1, star 3 gets 0.5 (its left half turns orange),
            // and star 4 gets -0.5 and stays grey.
            double fill = Math.min(1, score - i);
            if (fill > 0) {
                int save = canvas.save();
                canvas.clipRect(left, 0, (float) (left + size * fill), size);
                canvas.drawPath(star, fillPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    private void buildStar(float left, float size) {
        star.reset();
        float cx = left + size / 2, cy = size / 2, outer = size / 2, inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points, 36 degrees apart, starting straight up. They alternate between an outer
            // tip and an inner notch at 0.4 of the outer radius.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle)), y = (float) (cy + r * Math.sin(angle));
            if (k == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }
}
