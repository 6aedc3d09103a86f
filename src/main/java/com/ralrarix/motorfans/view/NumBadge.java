/*
 * Shows a count as white text on red. The background is a single GradientDrawable that switches
 * between a rounded rectangle for numbers and an oval dot. Each update mode sets both the shape
 * and the minimum size, so the modes can be called in any order.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.ralrarix.motorfans.common.utils.DisplayUtils;

/**
 * Red count badge (e.g. the number of drafts).
 */
public class NumBadge extends TextView implements INumBadge {

    private final GradientDrawable background = new GradientDrawable();

    public NumBadge(Context context) {
        this(context, null);
    }

    public NumBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        background.setColor(0xFFFF3B30);
        setBackgroundShape(Shape.rectAngle);
        setBackground(background);
        // The 4dp padding is only on the left and right, so a longer number makes the badge wider
        // while its height follows the text.
        int pad = DisplayUtils.convertDpToPx(context, 4);
        setPadding(pad, 0, pad, 0);
    }

    /** Shows the number, or "max+" above max. */
    @Override
    public void updateWithFriendlyMode(int toChangeNum, int maxDesireNum) {
        setBackgroundShape(Shape.rectAngle);
        // Clears the 8dp minimum size that an earlier point-mode call may have set, so the badge
        // fits its text again.
        setMinWidth(0);
        setMinHeight(0);
        // For example, 120 with max 99 shows "99+", while 99 itself shows "99".
        setText(toChangeNum > maxDesireNum ? maxDesireNum + "+" : String.valueOf(toChangeNum));
    }

    @Override
    public void updateWithActualMode(int toChangeNum) {
        setBackgroundShape(Shape.rectAngle);
        setMinWidth(0);
        setMinHeight(0);
        setText(String.valueOf(toChangeNum));
    }

    /** A small dot without a number. */
    @Override
    public void updateWithPointMode() {
        setText("");
        setBackgroundShape(Shape.oval);
        // An 8dp minimum width and height, with no text, give an 8dp oval dot.
        int size = DisplayUtils.convertDpToPx(getContext(), 8);
        setMinWidth(size);
        setMinHeight(size);
    }

    @Override
    public void clear() {
        // Only the text is emptied; the shape, minimum size and red background stay as they were.
        setText("");
    }

    @Override
    public void setBackgroundShape(Shape shape) {
        if (shape == Shape.oval) {
            background.setShape(GradientDrawable.OVAL);
        } else {
            background.setShape(GradientDrawable.RECTANGLE);
            // The rectangle uses a fixed 8dp corner radius; the oval branch needs none.
            background.setCornerRadius(DisplayUtils.convertDpToPx(getContext(), 8));
        }
    }
}
