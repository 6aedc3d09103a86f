/*
 * Shows one ImageView per URL in rows of three equal square cells. setData rebuilds the children
 * and starts each image load. onMeasure gives every child the cell side and sets the height from
 * the row count. onLayout places children by index using the same cellSize, so measure and layout
 * agree.
 */
package com.ralrarix.motorfans.common.ui.nineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;

import java.util.List;

/**
 * Square thumbnails, three to a row, 4dp apart.
 */
public class ImageGridLayout extends ViewGroup {

    private static final int COLUMNS = 3;
    private final int gap;

    public ImageGridLayout(Context context) {
        this(context, null);
    }

    public ImageGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = DisplayUtils.convertDpToPx(context, 4);
    }

    public void setData(List<String> urls) {
        removeAllViews();
        for (String url : urls) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image);
            ImageLoader.Factory.with(getContext()).loadImg(image, url, R.drawable.article_list);
        }
    }

    private int cellSize(int width) {
        // Takes the width, removes the horizontal padding and the two gaps, and splits the rest
        // three ways. For example, a width of 316 px with no padding and a 4 px gap gives (316 -
        // 8) / 3 = 102 px. Integer division drops any remainder.
        return (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rows are rounded up: 4 images give (4 + 2) / 3 = 2 rows. With no images the height is 0,
        // so an empty grid takes only its padding.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
