/*
 * Gives each cell of a GridLayoutManager RecyclerView a top and left gap, and adds a closing gap
 * on the last line and the last span, so the outer edges get the same spacing as the inner ones.
 * The item's adapter position, the span count and the item count decide which gaps it gets. For
 * horizontal grids bottom and right swap roles.
 */
package com.ralrarix.motorfans.cars;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 设置整个内容区域的padding
 * 以避免卡片直接被裁剪
 *
 */
public class GridMarginItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Both spacings are set to the same constructor value.
     */
    private int verticalSpacing;
    private int horizontalSpacing;
    private int spacing;

    public GridMarginItemDecoration(int spacing) {
        this.spacing = spacing;
        this.verticalSpacing = spacing;
        this.horizontalSpacing = spacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast is unchecked, so this decoration works only with a GridLayoutManager.
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        int totalCount = lm.getItemCount();
        // Items on the final partial line: 7 items in 3 spans gives 1, while 6 items gives 0,
        // meaning the last line is full.
        int lastLineItemCount = totalCount % lm.getSpanCount();
        // Holds the adapter position; the modulo checks below treat each item as one span wide.
        int spanIndex = parent.getChildAdapterPosition(view);

        if (lm.getOrientation() == GridLayoutManager.VERTICAL) {
            if (lastLineItemCount == 0) {
                // Full last line: with 6 items and 3 spans, positions above 2 (3, 4 and 5) get the
                // bottom gap.
                if (spanIndex > totalCount - lm.getSpanCount() - 1) {
                    outRect.bottom = verticalSpacing;
                }
            } else {
                // With 7 items and 3 spans, only position 6 passes the test against 7 - 1 - 1 = 5.
                if (spanIndex > totalCount - lastLineItemCount - 1) {
                    outRect.bottom = verticalSpacing;
                }
            }

            // Last column: position 2 with 3 spans gives (2 + 1) % 3 == 0 and adds the right edge.
            if (((spanIndex + 1) % lm.getSpanCount() == 0)) {
                outRect.right = horizontalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
        } else {
            // Horizontal grid: lines are columns here, so the last line gets the right gap and the
            // last span gets the bottom gap.
            if (lastLineItemCount == 0) {
                if (spanIndex > totalCount - lm.getSpanCount() - 1) {
                    outRect.right = horizontalSpacing;
                }
            } else {
                if (spanIndex > totalCount - lastLineItemCount - 1) {
                    outRect.right = horizontalSpacing;
                }
            }

            if (((spanIndex + 1) % lm.getSpanCount() == 0)) {
                outRect.bottom = verticalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
        }

    }
}
