/*
 * Lets the user drag a child straight down through a ViewDragHelper and reports start, progress as
 * a fraction of the layout height, cancel and completion to a Callback. All touch events pass
 * through the helper for both interception and handling. On a short release, the helper animates
 * the child back to the top, and computeScroll drives each frame of that animation.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Layout whose content can be dragged downward to close it. Released past a quarter of its
 * height (or flung down) the pull completes; otherwise the content springs back.
 */
public class PullBackLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private Callback callback;

    public PullBackLayout(Context context) {
        this(context, null);
    }

    public PullBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1/8 multiplies the helper's touch slop by eight, so the finger must
        // move further before a drag is captured.
        dragHelper = ViewDragHelper.create(this, 1f / 8f, new DragCallback());
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returns true so the layout keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation started in onViewReleased and posts another frame until
        // the child comes to rest.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child may be captured, wherever the drag starts.
            return true;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero vertical range lets the helper start a drag even when the touch began on
            // a clickable child.
            return getHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The top edge never goes above 0, so the content only moves downward; horizontal
            // movement is pinned at 0 below.
            return Math.max(0, top);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (callback != null) callback.onPullStart();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // For example, top 300 with height 1200 reports 0.25. The height check avoids dividing
            // by zero before layout.
            if (callback != null && getHeight() > 0) callback.onPull((float) top / getHeight());
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A downward fling lowers the threshold. With height 1200, a fling completes beyond
            // 200 pixels, while a slow release needs more than 300.
            int slop = yvel > dragHelper.getMinVelocity() ? getHeight() / 6 : getHeight() / 4;
            if (releasedChild.getTop() > slop) {
                // On completion the child stays where it was released; closing is left to the
                // callback.
                if (callback != null) callback.onPullComplete();
            } else {
                if (callback != null) callback.onPullCancel();
                // Animates the child back to the top; invalidate starts the computeScroll loop
                // that runs the animation.
                dragHelper.settleCapturedViewAt(0, 0);
                invalidate();
            }
        }
    }

    public interface Callback {
        void onPullStart();

        void onPull(float progress);

        void onPullCancel();

        void onPullComplete();
    }
}
