/*
 * Sets item spacing for a two-column staggered grid, and gives the first headerCount adapter
 * positions no offsets when hasHeader is true.
 */
package com.ralrarix.motorfans;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridSpaceItemHeaderDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean hasHeader;
    /**
     * Defaults to one header row when the two-argument constructor is used.
     */
    private int headerCount = 1;

    public GridSpaceItemHeaderDecoration(int spacing, boolean hasHead) {
        super();
        this.spacing = spacing;
        this.hasHeader = hasHead;
    }

    public GridSpaceItemHeaderDecoration(int spacing, boolean hasHead,int headerCount) {
        super();
        this.spacing = spacing;
        this.hasHeader = hasHead;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //判断子View位置
        int position = parent.getChildAdapterPosition(view);
        // The cast requires the RecyclerView to use a StaggeredGridLayoutManager; the span index
        // is the item's column, not its adapter position.
        int itemPosition = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

        if(hasHeader){
            if(position < headerCount) {//当前是头
                resetOffsets(outRect);
            }else {
                setSpanOffsets(itemPosition, outRect);
            }
        }else {
            setSpanOffsets(itemPosition, outRect);
        }
    }

    private void resetOffsets(Rect outRect) {
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
        outRect.top = 0;
    }

    /**
     * Column 0 gets full spacing on the left and half between columns, and every other column gets
     * the reverse; with spacing 20 the outer edges get 20 and the two halves meet as a 20 gap. Top
     * is never set here.
     */
    private void setSpanOffsets(int itemPosition, Rect outRect) {
        if (itemPosition == 0) {//第一列
            outRect.left = spacing;
            outRect.right = spacing/2;
            outRect.bottom = spacing;
        } else {//第二列
            outRect.left = spacing/2;
            outRect.right = spacing;
            outRect.bottom = spacing;
        }
    }
}
