package com.ralrarix.mtvideo.external;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.ralrarix.mtvideo.R;

/**
 * A seek bar standing on end. Inside a VerticalSeekBarWrapper the wrapper lays it out and turns
 * it by getRotationAngle() (90 or 270, attribute seekBarRotation); elsewhere it stays horizontal.
 */
public class VerticalSeekBar extends AppCompatSeekBar {
    private int rotationAngle = 90;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar);
        rotationAngle = a.getInt(R.styleable.VerticalSeekBar_seekBarRotation, 90);
        a.recycle();
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    /**
     * True when the wrapper turns this view, which then takes touches as a plain seek bar.
     */
    public boolean useViewRotation() {
        return getParent() instanceof VerticalSeekBarWrapper;
    }
}
