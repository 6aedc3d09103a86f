/*
 * A HorizontalScrollView holds one child, so the constructor adds a single horizontal
 * LinearLayout. addItemView and clearAllView fill or empty that row, and items go through them
 * rather than addView on the scroll view.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontally scrolling row of item views (cards, brands, photos).
 */
public class CustomerHorizonScrollview extends HorizontalScrollView {

    private final LinearLayout container;

    public CustomerHorizonScrollview(Context context) {
        this(context, null);
    }

    public CustomerHorizonScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Width wraps content so the row can grow past the screen and scroll; height fills the
        // scroll view.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void addItemView(View view) {
        container.addView(view);
    }

    public void clearAllView() {
        container.removeAllViews();
    }
}
