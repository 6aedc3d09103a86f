/*
 * Shows or hides one dot view inside a FrameLayout, either at once or by sliding it in or out with
 * a YoYo animation. spotlight and shutdown set the visibility and the spotlighted flag directly.
 * The in-methods call spotlight before animating, while the out-methods leave the dot lit and call
 * shutdown only when the slide ends or is cancelled. Only the latest animation is kept, so
 * spotlight can stop it before showing the dot.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.viewext;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ralrarix.motorfans.R;
import com.nineoldandroids.animation.Animator;

public class Indicator extends FrameLayout {

    /**
     * Milliseconds, passed unchanged to all four slide animations.
     */
    private long duration = 200;
    private View indicatorView;
    private View dotView;
    private YoYo.YoYoString animation;
    /**
     * True from spotlight until shutdown, including while a slide-out is still running;
     * IndicatorGroup reads it through isSpotlighted.
     */
    boolean spotlighted = false;

    public Indicator(@NonNull Context context) {
        super(context);
        initViews();
    }

    public Indicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public Indicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With this as the root, the layout is attached to the Indicator and the root itself is
        // returned, so indicatorView is this view and the dot lookup searches the new children.
        indicatorView = inflate(getContext(), R.layout.indicator_item_dot, this);
        dotView = indicatorView.findViewById(R.id.indicator_dot_orange);
    }

    public void inFromLeft() {
        spotlight();
        animation = YoYo.with(Techniques.SlideInLeft)
                .duration(duration)
                .playOn(dotView);
    }

    public void inFromRight() {
        spotlight();
        animation = YoYo.with(Techniques.SlideInRight)
                .duration(duration)
                .playOn(dotView);
    }

    public void outToLeft() {
        animation = YoYo.with(Techniques.SlideOutLeft)
                .duration(duration)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Ending and cancelling both call shutdown, so the flag only turns false
                        // once the slide has stopped.
                        shutdown();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        shutdown();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(dotView);
    }

    public void outToRight() {
        animation = YoYo.with(Techniques.SlideOutRight)
                .duration(duration)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        shutdown();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        shutdown();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(dotView);
    }

    public void spotlight() {
        // Stopping comes before the visibility and flag updates. If the stop fires a slide-out's
        // cancel callback, its shutdown runs first, so the dot still ends up visible.
        if (animation != null)
            animation.stop(true);

        dotView.setVisibility(VISIBLE);
        spotlighted = true;
    }

    public void shutdown() {
        // INVISIBLE rather than GONE keeps the dot's space, so the Indicator keeps its size while
        // dark.
        dotView.setVisibility(INVISIBLE);
        spotlighted = false;
    }

    public boolean isSpotlighted() {
        return spotlighted;
    }
}
