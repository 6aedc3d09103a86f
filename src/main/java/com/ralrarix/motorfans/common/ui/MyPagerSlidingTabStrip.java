/*
 * Extends PagerSlidingTabStrip so text tabs come from a custom layout and can be forced to a fixed
 * pixel width. A page title is shown only up to its slash when it splits into exactly two parts.
 */
package com.ralrarix.motorfans.common.ui;

import android.content.Context;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.ralrarix.motorfans.R;

public class MyPagerSlidingTabStrip extends PagerSlidingTabStrip {
    public MyPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public MyPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyTabTextChanged() {
        // Adapters that provide icon tabs are left alone; for text tabs, each child's id_title
        // view is refreshed from the pager's titles.
        if (!(pager.getAdapter() instanceof IconTabProvider)) {
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                TextView child = (TextView) tabsContainer.getChildAt(i)
                        .findViewById(R.id.id_title);
                String[] split = pager.getAdapter().getPageTitle(i)
                        .toString().split("/");
                // For example "News/12" shows "News", while "A/B/C" or "News" shows the whole
                // title.
                if (split != null && split.length == 2) {
                    child.setText(split[0]);
                } else {
                    child.setText(pager.getAdapter()
                            .getPageTitle(i).toString());
                }
            }
        }
    }

    /**
     * -1 means no forced width; forceTabWidth sets the value, and it only affects tabs that
     * addTextTab adds afterwards.
     */
    private int forcedTabWidth = -1;

    public void forceTabWidth(@IntRange(from = 0) int widthPixel) {
        forcedTabWidth = widthPixel;
    }

    @Override
    public void addTextTab(final int position, final String title) {
        TextView v = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tab_category_view2, null);
        v.setText(title);
        // Setting both the minimum width and the width fixes the tab at that size; zero is
        // allowed.
        if (forcedTabWidth >= 0) {
            v.setMinWidth(forcedTabWidth);
            v.setWidth(forcedTabWidth);
        }
        getResources().getDisplayMetrics();
        addTab(position, v);
    }
}
