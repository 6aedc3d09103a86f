// Replacement for flexbox-layout: puts a drawable to the right of and below each item of a FlexboxLayoutManager list, as the gap between items and lines.
package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FlexboxItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable drawable;

    /**
     * The context is ignored, so no gap is added or drawn until setDrawable; flexbox-layout's
     * decoration starts with the theme's list divider.
     */
    public FlexboxItemDecoration(Context context) {
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (drawable != null) {
            outRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            drawable.setBounds(right, child.getTop() - lp.topMargin, right + drawable.getIntrinsicWidth(), bottom);
            drawable.draw(c);
            drawable.setBounds(child.getLeft() - lp.leftMargin, bottom, right + drawable.getIntrinsicWidth(), bottom + drawable.getIntrinsicHeight());
            drawable.draw(c);
        }
    }
}
