/*
 * A map panel container that takes vertical drags for itself and passes other touches to its
 * children, all from dispatchTouchEvent. On the first move where both deltas are nonzero it locks
 * the gesture as VERTICAL or HORIZONTAL. A vertical drag moves the view's own Y, clamped between 0
 * and its height. On release it snaps to the top, to a baseline or to the bottom, and reports the
 * bottom through SlideBottomListener. downX, downY and touchState carry state between events, so
 * each gesture must begin with ACTION_DOWN to reset them.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.map.MapConst;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MapScrollViewV2 extends FrameLayout {

    /**
     * downX is fixed at the down event. downY is moved forward after each vertical slide so each
     * move applies only its increment.
     */
    private float downX;
    private float downY;
    /**
     * Holds a TouchState value. It is reset to INIT on down and stays VERTICAL or HORIZONTAL for
     * the rest of the gesture once chosen.
     */
    private int touchState;
    private SlideBottomListener slideBottomListener;

    public MapScrollViewV2(@NonNull Context context) {
        super(context);
    }

    public MapScrollViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MapScrollViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MapScrollViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts any nested scroll whose axes include vertical and refuses purely horizontal
        // ones.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stays true for events this view handles itself, such as vertical moves, so the gesture
        // stream keeps coming here.
        boolean parentDispatchState = true;
        L.d("MapScrollViewV2", "x = " + ev.getRawX() + "y= " + ev.getRawY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState = TouchState.INIT;
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int rawState = touchState;
                switch (rawState) {
                    case TouchState.INIT:
                        //一旦认定了状态,就会一直保持这个状态
                        float deltaX = ev.getRawX() - downX;
                        float deltaY = ev.getRawY() - downY;
                        // If either delta is exactly zero the gesture stays INIT and goes to the
                        // children. For example, dx=5 and dy=0 does not classify yet.
                        if (deltaX != 0 && deltaY != 0) {
                            // A tie counts as horizontal. For example, dx=4 and dy=4 locks
                            // HORIZONTAL.
                            if (Math.abs(ev.getRawX() - downX) < Math.abs(ev.getRawY() - downY)) {
                                parentDispatchState = true;
                                touchState = TouchState.VERTICAL;
                                slideBy(deltaY);//Y轴滑动由本视图自己处理
                                // The delta was already applied, so the next move measures from
                                // here.
                                downY = ev.getRawY();
                            } else {
                                touchState = TouchState.HORIZONTAL;
                                parentDispatchState = super.dispatchTouchEvent(ev);
                            }
                        } else {
                            parentDispatchState = super.dispatchTouchEvent(ev);
                        }
                        break;
                    case TouchState.VERTICAL:
                        // With downY=300 and rawY=310 the panel slides 10 px down and downY
                        // becomes 310.
                        slideBy(ev.getRawY() - downY);
                        downY = ev.getRawY();
                        break;
                    default:
                        parentDispatchState = super.dispatchTouchEvent(ev);
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                // At Y=0 nothing happens. Because slideBy clamps to the height, the else branch
                // means the panel sits exactly at the bottom, and the listener fires at once.
                if (getY() > 0) {
                    if (getY() < getHeight()) {
                        settleScroll();
                    } else {//关闭
                        if (slideBottomListener != null) {
                            slideBottomListener.onBottom();
                        }
                    }
                }
                // Children got this gesture's down event but receive no up when the drag was
                // vertical.
                if (touchState == TouchState.VERTICAL) { //由垂直移动导致的放手,不再分发给子视图

                } else {
                    parentDispatchState = super.dispatchTouchEvent(ev);
                }
                break;
            default:
                parentDispatchState = super.dispatchTouchEvent(ev);
                break;
        }
        return parentDispatchState;
    }

    public void setSlideBottomListener(SlideBottomListener slideBottomListener) {
        this.slideBottomListener = slideBottomListener;
    }

    private void slideBy(float deltaY) {
        // A zero delta returns early and leaves the position unchanged.
        if (deltaY == 0) return;
        float destY;

        float currentY = getY();
        currentY += deltaY;
        // Clamps to [0, height]. With height 800, Y 790 and delta 20, the result is 800.
        if (currentY < 0) {
            destY = 0;
        } else if (currentY > getHeight()) {
            destY = getHeight();
        } else {
            destY = currentY;
        }
        // Skips setY when the clamped value equals the current position.
        if (destY != getY()) {
            setY(destY);
        }
    }

    /**
     * 松手后吸附到顶部、基准线或关闭位置
     */
    private void settleScroll() {
        // Order matters. Positions at or above SCROLL_TOP go to 0. Positions above the baseline
        // snap to it. A position exactly on the baseline gets no animation.
        if (getY() <= MapConst.SCROLL_TOP) {
            animate()
                    .y(0)
                    .setDuration(250L);
        } else {
            int baseLine = getHeight() - MapConst.SCROLL_BASE;
            if (getY() < baseLine) {
                animate()
                        .y(baseLine)
                        .setDuration(250L);
            } else if (getY() > baseLine) {
                // Below the baseline but above closeLine the panel returns to the baseline. At or
                // past closeLine it closes with a shorter 100 ms animation.
                int closeLine = getHeight() - MapConst.SCROLL_CLOSE;
                if (getY() < closeLine) {
                    animate()
                            .y(baseLine)
                            .setDuration(250L);

                } else {
                    animate()
                            .y(getHeight())
                            .setDuration(100L);

                    // onBottom runs right after the close animation is started, without waiting
                    // for it to finish.
                    if (slideBottomListener != null) {
                        slideBottomListener.onBottom();
                    }
                }
            }
        }
    }


    /**
     * Called when the panel is released at the bottom or snaps closed from past closeLine.
     */
    public interface SlideBottomListener {
        void onBottom();
    }

    /**
     * Limits touchState to these ints. The annotation is kept only in source.
     */
    @IntDef(value = {
            TouchState.INIT,
            TouchState.VERTICAL,
            TouchState.HORIZONTAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TouchState {
        int INIT = 0;
        int VERTICAL = 1;
        int HORIZONTAL = 2;
    }
}
