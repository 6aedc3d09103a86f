/*
 * Builds one image view per adapter item and arranges up to nine of them in a grid. setAdapter
 * registers this view as the adapter's observer and calls bind, and every later adapter
 * notification calls bind again. bind rebuilds all children, ties each child's click to the
 * listener with the child's index, and asks the adapter to display that child's item. onMeasure
 * and onLayout take the cell size and column count from the same helpers, so measured and placed
 * cells match. A lone child is instead measured from its own layout params and placed at the
 * padded top-left corner.
 */
package com.ralrarix.motorfans.view.nineimg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrarix.motorfans.common.utils.DisplayUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * Up to nine pictures from a {@link NineImageSetViewAdapter}: one picture at the size its image
 * view asks for, four in a 2x2 grid, otherwise three square cells a row. Redraws when the adapter
 * reports a change.
 */
public class NineImageSetView<T> extends ViewGroup implements Observer {

    /**
     * Items past the ninth are never shown.
     */
    private static final int MAX = 9;
    private final int gap;
    private NineImageSetViewAdapter<T> adapter;
    private OnItemImageClickListener<T> itemImageClickListener;

    public NineImageSetView(Context context) {
        this(context, null);
    }

    public NineImageSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Space between cells, 4 dp converted to pixels for the screen density.
        gap = DisplayUtils.convertDpToPx(context, 4);
    }

    public void setAdapter(NineImageSetViewAdapter<T> adapter) {
        // Unregistering from the old adapter stops its later changes from rebuilding this view.
        if (this.adapter != null) this.adapter.deleteObserver(this);
        this.adapter = adapter;
        // The adapter must not be null, because it is used directly here and in bind.
        adapter.addObserver(this);
        bind();
    }

    public void setItemImageClickListener(OnItemImageClickListener<T> listener) {
        this.itemImageClickListener = listener;
    }

    @Override
    public void update(Observable o, Object arg) {
        bind();
    }

    private void bind() {
        // Every call throws away the old image views, so the children, their indexes and their
        // images always follow the adapter's current items.
        removeAllViews();
        int count = Math.min(MAX, adapter.getItemCount());
        for (int i = 0; i < count; i++) {
            // Final copy, so that each click reports the position its view had when it was built.
            final int index = i;
            final ImageView imageView = adapter.generateImageView(getContext());
            // The single-image measure reads these params: its width fills the padded width and
            // its height is left unspecified. Grid cells ignore them and are measured exactly.
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemImageClickListener != null) {
                        itemImageClickListener.onItemImageClick(getContext(), imageView, index, adapter.getDatas());
                    }
                }
            });
            adapter.onDisplayImage(getContext(), imageView, adapter.getItem(i));
        }
        // The number of children may have changed, so the size must be worked out again.
        requestLayout();
    }

    private int columns() {
        // Four images get two columns and form a 2x2 block; every other count uses three columns.
        return getChildCount() == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        // Always a third of the inner width less two gaps, even with two columns, so 2x2 cells are
        // the same size as three-column cells. Example: width 320, padding 10 on each side, gap 8
        // gives (320 - 20 - 16) / 3 = 94.
        return (width - getPaddingLeft() - getPaddingRight() - gap * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        if (count == 1) {
            View child = getChildAt(0);
            LayoutParams lp = child.getLayoutParams();
            int available = width - getPaddingLeft() - getPaddingRight();
            // With AT_MOST the child may not be wider than the padded width. The unspecified
            // parent height leaves its height free, and the view's height follows from that.
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST), 0, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height));
            setMeasuredDimension(width, child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
            return;
        }
        int cell = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) getChildAt(i).measure(spec, spec);
        // Rounds up. For example, 5 images in 3 columns give (5 + 2) / 3 = 2 rows, and 4 images in
        // 2 columns give 2 rows.
        int rows = (count + columns() - 1) / columns();
        // Gaps are added only between rows. For example, 2 rows of 94 px with an 8 px gap give 196
        // px, plus the top and bottom padding.
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 1) {
            View child = getChildAt(0);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            return;
        }
        // Uses the width given at layout; cells match the measured ones as long as that width
        // equals the measured width.
        int cell = cellSize(r - l);
        int columns = columns();
        for (int i = 0; i < count; i++) {
            // i % columns gives the column and i / columns the row. For example, i = 4 with 3
            // columns lands at row 1, column 1.
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
