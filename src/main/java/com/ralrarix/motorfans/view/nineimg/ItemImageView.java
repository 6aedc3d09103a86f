/*
 * A clickable image view that lays a translucent dark layer over its picture while it is pressed,
 * and redraws whenever its pressed state changes.
 */
package com.ralrarix.motorfans.view.nineimg;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

/**
 * One picture of a {@link NineImageSetView}; darkened while pressed.
 */
public class ItemImageView extends ImageView {

    public ItemImageView(Context context) {
        super(context);
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) canvas.drawColor(0x33000000);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Without this redraw the dark layer would only appear or vanish when something else
        // happened to redraw the view.
        invalidate();
    }
}
