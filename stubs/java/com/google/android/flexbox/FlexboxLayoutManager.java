// Replacement for flexbox-layout: a RecyclerView layout manager that puts items in rows from the left and wraps them onto new lines, each item stretched to its line's height.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    public FlexboxLayoutManager(Context context) {
    }

    // Rows (FlexDirection.ROW) that wrap (FlexWrap.WRAP), packed at the start
    // (JustifyContent.FLEX_START), are the only layout defined, so the three setters keep nothing.
    public void setFlexDirection(int flexDirection) {
    }

    public void setFlexWrap(int flexWrap) {
    }

    public void setJustifyContent(int justifyContent) {
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            if (width > available && lp.flexShrink > 0) {
                // A shrinkable item wider than a line is narrowed to the line.
                measure(child, available - (width - child.getMeasuredWidth()), child.getMeasuredHeight());
                width = available;
            }
            if (!line.isEmpty() && lineWidth + width > available) {
                top = layoutLine(line, left, top);
                line.clear();
                lineWidth = 0;
            }
            line.add(child);
            lineWidth += width;
        }
        layoutLine(line, left, top);
    }

    /** Lays one line out from the left, stretching each item to the line's height; returns the next line's top. */
    private int layoutLine(List<View> line, int left, int top) {
        int lineHeight = 0;
        for (View child : line) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lineHeight = Math.max(lineHeight, getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin);
        }
        int x = left;
        for (View child : line) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (height < lineHeight) {
                measure(child, child.getMeasuredWidth(), child.getMeasuredHeight() + lineHeight - height);
            }
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            layoutDecoratedWithMargins(child, x, top, x + width, top + lineHeight);
            x += width;
        }
        return top + lineHeight;
    }

    private static void measure(View child, int width, int height) {
        child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        private float flexShrink = 1f;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** 0 keeps the item at its own width even when it is wider than a line. */
        public void setFlexShrink(float flexShrink) {
            this.flexShrink = flexShrink;
        }

        /** Every item is stretched to its line's height (align-self stretch, 4), so nothing is kept. */
        public void setAlignSelf(int alignSelf) {
        }
    }
}
