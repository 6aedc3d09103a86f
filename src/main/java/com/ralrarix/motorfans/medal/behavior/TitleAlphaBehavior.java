/*
 * Fades a title view in as the medal RecyclerView scrolls up. It uses the same 150dp-to-30dp range
 * as the data text behavior. Alpha follows the progress and stays at 1 once the list's top is at
 * or above 30dp.
 */
package com.ralrarix.motorfans.medal.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;

public class TitleAlphaBehavior extends CoordinatorLayout.Behavior<View> {
    public TitleAlphaBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency.getId() == R.id.recycler_medal;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency.getTop() > Utility.dip2px(30)) {
            // Example: a list top of 120dp gives (150-120)/120 = 0.25 alpha; at 30dp it reaches 1.
            float persent = ((Utility.dip2px(150) - dependency.getTop()) / Utility.dip2pxFloat(120));
            child.setAlpha(persent);
        } else {
            child.setAlpha(1);
        }
        return true;
    }
}
