/*
 * Provides a CardView whose height is driven from outside through the HeightControl methods and
 * that tracks a collapsed flag. asNormal and asCollapsed set the flag, apply the height through
 * updateHeight, and then report the state change to the single optional listener. updateHeight
 * writes the height into the current layout params and reports it, but only when the height is not
 * below collapseThreshold.
 */
package com.ralrarix.motorfans.view.sticky;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Desc: A CardView whose height can be changed between a normal and a collapsed state
 */
public class StickyTopLayout extends CardView implements HeightControl {

    /**
     * Minimum height updateHeight will apply; with the default of 0, any non-negative height is
     * accepted.
     */
    private int collapseThreshold = 0;

    private boolean collapsed = false;

    private OnStateChangedListener listener;

    public int getCollapseThreshold() {
        return collapseThreshold;
    }

    public void setCollapseThreshold(int collapseThreshold) {
        this.collapseThreshold = collapseThreshold;
    }

    public interface OnStateChangedListener{

        /**
         * The collapsed state has changed
         *
         * @param collapsed true if collapsed
         */
        void onStateChanged(boolean collapsed);

        /**
         * The container view 's height has changed
         *
         * @param height current height
         */
        void onHeightChanged(int height);
    }

    public StickyTopLayout(@NonNull Context context) {
        super(context);
    }

    public StickyTopLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyTopLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
    }

    @Override
    public void updateHeight(int height) {
        // Heights below the threshold are dropped without any listener call; with a threshold of
        // 100, updateHeight(80) leaves the size unchanged.
        if (height >= collapseThreshold) {
            // The view must already have layout params, which normally means it has been added to
            // a parent; otherwise params is null here.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = height;
            setLayoutParams(params);
            if (null != listener) {
                listener.onHeightChanged(height);
            }
        }
    }

    @Override
    public void asNormal(int height) {
        collapsed = false;
        // The flag changes and onStateChanged fires even when updateHeight rejects the height, so
        // state and size can disagree.
        updateHeight(height);
        if (null != listener) {
            listener.onStateChanged(collapsed);
        }
    }

    @Override
    public void asCollapsed(int height) {
        collapsed = true;
        updateHeight(height);
        if (null != listener) {
            listener.onStateChanged(collapsed);
        }
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.listener = onStateChangedListener;
    }
}
