/*
 * Tab strip for a view pager whose text tabs are inflated from a custom layout with a title view.
 * Each tab is at least one fifth of the screen wide. A page title may hold a slash-separated pair,
 * and notifyTabTextChanged shows only the part before the slash. Titles are refreshed only for
 * adapters that do not provide icons. The refresh expects one tab child per adapter page, each
 * holding the id_title view that addTextTab creates.
 */
package com.ralrarix.motorfans.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.ralrarix.motorfans.R;

public class SlidingTabStripWithImage extends PagerSlidingTabStrip {
    public SlidingTabStripWithImage(Context context) {
        super(context);
    }

    public SlidingTabStripWithImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabStripWithImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyTabTextChanged() {
        if (!(pager.getAdapter() instanceof PagerSlidingTabStrip.IconTabProvider)) {
            for(int i = 0; i < pager.getAdapter().getCount(); i++){
                View view = tabsContainer.getChildAt(i);
                TextView tv = (TextView) view.findViewById(R.id.id_title);
                String titleArr = pager.getAdapter().getPageTitle(i).toString();
                // "News/abc" splits into two parts and shows "News". "a/b/c" and "News" keep the
                // full title. "News/" also keeps the full title, because split drops the trailing
                // empty part.
                String[] split = titleArr.split("/");
                if (split != null && split.length == 2) {
                    String tit = split[0];
                    tv.setText(tit);
                }else {
                    tv.setText(pager.getAdapter().getPageTitle(i).toString());
                }
            }
        }
    }

    @Override
    public void addTextTab(final int position, String title) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.tab_category_view3, null);
        TextView mTitle = (TextView) linearLayout.findViewById(R.id.id_title);
        mTitle.setText(title);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // On a 1080 px wide screen, each tab is at least 216 px wide.
        linearLayout.setMinimumWidth((dm.widthPixels) / 5);
        addTab(position, linearLayout);
    }
}
