/*
 * Fills the top half of the view as a rectangle and closes it at the bottom with a curve running
 * from the midpoint of the right side back to the midpoint of the left side. The colour comes from
 * setBgColor.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A block whose bottom edge bows downward, filled with one colour (sign-in card header).
 */
public class ArcView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setBgColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h / 2f);
        // The control point sits at 1.5 times the height, which puts the curve's lowest point
        // exactly on the bottom edge. With height 100, both ends are at 50, the control point at
        // 150 and the middle of the curve at 100.
        path.quadTo(w / 2f, h * 1.5f, 0, h / 2f);
        path.close();
        canvas.drawPath(path, paint);
    }
}
