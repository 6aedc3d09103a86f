/*
 * Draws divider lines for a RecyclerView and reserves room for them. The constructors choose the
 * look: the theme's list divider, a given drawable, or a filled rectangle of a given size and
 * color. When a paint has been set, the drawing methods use it instead of the drawable. onDraw
 * picks the line direction from the orientation, and getItemOffsets adds dividerSize after every
 * item.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrarix.motorfans.common.utils.Utility;

/**
 * RecyclerView 的 itemDecoration，第一个和最后一个可见 item 后不画分割线，竖向列表的分割线左右各缩进 15dp
 */

public class CarPraiseItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private Drawable divider;
    private int dividerSize;
    private int orientation;
    private Paint dividerPaint;

    /**
     * Loads the theme's listDivider drawable and sets dividerSize to 1; the other constructors
     * start from this state.
     */
    public CarPraiseItemDecoration(Context context, int orientation) {
        dividerSize = 1;
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        setOrientation(orientation);
    }

    /**
     * Replaces the theme drawable and makes its intrinsic height the offset reserved after each
     * item.
     */
    public CarPraiseItemDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        dividerSize = divider.getIntrinsicHeight();
    }


    /**
     * Once dividerPaint is set, both draw methods fill rectangles with it and never draw the
     * drawable; CarPraiseActivity uses this form with size 1 and #444444.
     */
    public CarPraiseItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this(context, orientation);


        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        //设置填充
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Accepts only the two LinearLayoutManager constants; any other value throws before the
     * decoration is used.
     */
    private void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientaion");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // A vertical list stacks rows, so its dividers are horizontal lines drawn by
        // drawHorizontal; a horizontal list gets vertical lines from drawVertical.
        if (orientation == VERTICAL_LIST) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        // Starts at 1 and stops before the last child: with 5 children, lines go after children 1,
        // 2 and 3, and with 2 or fewer none are drawn.
        for (int i = 1; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + (dividerPaint != null ? dividerSize : divider.getIntrinsicHeight());
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
                continue;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 1; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + (dividerPaint != null ? dividerSize : divider.getIntrinsicHeight());
            if (dividerPaint != null) {
                // Example: if dip2px(15) returns 45 on a 1080-pixel-wide list with no padding, the
                // line runs from x 45 to 1035 and is dividerSize pixels tall, starting below the
                // child's bottom margin.
                c.drawRect(left+Utility.dip2px(15), top, right-Utility.dip2px(15), bottom, dividerPaint);
                continue;
            }
            divider.setBounds(left+Utility.dip2px(15), top, right-Utility.dip2px(15), bottom);
            divider.draw(c);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (orientation == VERTICAL_LIST) {
            // Space is reserved after every item, the first and last included, even though no line
            // is drawn in their gaps.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }


}
