/*
 * Converts dp and sp to pixels with the current display metrics, reads the system status bar
 * height, and changes the alpha of a whole window or of a view's background colour. The methods
 * keep no state and do not depend on each other.
 */
package com.ralrarix.motorfans.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Size conversions and small window/view appearance helpers.
 */
public class DisplayUtils {

    public static int convertDpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 2.75 is 13.75 +
        // 0.5 = 14.25, giving 14.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform has no status_bar_height dimen, the lookup yields id 0 and the method
        // returns 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Dims (alpha below 1) or restores the whole window. */
    public static void setWindowAlpha(Window window, float alpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /** Sets the view's background to the colour resource with the given alpha (0..1). */
    public static void setAlphaAndColor(View view, int colorRes, float alpha) {
        int color = view.getResources().getColor(colorRes);
        // Alpha is clamped to 0..1 and then scaled to 0..255: 0.5 gives round(127.5) = 128, and
        // 1.4 clamps to 255.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        view.setBackgroundColor(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
