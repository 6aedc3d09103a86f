package com.ralrarix.motorfans.common.utils;

import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * Small view animations.
 */
public class ViewUtils {

    /** Pops the like icon: grows to 1.3x and back. */
    public static void startLikeViewAnim(View view) {
        ScaleAnimation anim = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(150);
        anim.setRepeatCount(1);
        anim.setRepeatMode(ScaleAnimation.REVERSE);
        view.startAnimation(anim);
    }
}
