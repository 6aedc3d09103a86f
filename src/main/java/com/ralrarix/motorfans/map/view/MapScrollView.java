/*
 * A frame the user drags vertically by moving its own Y offset, clamped between 0 and its height,
 * while other gestures reach its children. dispatchTouchEvent classifies each gesture on its first
 * move with both deltas nonzero, then feeds vertical deltas to dragBy. On release, settle snaps
 * the view to the top, a base position or fully down. The SlideBottomListener hears when the view
 * ends at the bottom.
 */
package com.ralrarix.motorfans.map.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.map.MapConst;

public class MapScrollView extends FrameLayout {

    /**
     * downY advances after each drag step, so each move applies only its own delta; raw
     * coordinates stay fixed while setY shifts the view.
     */
    private float downX;
    private float downY;

    //0 初始未知 1 竖向滑动 2 不是竖向滑动
    private int touchState;

    public interface SlideBottomListener {
        void onBottom();
    }


    private SlideBottomListener slideBottomListener;

    public MapScrollView(@NonNull Context context) {
        super(context);
    }

    public MapScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MapScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return 0 != (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        L.d("MapScrollView", "x = " + ev.getRawX() + "y= " + ev.getRawY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                touchState = 0;
                break;
            case MotionEvent.ACTION_UP:
                touchState = 0;
                // A release partway down (0 < y < height) snaps via settle; at or past the height
                // the listener is told directly, and at 0 nothing happens.
                if (getY() > 0 && getY() < getHeight()) {
                    settle();
                } else if (getY() > 0 && getY() >= getHeight()) {
                    if (slideBottomListener != null) {
                        slideBottomListener.onBottom();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                switch (touchState) {
                    case 0:
                        float diffX = ev.getRawX() - downX;
                        float diffY = ev.getRawY() - downY;
                        // A move with no change on either axis leaves the gesture undecided and
                        // passes through, waiting for a later event.
                        if (diffX == 0 || diffY == 0) {
                            return super.dispatchTouchEvent(ev);
                        }
                        // Vertical wins only when |dx| < |dy|: dx 3, dy 10 drags by 10 and
                        // consumes the event, so children never see it; ties go to state 2.
                        if (Math.abs(ev.getRawX() - downX) < Math.abs(ev.getRawY() - downY)) {
                            touchState = 1;
                            dragBy(diffY);
                            downY = ev.getRawY();
                            return true;
                        } else {
                            touchState = 2;
                        }
                        break;
                    case 1:
                        // Once vertical, every move until release is dragged and consumed.
                        dragBy(ev.getRawY() - downY);
                        downY = ev.getRawY();
                        return true;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 滑到底部后回调
     */
    public void setSlideBottomListener(SlideBottomListener slideBottomListener) {
        this.slideBottomListener = slideBottomListener;
    }


    /**
     * Clamps to [0, height]: with height 1000 and y 950, a delta of 80 gives 1000, not 1030.
     */
    private void dragBy(float diffY) {
        if (diffY != 0) {
            float targetY = 0;
            if (getY() + diffY < 0) {
                targetY = 0;
            } else if (getY() + diffY > getHeight()) {
                targetY = getHeight();
            } else {
                targetY = getY() + diffY;
            }
            if (targetY != getY()) {
                setY(targetY);
            }
        }
    }

    private void settle() {
        // Y up to SCROLL_TOP goes to 0, below base goes to base, between base and close returns to
        // base, and at or past close slides fully down; a Y exactly at base stays put.
        int base = getHeight() - MapConst.SCROLL_BASE;
        int close = getHeight() - MapConst.SCROLL_CLOSE;
        if (getY() <= MapConst.SCROLL_TOP) {
            animate().y(0).setDuration(250);
        } else if (getY() < base) {
            animate().y(base).setDuration(250);
        } else if (getY() > base) {
            if (getY() < close) {
                animate().y(base).setDuration(250);
            } else {
                // The listener fires at once, not when this 100 ms slide ends.
                animate().y(getHeight()).setDuration(100);
                if (slideBottomListener != null) {
                    slideBottomListener.onBottom();
                }
            }
        }
    }

}
