/*
 * Adds a ring on top of the circular picture. The superclass first draws the clipped image, then a
 * white 2dp stroke is drawn on the same circle.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ralrarix.motorfans.common.utils.DisplayUtils;

/**
 * Circular image with a white ring around it (avatars drawn over the map).
 */
public class CircleImageViewS extends CircleImageView {

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageViewS(Context context) {
        this(context, null);
    }

    public CircleImageViewS(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.WHITE);
        // Width is converted from dp once here, and onDraw reads it back to inset the ring.
        ring.setStrokeWidth(DisplayUtils.convertDpToPx(context, 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the radius shrinks by half the width to keep the
        // whole ring inside the circle: radius 60 and a 4px stroke give 58, the ring spanning 56
        // to 60.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius() - ring.getStrokeWidth() / 2f, ring);
    }
}
