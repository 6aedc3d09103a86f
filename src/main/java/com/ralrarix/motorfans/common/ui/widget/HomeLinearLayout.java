/*
 * Lets a vertical drag collapse and restore a top view by moving its top margin between 0 and a
 * negative limit taken from Utility.dip2px(48.0f), before the content view receives the drag.
 * setTopView must be called before any move event, because dispatchTouchEvent reads topView's
 * layout params and asks contentView whether it can scroll. onMove updates the last touch point
 * and the deltas. The margin changes only while contentView is at its top, and scrollState records
 * whether the top view is fully shown, partly collapsed or fully collapsed. Lifting the finger
 * while partly collapsed calls resetPage, which animates to one end and consumes touches until the
 * animation ends.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;

public class HomeLinearLayout extends LinearLayout {
    private static final String TAG = "ScrollLinearLayout";
    private View topView;
    private View contentView;
    private int topViewHeight;
    /**
     * Divisor for vertical deltas; at 1.0 the top view moves one pixel for each pixel of finger
     * travel.
     */
    private float scrollScale = 1.0f;
    /**
     * Set from animation start to animation end in resetPage; while it is set, dispatchTouchEvent
     * consumes every event.
     */
    private boolean animating = false;

    ScrollState scrollState = ScrollState.HIDE_NONE;
    /**
     * Holds the previous event's point; it is set on ACTION_DOWN and on every move, so deltas are
     * per event, not measured from the start of the gesture.
     */
    private PointF lastTouch = new PointF();
    private float deltaX;
    private float deltaY;
    private boolean verticalMove = false;

    public HomeLinearLayout(Context context) {
        super(context);
    }

    public HomeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * verticalMove compares raw distances so scrollScale does not bias the direction test; dx 3
     * and dy -10 counts as vertical, with deltaY -10 at the default scale.
     */
    public void onMove(float x, float y) {
        deltaX = x - lastTouch.x;
        deltaY = (y - lastTouch.y) / scrollScale;
        verticalMove = Math.abs(y - lastTouch.y) > Math.abs(deltaX);
        lastTouch.set(x, y);
    }

    public void setTopView(View topVew,View verticalView,int topViewHeight,View conentView){
        this.topView = topVew;
        this.contentView = conentView;
        this.topViewHeight = topViewHeight;
    }

    /**
     * True when mTarget can still scroll toward its top, meaning a downward drag should scroll it
     * instead of moving the top view. Below API 14 this is worked out by hand: a list counts as
     * scrolled if its first visible item is past position 0 or its first child sits above the top
     * padding; any other view counts as scrolled if getScrollY is above 0.
     */
    public boolean canChildScrollUp(View mTarget) {
        if (Build.VERSION.SDK_INT < 14) {

            if (mTarget instanceof AbsListView) {

                final AbsListView absListView = (AbsListView) mTarget;

                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {

                return mTarget.getScrollY() > 0;

            }
        } else {

            return mTarget.canScrollVertically(-1);

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if(animating) return true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release mid-collapse is consumed and handed to resetPage, so the child never
                // sees this UP or CANCEL.
                if(scrollState == ScrollState.HALF_HIDE){
                    resetPage();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(ev.getX(), ev.getY());

                if (verticalMove) {
                    // Negative deltaY means the finger moved up.
                    if (deltaY < 0) {
                        //手指向上滑动，
                        if(!canChildScrollUp(contentView)&&scrollState!=ScrollState.HIDE) {
                            // The cast truncates toward zero, so sub-pixel moves are dropped;
                            // deltaY -0.7 gives 0.
                            int reach = (int) deltaY;

                            LayoutParams layoutParams = (LayoutParams) topView.getLayoutParams();
                            // Example, if dip2px gives 144 so the limit is -144: margin -130 plus
                            // reach -20 is -150, which is clamped to -144 with state HIDE; margin
                            // 0 plus -30 is -30 with state HALF_HIDE.
                            if(layoutParams.topMargin>=-Utility.dip2px(getContext(),48.0f)) {
                                layoutParams.topMargin += reach;
                                if (layoutParams.topMargin <= -Utility.dip2px(getContext(),48.0f)) {
                                    layoutParams.topMargin = -Utility.dip2px(getContext(),48.0f);
                                    this.topView.requestLayout();
                                    this.scrollState = ScrollState.HIDE;
                                    Debug.i(TAG,"top up 隐藏结束");
                                } else{
                                    this.scrollState = ScrollState.HALF_HIDE;
                                    this.topView.requestLayout();
                                    Debug.i(TAG,"top up 隐藏中");
                                }
                            }else if(layoutParams.topMargin<-Utility.dip2px(getContext(),48.0f)) {
                                layoutParams.topMargin=-Utility.dip2px(getContext(),48.0f);
                                this.topView.requestLayout();
                                this.scrollState = ScrollState.HIDE;
                                Debug.i(TAG,"top up 隐藏结束");
                            }


                            // Consumed so the content does not scroll while the top view is
                            // collapsing.
                            return true;
                        }

                    } else {
                        //手指向下滑动
                        if(scrollState!=ScrollState.HIDE_NONE && !canChildScrollUp(contentView)) {
                            // Reached only when the top view is not fully shown and the content is
                            // at its top; reach is zero or positive here.
                            int reach = (int) deltaY;
                            LayoutParams layoutParams = (LayoutParams) topView.getLayoutParams();
                            Debug.i(TAG,"reach= "+reach+"  layoutParams.topMargin="+layoutParams.topMargin);
                            // Example: margin -100 plus reach 40 gives -60 with HALF_HIDE; margin
                            // -20 plus 40 gives 20, which is clamped to 0 with HIDE_NONE.
                            if (layoutParams.topMargin < 0) {
                                layoutParams.topMargin += reach;
                                this.scrollState = ScrollState.HALF_HIDE;
                                if (layoutParams.topMargin >= 0) {
                                    layoutParams.topMargin = 0;
                                    this.scrollState = ScrollState.HIDE_NONE;
                                    Debug.i(TAG,"top down 隐藏结束");
                                }else{
                                    Debug.i(TAG,"top down 隐藏中");
                                }
                                this.topView.requestLayout();
                                return true;
                            }else{
                                Debug.i(TAG,"top down 隐藏结束");
                                // The margin is already 0 or more, so the state is set to
                                // HIDE_NONE and the move falls through to the children.
                                this.scrollState = ScrollState.HIDE_NONE;
                            }
                        }

                    }
                } else {
                    // Sideways moves are swallowed mid-collapse so children do not scroll
                    // horizontally while the top view is partly hidden.
                    if(scrollState==ScrollState.HALF_HIDE)return true;
                    Debug.i(TAG,"ACTION_MOVE "+"子view处理");
                }
                break;
        }
        // Events not consumed above reach the children, including upward moves once fully
        // collapsed and any vertical move while the content can still scroll up.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 半隐藏时，按 topMargin 将顶部视图动画到 0 或折叠极限
     */
    public void resetPage() {
        // Does nothing unless partly collapsed, so a call in any other state starts no animation.
        if(this.scrollState==ScrollState.HALF_HIDE) {
            LayoutParams layoutParams = (LayoutParams) topView.getLayoutParams();
            int endValue = 0;
            int from = layoutParams.topMargin;
            // Targets the collapse limit when topMargin is past half of it, otherwise 0. A margin
            // closer to 0 than to the limit therefore snaps back to fully shown.
            int hideMargin = -Utility.dip2px(getContext(),48.0f);
            if(layoutParams.topMargin<(hideMargin/2)){
                endValue =  hideMargin;
            }
            final int to = endValue;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int update = (int) animation.getAnimatedValue();
                    LayoutParams layoutParams = (LayoutParams) topView.getLayoutParams();
                    layoutParams.topMargin=update;

                    topView.requestLayout();
                }
            });
            // Captured so the end listener knows which end was the target.
            final int endValue0 = endValue;
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // scrollState changes only when the animation ends, and animating is cleared
                    // in the same step, so touches resume with the final state.
                    scrollState = endValue0 == 0 ? ScrollState.HIDE_NONE : ScrollState.HIDE;
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Touches are consumed for these 100 ms.
            valueAnimator.setDuration(100);
            valueAnimator.start();
        }

    }


    /**
     * HIDE is fully collapsed at the limit, HALF_HIDE is anywhere between, and HIDE_NONE is fully
     * shown at margin 0.
     */
    private enum ScrollState {HIDE, HALF_HIDE, HIDE_NONE}
}
