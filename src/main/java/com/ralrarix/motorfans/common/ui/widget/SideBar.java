/*
 * Splits the view's height into equal cells, one per letter set by SetAz, draws each letter
 * centred in its cell, and maps a touch's Y to a cell index. The listener hears a letter only when
 * the touched cell changes. The highlight clears when the finger lifts or the gesture is
 * cancelled.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralrarix.motorfans.common.utils.DisplayUtils;

/**
 * Vertical index of section letters; touching or sliding over a letter reports it.
 */
public class SideBar extends View {

    private String[] letters = new String[0];
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(DisplayUtils.sp2px(context, 11));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the letters shown, top to bottom. */
    public void SetAz(String[] az) {
        // A null array becomes empty, so onDraw draws nothing and onTouchEvent declines touches.
        // The highlight resets because an old index may not fit the new letters.
        letters = az == null ? new String[0] : az;
        chosen = -1;
        requestLayout();
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) return;
        // Float division shares the height evenly: 440px and 22 letters give 20px cells.
        float cell = (float) getHeight() / letters.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.length; i++) {
            // The touched letter gets its own colour; chosen is -1 while nothing is touched, so
            // all letters are gray.
            paint.setColor(i == chosen ? 0xFFFF8400 : Color.GRAY);
            // ascent is negative and descent positive, so subtracting their mean from the cell
            // centre puts the glyphs' middle on that centre. Ascent -10 and descent 3 place the
            // baseline 3.5 below the centre.
            float baseline = cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(letters[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no letters lets the touch go to views below.
        if (letters.length == 0) return false;
        // Y over height times the count: y 105 in 440px with 22 letters gives cell 5. A finger
        // slid below the view gives an index past the end, which the range check drops. Slightly
        // above the top truncates toward zero and still gives 0.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                invalidate();
                break;
            default:
                // Fires once per cell entered, not on every move inside a cell; ACTION_DOWN also
                // lands here.
                if (index != chosen && index >= 0 && index < letters.length) {
                    chosen = index;
                    if (listener != null) listener.onTouchingLetterChanged(letters[index]);
                    invalidate();
                }
                break;
        }
        // Consumes the whole gesture so the moves and the up keep coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
