/*
 * Lays items out in two equal columns. Each item's width is set to half the RecyclerView's width
 * after 12dp is removed, and each item gets 3dp on the left and right plus 10dp on top, so two
 * items take 12dp of side offsets per row.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.common.utils.DisplayUtils;

public class GridItemMarginDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);

        ViewGroup.LayoutParams rootParams = view.getLayoutParams();

        // Two columns: half of the width left after 12dp of horizontal offsets
        int newWidth = (int) ((parent.getWidth() - DisplayUtils.convertDpToPx(parent.getContext(), 12)) * 0.5);
        // Example: a 720px-wide list where 12dp converts to 24px gives (720 - 24) * 0.5 = 348px
        // per item.
        rootParams.width = newWidth;
        view.setLayoutParams(rootParams);

        outRect.left = DisplayUtils.convertDpToPx(parent.getContext(), 3);
        outRect.top = DisplayUtils.convertDpToPx(parent.getContext(), 10);
        outRect.right = DisplayUtils.convertDpToPx(parent.getContext(), 3);
    }
}
