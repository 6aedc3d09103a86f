// Replacement for AdvancedPagerSlidingTabStrip: the PagerSlidingTabStrip replacement plus a red dot that can be shown beside a tab's title.
package com.lhh.apst.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

public class AdvancedPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public AdvancedPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showDot(int index) {
        TextView tab = tab(index);
        if (tab != null) {
            int size = Math.round(6 * getResources().getDisplayMetrics().density);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            dot.setSize(size, size);
            tab.setCompoundDrawablePadding(size / 2);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
        }
    }

    public void hideDot(int index) {
        TextView tab = tab(index);
        if (tab != null) {
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private TextView tab(int index) {
        View tab = tabsContainer.getChildAt(index);
        return tab instanceof TextView ? (TextView) tab : null;
    }
}
