/*
 * Lets a vertical drag collapse or expand a top view by animating its top margin, handling touches
 * before they reach the children. dispatchTouchEvent records the down point, and on each move
 * onMove computes the offsets. When a move is mostly vertical, at least 20 px, and the content
 * view is at its top, startAnim runs and that move is consumed. The animating flag and hideState
 * are both written by the animator listener and gate later touches: while animating, every event
 * is swallowed. A band at the top of the layout, whose height depends on hideState, bypasses this
 * logic. setTopView must be called before vertical moves arrive, because the content and top views
 * are dereferenced.
 */
package com.ralrarix.motorfans.home;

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

public class ScrollLinearLayout2 extends LinearLayout {
    private static final String TAG = "ScrollLinearLayout";

    private float deltaX;
    private float deltaY;
    /**
     * Divides the vertical offset in onMove; at 1 the raw distance is used, while a value of 2
     * would need a 40 px drag to reach the 20 px threshold.
     */
    private float dragRatio = 1f;
    private View topView;
    private View contentView;
    private int topViewHeight;

    private boolean isVerticalMove;

    private int invalidTouchPosition;//未隐藏时，此高度以上的触摸不参与顶部收起/展开处理
    private int invalidTouchPositionWhenHide;//完全隐藏时，此高度以上的触摸不参与顶部收起/展开处理

    //动画执行时屏蔽所有触摸事件
    private boolean animating = false;

    private enum HideState {
        HIDE,
        HALF_HIDE,
        HIDE_NONE
    }

    /**
     * Written only in onAnimationEnd: HIDE after a close animation, HIDE_NONE after an open one.
     * In HALF_HIDE neither touch band in dispatchTouchEvent applies.
     */
    HideState hideState = HideState.HIDE_NONE;

    /**
     * Reused for every gesture; it is set on ACTION_DOWN and read by onMove, so offsets are always
     * measured from the last recorded down point.
     */
    private PointF downPoint = new PointF();


    public ScrollLinearLayout2(Context context) {
        super(context);
    }

    public ScrollLinearLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollLinearLayout2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void onMove(float x, float y) {
        // Offsets grow through the gesture because they are not measured from the previous move.
        // Example: down at (100, 500), then a move to (110, 470), gives deltaX 10 and deltaY -30,
        // and counts as vertical because 30 > 10.
        deltaX = x - downPoint.x;
        deltaY = (y - downPoint.y) / dragRatio;

        // Uses the raw vertical distance, so dragRatio does not affect the direction test.
        isVerticalMove = Math.abs(y - downPoint.y) > Math.abs(deltaX);
    }

    /**
     * Sets only the views and the target margin; the touch bands keep their previous values, which
     * start at 0, so no part of the layout is excluded.
     */
    public void setTopView(View topVew, int topViewHeight, View conentView) {
        this.topView = topVew;
        this.contentView = conentView;
        this.topViewHeight=topViewHeight;
    }

    public void setTopView(View topVew, int topViewHeight, View conentView, int invalideTouchPosition, int invalideTouchPositionWhenHide) {
        this.topView = topVew;
        this.contentView = conentView;
        this.topViewHeight = topViewHeight;
        this.invalidTouchPosition = invalideTouchPosition;
        this.invalidTouchPositionWhenHide = invalideTouchPositionWhenHide;
    }

    /**
     * Reports whether the view can still scroll toward its top; true means a drag should scroll
     * the content rather than move the top view.
     */
    public boolean canChildScrollUp(View mTarget) {
        boolean uuPull;
        // canScrollVertically was added in API 14. Below that, an AbsListView counts as scrolled
        // when its first visible item is past position 0 or its first child's top sits above the
        // top padding, and any other view counts as scrolled when its scrollY is positive.
        if (Build.VERSION.SDK_INT < 14) {
            if (mTarget instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mTarget;
                uuPull = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                uuPull = mTarget.getScrollY() > 0;
            }
        } else {
            uuPull = mTarget.canScrollVertically(-1);
        }
        return uuPull;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallowing the event keeps the children from reacting while the top margin changes.
        if (animating) {
            return true;
        }
        // Touches above the band for the current state go straight to the children without
        // collapse handling, and the down point is not updated for them.
        if(hideState==HideState.HIDE){
            if(ev.getY()<invalidTouchPositionWhenHide) {
                return super.dispatchTouchEvent(ev);
            }
        }else if( hideState==HideState.HIDE_NONE){
            if(ev.getY()<invalidTouchPosition) {
                return super.dispatchTouchEvent(ev);
            }
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(ev.getX(), ev.getY());
                //滚动子view 并不处理事件时，滑动是整个toolbar 隐藏和显示
                if (isVerticalMove) {
                    if (deltaY < 0) {//上 toolbar 滚动到屏幕外 进行隐藏
                        boolean itemViewCanScrollVertically = canChildScrollUp(contentView);
                        if (!itemViewCanScrollVertically && hideState != HideState.HIDE) {
                            // The threshold applies to deltaY after dragRatio. A 19 px upward drag
                            // only logs, and the event still reaches the children; at 20 px or
                            // more the close starts and true is returned, so the children do not
                            // see this move.
                            if (Math.abs(deltaY) >= 20) {
                                startAnim(true);

                                Debug.i(TAG, "顶部推上去");
                                return true;
                            } else {
                                Debug.i(TAG, "顶部推上去 < 20");
                            }
                        }
                    } else if (deltaY > 0) {//下 toolbar 滚动到可视范围 进行显示处理
                        // Expands only when the view is not already fully shown and the content is
                        // scrolled to its top, so pulling down inside scrolled content scrolls the
                        // content first.
                        if (hideState != HideState.HIDE_NONE && !canChildScrollUp(contentView)) {
                            if (Math.abs(deltaY) >= 20) {
                                startAnim(false);
                                Debug.i(TAG, "顶部拉下来");
                                return true;
                            } else {
                                Debug.i(TAG, "顶部拉下来 < 20");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * toolbar 显示 隐藏动画
     *
     * @param close 为 true 时隐藏顶部视图，否则显示
     */
    public void startAnim(final boolean close) {
        if (!animating) {
            // The cast requires topView's layout params to be LinearLayout params. Starting from
            // the current margin lets an animation begin from wherever the margin sits.
            int start = ((LayoutParams) topView.getLayoutParams()).topMargin;
            // The target margin is taken from topViewHeight as given, and 0 is the fully shown
            // position.
            int end = close ? topViewHeight : 0;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
            final long startTime = System.currentTimeMillis();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                    ((LayoutParams) topView.getLayoutParams()).topMargin = value;
                    topView.requestLayout();
                    if (animalLaunchListener != null) {
                        // Twice the elapsed time above 300 means more than 150 ms, half the
                        // duration. For example, at 160 ms, 320 > 300, so the listener gets the
                        // close flag, and it gets it again on every later frame.
                        if ((System.currentTimeMillis() - startTime) * 2 > 300) {
                            animalLaunchListener.animLaunch(close);
                        }
                    }
                }
            }
            );
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The flag is raised by the listener rather than before start(), so the guard
                    // above depends on an earlier animation having reached onAnimationStart.
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // hideState changes only when the animation finishes, so while it runs the
                    // touch bands still follow the old state.
                    hideState = close ? HideState.HIDE : HideState.HIDE_NONE;
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            // Matches the 300 used in the half-way test of the update listener.
            valueAnimator.setDuration(300);
            valueAnimator.start();
        }
    }

    AnimalLaunchListener animalLaunchListener;

    public void setAnimalLaunchListener(AnimalLaunchListener animalLaunchListener) {
        this.animalLaunchListener = animalLaunchListener;
    }

    /**
     * Receives the close flag from startAnim, which is true while hiding.
     */
    public interface AnimalLaunchListener {
        void animLaunch(boolean isShow);
    }
}
