package com.ralrarix.motorfans.view.nestedscroll;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a panel that scrolls away when the content below is
 * scrolled up, and comes back when the content, back at its top, is pulled down. The last child
 * is measured to the layout's full height so it fills the space once the panel is gone.
 */
public class NestedScrollLayout extends LinearLayout implements NestedScrollingParent {

    public enum PanelState {EXPANDED, DRAGGING, COLLAPSED}

    private PanelListener listener;
    private PanelState state = PanelState.EXPANDED;
    private boolean contentAtTop = true;

    public NestedScrollLayout(Context context) {
        this(context, null);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public NestedScrollLayout listener(PanelListener listener) {
        this.listener = listener;
        return this;
    }

    /** Whether the content is at its top, so a pull down may bring the panel back. */
    public void setTouchMode(boolean contentAtTop) {
        this.contentAtTop = contentAtTop;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1) {
            View content = getChildAt(getChildCount() - 1);
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            int total = 0;
            for (int i = 0; i < getChildCount(); i++) total += getChildAt(i).getMeasuredHeight();
            setMeasuredDimension(getMeasuredWidth(), Math.max(getMeasuredHeight(), total - maxScroll()));
        }
    }

    private int maxScroll() {
        return getChildCount() > 1 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int max = maxScroll();
        boolean hide = dy > 0 && getScrollY() < max;
        boolean show = dy < 0 && getScrollY() > 0 && contentAtTop && !target.canScrollVertically(-1);
        if (hide || show) {
            int to = Math.max(0, Math.min(max, getScrollY() + dy));
            consumed[1] = to - getScrollY();
            scrollTo(0, to);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int max = maxScroll();
        PanelState newState = t <= 0 ? PanelState.EXPANDED : t >= max ? PanelState.COLLAPSED : PanelState.DRAGGING;
        if (listener != null && max > 0) listener.onPanelSlide((float) t / max);
        if (newState != state) {
            state = newState;
            if (listener != null) listener.onPanelStateChanged(newState);
        }
    }

    public interface PanelListener {
        /** 0 with the panel fully shown, 1 with it scrolled away. */
        void onPanelSlide(float offset);

        void onPanelStateChanged(PanelState state);
    }

    public static class SimplePanelListener implements PanelListener {
        @Override
        public void onPanelSlide(float offset) {
        }

        @Override
        public void onPanelStateChanged(PanelState state) {
        }
    }
}
