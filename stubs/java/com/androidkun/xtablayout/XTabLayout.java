// Replacement for XTabLayout: the design TabLayout with its own Tab/OnTabSelectedListener types and a set number of tabs sharing the width.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class XTabLayout extends TabLayout {
    private int displayNum;

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How many tabs share the layout's width; 0 leaves the widths to TabLayout. */
    public void setxTabDisplayNum(int num) {
        this.displayNum = num;
        requestLayout();
    }

    /**
     * Each callback wraps the tab in a new Tab, so the same tab never arrives twice as the same
     * object, and only its position can be read; XTabLayout's own listeners get its kept tab
     * objects.
     */
    public void addOnTabSelectedListener(final OnTabSelectedListener listener) {
        super.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                listener.onTabSelected(new Tab(tab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                listener.onTabUnselected(new Tab(tab));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                listener.onTabReselected(new Tab(tab));
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (displayNum > 0 && getChildCount() > 0) {
            ViewGroup strip = (ViewGroup) getChildAt(0);
            int tabWidth = getMeasuredWidth() / displayNum;
            for (int i = 0; i < strip.getChildCount(); i++) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) strip.getChildAt(i).getLayoutParams();
                lp.width = tabWidth;
                lp.weight = 0;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public static final class Tab {
        private final TabLayout.Tab tab;

        Tab(TabLayout.Tab tab) {
            this.tab = tab;
        }

        public int getPosition() {
            return tab.getPosition();
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
