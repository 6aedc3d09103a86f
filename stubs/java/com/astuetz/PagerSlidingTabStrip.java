// Replacement for astuetz's PagerSlidingTabStrip: a horizontally scrolling row of tabs over a ViewPager, with a bar under the tab of the page shown.
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** A pager adapter implementing this gets icon tabs instead of titles. */
    public interface IconTabProvider {
        int getPageIconResId(int position);
    }

    /** The row of tabs, one child per page; subclasses read their tabs from it. */
    protected LinearLayout tabsContainer;
    /** The pager the row follows; subclasses read its adapter. */
    protected ViewPager pager;

    private static final int PLAIN_COLOR = 0xFF666666;

    private final PagerFollower follower = new PagerFollower();
    private ViewPager.OnPageChangeListener listener;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The bar lies under page barPage, moved on by barShift (0 to 1) toward the next one. */
    private int barPage;
    private float barShift;
    private int shownPage;

    private int barColor = PLAIN_COLOR;
    private int barThickness;
    private int leftGap;
    private int sidePadding;
    private int edgePadding;
    private int titlePx;
    private int shownColor = PLAIN_COLOR;
    private boolean boldShown = true;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.horizontalScrollViewStyle);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        barThickness = px(TypedValue.COMPLEX_UNIT_DIP, 3);
        leftGap = px(TypedValue.COMPLEX_UNIT_DIP, 52);
        sidePadding = px(TypedValue.COMPLEX_UNIT_DIP, 12);
        edgePadding = px(TypedValue.COMPLEX_UNIT_DIP, 10);
        titlePx = px(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    private int px(int unit, float value) {
        return Math.round(TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics()));
    }

    /** Builds one tab per page of {@code pager}'s adapter (set the adapter first) and follows its paging. */
    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(follower);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(follower);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            for (int page = 0; page < adapter.getCount(); page++) {
                if (adapter instanceof IconTabProvider) {
                    ImageView icon = new ImageView(getContext());
                    icon.setImageResource(((IconTabProvider) adapter).getPageIconResId(page));
                    addTab(page, icon);
                } else {
                    addTextTab(page, titleOf(page));
                }
            }
            notifyTabTextChanged();
        }
        shownPage = barPage = pager.getCurrentItem();
        barShift = 0;
        restyle();
        post(new Runnable() {
            @Override
            public void run() {
                keepInSight(barPage, 0);
                invalidate();
            }
        });
    }

    /** Receives the pager's page events after the strip has followed them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Sets each text tab's title again from the adapter. */
    public void notifyTabTextChanged() {
        for (int page = 0; page < tabsContainer.getChildCount(); page++) {
            TextView text = textIn(tabsContainer.getChildAt(page));
            if (text != null) {
                text.setText(titleOf(page));
            }
        }
    }

    public void addTextTab(int position, String title) {
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setSingleLine();
        addTab(position, text);
    }

    /** Adds {@code tab} at {@code position}; a click on it shows that page. */
    protected void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tab.setPadding(sidePadding, edgePadding, sidePadding, edgePadding);
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setIndicatorColor(int color) {
        barColor = color;
        invalidate();
    }

    /** Text colour of the selected tab (the others keep the normal text colour). */
    public void setTextSelectedColor(int color) {
        shownColor = color;
        restyle();
    }

    /** Tab text size in pixels. */
    public void setTextSize(int px) {
        titlePx = px;
        restyle();
    }

    /** True (default): the selected tab's title is bold; false: all titles are plain. */
    public void setTabTypefaceEnable(boolean enable) {
        boldShown = enable;
        restyle();
    }

    public void setTabPaddingLeftRight(int px) {
        sidePadding = px;
        restyle();
    }

    /** Distance in pixels kept between the left edge and the tab scrolled to. */
    public void setScrollOffset(int px) {
        leftGap = px;
    }

    private String titleOf(int page) {
        CharSequence title = pager.getAdapter().getPageTitle(page);
        return title == null ? "" : title.toString();
    }

    /** The tab itself when it is a TextView, else its first TextView child. */
    private static TextView textIn(View tab) {
        if (tab instanceof TextView) {
            return (TextView) tab;
        }
        if (tab instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) tab;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof TextView) {
                    return (TextView) group.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Applies padding, size, colour and weight to every tab; the shown page's title stands out. */
    private void restyle() {
        for (int page = 0; page < tabsContainer.getChildCount(); page++) {
            View tab = tabsContainer.getChildAt(page);
            tab.setPadding(sidePadding, tab.getPaddingTop(), sidePadding, tab.getPaddingBottom());
            TextView text = textIn(tab);
            if (text != null) {
                boolean shown = page == shownPage;
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, titlePx);
                text.setTextColor(shown ? shownColor : PLAIN_COLOR);
                text.setTypeface(null, boldShown && shown ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    /**
     * Scrolls the row so the tab of {@code page}, moved on by {@code extra} pixels, sits leftGap
     * from the left edge (the first tab stays at the edge).
     */
    private void keepInSight(int page, int extra) {
        if (page >= tabsContainer.getChildCount()) {
            return;
        }
        int x = tabsContainer.getChildAt(page).getLeft() + extra;
        if (page > 0 || extra > 0) {
            x -= leftGap;
        }
        scrollTo(x, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabs = tabsContainer.getChildCount();
        if (barPage >= tabs) {
            return;
        }
        View under = tabsContainer.getChildAt(barPage);
        float from = under.getLeft();
        float to = under.getRight();
        if (barShift > 0 && barPage + 1 < tabs) {
            View toward = tabsContainer.getChildAt(barPage + 1);
            from += (toward.getLeft() - from) * barShift;
            to += (toward.getRight() - to) * barShift;
        }
        barPaint.setColor(barColor);
        canvas.drawRect(from, getHeight() - barThickness, to, getHeight(), barPaint);
    }

    /** Moves the bar and the row with the pager, then hands each event to the outside listener. */
    private class PagerFollower implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            barPage = position;
            barShift = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                keepInSight(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (listener != null) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            shownPage = position;
            restyle();
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                keepInSight(pager.getCurrentItem(), 0);
            }
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }
}
