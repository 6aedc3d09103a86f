/*
 * Shrinks and shifts a header block of completion figures as the medal RecyclerView it depends on
 * scrolls up inside a CoordinatorLayout. Progress grows from 0 when the list's top is at 150dp to
 * 1 when it reaches 30dp. At or above 30dp the collapsed state is held.
 */
package com.ralrarix.motorfans.medal.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;

public class DataTextBehavior extends CoordinatorLayout.Behavior<View> {
    public DataTextBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency.getId() == R.id.recycler_medal;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        TextView view1 = child.findViewById(R.id.tv_1);
        TextView viewVal = child.findViewById(R.id.tv_complete);
        TextView view100 = child.findViewById(R.id.tv_percent);

        if (dependency.getTop() > Utility.dip2px(30)) {
            // Example: a top of 90dp gives (150-90)/120 = 0.5, so tv_1 becomes 22.5sp and
            // tv_complete 25.5sp, and the block moves 12dp right and 21.5dp up.
            float persent = ((Utility.dip2px(150) - dependency.getTop()) / Utility.dip2pxFloat(120));
            view1.setTextSize(30 - 15 * persent);  // 15 - 30
            viewVal.setTextSize(36 - 21 * persent);   // 15 - 36
            child.setTranslationX(persent * Utility.dip2pxFloat(24));
            child.setTranslationY(persent * Utility.dip2pxFloat(-43));
        } else {
            // Pins the collapsed size and offset, matching a progress of exactly 1.
            view1.setTextSize(15);
            viewVal.setTextSize(15);
            child.setTranslationX(Utility.dip2pxFloat(24));
            child.setTranslationY(Utility.dip2pxFloat(-43));
        }
        // Returning true tells the CoordinatorLayout that the child's size or position changed.
        return true;
    }
}
