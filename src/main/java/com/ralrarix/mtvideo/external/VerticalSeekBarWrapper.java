/*
 * Sizes and places a VerticalSeekBar held as its first child so that it runs vertically. When the
 * child's useViewRotation returns true, measuring swaps width and height. After a size change that
 * child is laid along the wrapper's height, turned 90 or 270 degrees by view properties and
 * shifted back inside. Otherwise it gets the full inner height and is centered by a left margin.
 */
package com.ralrarix.mtvideo.external;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VerticalSeekBarWrapper extends FrameLayout {

    public VerticalSeekBarWrapper(Context context) {
        this(context, null, 0);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (isChildVertical()) {
            layoutChildRotated(w, h, oldw, oldh);
        } else {
            layoutChildUnrotated(w, h, oldw, oldh);
        }
    }

    private void layoutChildUnrotated(int w, int h, int oldw, int oldh) {
        final VerticalSeekBar child = getChildSeekBar();
        if (child != null) {
            final int parentLeft = getPaddingLeft();
            // parentRight and parentBottom hold sums of opposite paddings, not edge positions, so
            // w minus parentRight is the inner width.
            final int parentRight = getPaddingRight() + parentLeft;
            final int parentTop = getPaddingTop();
            final int parentBottom = getPaddingBottom() + parentTop;

            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = Math.max(0, h - parentBottom);
            child.setLayoutParams(lp);

            // The unconstrained measure gives the child's natural width, used only for centering
            // below.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            final int collapsedWidth = child.getMeasuredWidth();

            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - parentRight), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(Math.max(0, h - parentBottom), MeasureSpec.EXACTLY));

            lp.gravity = Gravity.TOP | Gravity.LEFT;
            // Centers the child horizontally: an inner width of 100 and a natural width of 40 give
            // a margin of (100 - 40) / 2 = 30.
            lp.leftMargin = (Math.max(0, w - parentRight) - collapsedWidth) / 2;

            child.setLayoutParams(lp);
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void layoutChildRotated(int w, int h, int oldw, int oldh) {
        final VerticalSeekBar child = getChildSeekBar();
        if (child != null) {
            final int parentWidth = getPaddingLeft() + getPaddingRight();

            // Specs are passed swapped, so the inner height becomes the child's exact width and
            // the inner width caps its height, because the child is later turned a quarter turn.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, h - (getPaddingTop() + getPaddingBottom())), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, w - parentWidth), MeasureSpec.AT_MOST));
        }

        applyRotation(w, h);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final VerticalSeekBar child = getChildSeekBar();
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int maxWidth = 0;
        int maxHeight = 0;

        // Custom measuring runs only when the parent does not fix the width; an exact width falls
        // back to FrameLayout measuring.
        if (child != null && widthMode != MeasureSpec.EXACTLY) {
            final int parentWidth = getPaddingLeft() + getPaddingRight();
            final int parentHeight = getPaddingTop() + getPaddingBottom();

            final int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - parentWidth), widthMode);
            final int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - parentHeight), heightMode);

            if (isChildVertical()) {
                // The height spec goes to the child's width and the sizes are swapped back, so a
                // child measuring 300 by 20 makes the wrapper 20 wide and 300 tall before padding.
                child.measure(childHeightSpec, childWidthSpec);
                maxWidth = child.getMeasuredHeight();
                maxHeight = child.getMeasuredWidth();
            } else {
                child.measure(childWidthSpec, childHeightSpec);
                maxWidth = child.getMeasuredWidth();
                maxHeight = child.getMeasuredHeight();
            }

            maxWidth += parentWidth;
            maxHeight += parentHeight;
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        setMeasuredDimension(ViewCompat.resolveSizeAndState(maxWidth, widthMeasureSpec, 0),
                ViewCompat.resolveSizeAndState(maxHeight, heightMeasureSpec, 0));
    }

    /**
     * Reapplies rotation and placement for the current size without waiting for a size change.
     */
    void updateChildLayout() {
        applyRotation(getWidth(), getHeight());
    }

    private void applyRotation(int w, int h) {
        final VerticalSeekBar child = getChildSeekBar();
        if (child != null) {
            final boolean isLtr = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR;
            final int rotation = child.getRotationAngle();
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            final int parentWidth = getPaddingLeft() + getPaddingRight();
            final int parentHeight = getPaddingTop() + getPaddingBottom();
            // childLeft centers the child's thickness, its measured height, in the inner width: 60
            // and 20 give (60 - 20) * 0.5 = 20.
            float childLeft = Math.max(0, w - parentWidth);
            childLeft = (childLeft - childHeight) * 0.5f;
            final ViewGroup.LayoutParams lp = child.getLayoutParams();
            lp.width = Math.max(0, h - parentHeight);
            lp.height = LayoutParams.WRAP_CONTENT;
            child.setLayoutParams(lp);

            // Left-to-right layouts pivot on the child's top-left corner; right-to-left ones pivot
            // at x equal to the inner height, the child's right end.
            ViewCompat.setPivotX(child, isLtr ? 0 : Math.max(0, h - parentHeight));
            ViewCompat.setPivotY(child, 0);

            // Angles other than 90 and 270 leave rotation and translation unchanged.
            switch (rotation) {
                // Turned 270 degrees about the top-left pivot, the child runs upward from the top;
                // shifting down by its length (300) and right by 20 places it at x 20 to 40, y 0
                // to 300.
                case 270:
                    ViewCompat.setRotation(child, 270);
                    if (isLtr) {
                        ViewCompat.setTranslationX(child, childLeft);
                        ViewCompat.setTranslationY(child, childWidth);
                    } else {
                        ViewCompat.setTranslationX(child, -(childLeft + childHeight));
                        ViewCompat.setTranslationY(child, 0);
                    }

                    break;

                // Turned 90 degrees it spans x -20 to 0, so shifting right by childLeft plus the
                // thickness (40) places it at x 20 to 40.
                case 90:
                    ViewCompat.setRotation(child, 90);

                    if (isLtr) {
                        ViewCompat.setTranslationX(child, childLeft + childHeight);
                        ViewCompat.setTranslationY(child, 0);
                    } else {
                        ViewCompat.setTranslationX(child, -childLeft);
                        ViewCompat.setTranslationY(child, childWidth);
                    }
                    break;
            }
        }
    }

    /**
     * Only the first child counts, and a child of another type is treated as absent.
     */
    private VerticalSeekBar getChildSeekBar() {
        final View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child instanceof VerticalSeekBar ? (VerticalSeekBar) child : null;
    }

    private boolean isChildVertical() {
        final VerticalSeekBar child = getChildSeekBar();
        return child != null ? child.useViewRotation() : false;
    }
}
