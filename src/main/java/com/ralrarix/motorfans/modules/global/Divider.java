/*
 * Builds RecyclerView item decorations that reserve a strip after each item and paint a divider
 * drawable into it. The static factories only choose the drawable: a plain line, an inset line, a
 * taller section band or a resource. Every one returns a Decoration, which sizes the strip from
 * the drawable's intrinsic height in vertical lists or its width in horizontal ones, and draws it
 * at each visible child's bottom or right edge. Items the delegate ignores, and children with no
 * adapter position, are skipped in both the offset and the drawing step, so gaps and lines always
 * agree.
 */
package com.ralrarix.motorfans.modules.global;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrarix.motorfans.common.utils.DisplayUtils;

/**
 * Dividers for RecyclerView lists. Orientation is that of the list (1 vertical, 0 horizontal);
 * an {@link IgnoreDelegate} leaves chosen adapter positions without a divider.
 */
public class Divider {

    private static final int LINE_COLOR = 0xFFE5E5E5;
    private static final int SECTION_COLOR = 0xFFF2F2F2;

    public interface IgnoreDelegate {
        boolean isIgnore(int pos);
    }

    /** A 1px full-width line. */
    public static DividerItemDecoration generalRvDivider(Context context, int orientation) {
        return new Decoration(context, orientation, line(orientation, 1, LINE_COLOR), null);
    }

    /** A 1px line inset 14dp from the start. */
    public static DividerItemDecoration generalRvDividerM14(Context context, int orientation) {
        return generalRvDividerM14(context, orientation, (IgnoreDelegate) null);
    }

    public static DividerItemDecoration generalRvDividerM14(Context context, int orientation, IgnoreDelegate delegate) {
        return new Decoration(context, orientation, inset(context, orientation, 14, line(orientation, 1, LINE_COLOR)), delegate);
    }

    /** As {@link #generalRvDividerM14(Context, int)} with another drawable; 0 keeps the line. */
    public static DividerItemDecoration generalRvDividerM14(Context context, int orientation, int drawableRes) {
        // A zero resource falls back to the plain inset line; this branch takes no delegate.
        if (drawableRes == 0) return generalRvDividerM14(context, orientation);
        return new Decoration(context, orientation, inset(context, orientation, 14, ContextCompat.getDrawable(context, drawableRes)), null);
    }

    /** A 1px line inset 50dp from the start (rows that begin with an icon). */
    public static DividerItemDecoration generalRvDividerLM50(Context context, int orientation, IgnoreDelegate delegate) {
        return new Decoration(context, orientation, inset(context, orientation, 50, line(orientation, 1, LINE_COLOR)), delegate);
    }

    /** The given drawable, full width. */
    public static DividerItemDecoration generalRvDividerPlus(Context context, int orientation, int drawableRes, IgnoreDelegate delegate) {
        return new Decoration(context, orientation, ContextCompat.getDrawable(context, drawableRes), delegate);
    }

    /** A 10dp section gap. */
    public static DividerItemDecoration generalRvDividerSec(Context context, int orientation, IgnoreDelegate delegate) {
        // The band's thickness is 10dp converted to pixels, e.g. 30px where 10dp converts to 30px,
        // and that many pixels are reserved below each item.
        return new Decoration(context, orientation, line(orientation, DisplayUtils.convertDpToPx(context, 10), SECTION_COLOR), delegate);
    }

    /**
     * Only the size across the line matters; onDraw stretches the bounds along the list.
     */
    private static Drawable line(int orientation, int thickness, int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        // Vertical lists get a horizontal line: its intrinsic height is the thickness and the
        // width of 1 is a placeholder. Horizontal lists get the transpose.
        if (orientation == DividerItemDecoration.VERTICAL) d.setSize(1, thickness);
        else d.setSize(thickness, 1);
        return d;
    }

    private static Drawable inset(Context context, int orientation, int dp, Drawable d) {
        int inset = DisplayUtils.convertDpToPx(context, dp);
        return orientation == DividerItemDecoration.VERTICAL
                ? new InsetDrawable(d, inset, 0, 0, 0) : new InsetDrawable(d, 0, inset, 0, 0);
    }

    private static final class Decoration extends DividerItemDecoration {
        private final Drawable divider;
        private final int orientation;
        private final IgnoreDelegate delegate;
        /**
         * Reused for every child in onDraw instead of allocating one per child per frame.
         */
        private final Rect bounds = new Rect();

        Decoration(Context context, int orientation, Drawable divider, IgnoreDelegate delegate) {
            super(context, orientation);
            this.orientation = orientation;
            this.divider = divider;
            this.delegate = delegate;
            // Replaces the superclass's default drawable with the chosen one.
            setDrawable(divider);
        }

        private boolean ignored(View child, RecyclerView parent) {
            int pos = parent.getChildAdapterPosition(child);
            // Children being removed have no adapter position and get neither a gap nor a line.
            return pos == RecyclerView.NO_POSITION || (delegate != null && delegate.isIgnore(pos));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (ignored(view, parent)) {
                // An ignored item gets no gap, so no empty strip is left where no line is drawn.
                outRect.set(0, 0, 0, 0);
            } else if (orientation == VERTICAL) {
                // Reserves exactly the strip that onDraw fills, e.g. 1px for the plain line.
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (ignored(child, parent)) continue;
                // Bounds include decoration offsets and margins, so their bottom or right edge is
                // the outer edge of the reserved strip.
                parent.getDecoratedBoundsWithMargins(child, bounds);
                if (orientation == VERTICAL) {
                    // Adding the translation keeps the line attached to an item while it animates.
                    int bottom = bounds.bottom + Math.round(child.getTranslationY());
                    // The line spans the list inside its horizontal padding and fills the last
                    // intrinsicHeight pixels above the outer bottom edge.
                    divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(),
                            parent.getWidth() - parent.getPaddingRight(), bottom);
                } else {
                    int right = bounds.right + Math.round(child.getTranslationX());
                    // The horizontal case mirrors this: the strip's right edge, spanning the list
                    // inside its vertical padding.
                    divider.setBounds(right - divider.getIntrinsicWidth(), parent.getPaddingTop(),
                            right, parent.getHeight() - parent.getPaddingBottom());
                }
                divider.draw(c);
            }
        }
    }
}
