/*
 * Draws totalCount dots centred in the view and one filled dot at the current position.
 * setViewPager registers the indicator on the pager, and every page callback is forwarded to an
 * optional listener, so callers keep their own. current and offset are written by the pager
 * callbacks and notifyDataSetChanged and read by onDraw. With a count of zero or less nothing is
 * drawn and the callbacks leave that state alone.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots for a looping banner: the pager may have many more pages than banners, so the
 * current dot is the page position modulo the banner count. With snap on, the dot jumps when a
 * page is selected; otherwise it follows the scroll.
 */
public class MCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int totalCount;
    private int current;
    private float offset;
    private boolean snap;

    public MCirclePageIndicator(Context context) {
        this(context, null);
    }

    public MCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp. Dots sit 4 radii apart centre to centre, so the gap between two dots equals one
        // dot's diameter.
        radius = 3 * getResources().getDisplayMetrics().density;
        fillPaint.setColor(Color.WHITE);
        pagePaint.setColor(0x80FFFFFF);
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Unregisters from an earlier pager so it can no longer move the dot. The new pager must
        // not be null, since a listener is added to it at once.
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(this);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        requestLayout();
        invalidate();
    }

    public void notifyDataSetChanged() {
        // Resyncs after the pager's data changes: item 1003 with 5 banners gives dot 3.
        if (viewPager != null && totalCount > 0) current = viewPager.getCurrentItem() % totalCount;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reserves 4 radii per dot, or one dot's worth when the count is 0, plus padding.
        // resolveSize lets an exact or at-most size from the parent win.
        int w = (int) (Math.max(totalCount, 1) * radius * 4 + getPaddingLeft() + getPaddingRight());
        int h = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (totalCount <= 0) return;
        float step = radius * 4;
        // Centres the row. With width 100, radius 3 (step 12) and 5 dots, the centres span 48, so
        // the first centre lands at 26.
        float start = (getWidth() - step * (totalCount - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < totalCount; i++) canvas.drawCircle(start + step * i, cy, radius, pagePaint);
        // When snap is off the filled dot slides between dots by the scroll fraction: current 2
        // and offset 0.5 draw it halfway to dot 3.
        float pos = snap ? current : current + offset;
        canvas.drawCircle(start + step * (pos % totalCount), cy, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (totalCount > 0) {
            current = position % totalCount;
            // After the last banner comes banner 0 at the far left, so sliding toward it would
            // push the dot past the end of the row. The offset is dropped and the dot waits until
            // the next page makes it jump.
            offset = current == totalCount - 1 ? 0 : positionOffset;
            invalidate();
        }
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // In snap mode the dot moves as soon as a page is selected, before scrolling settles.
        // onPageScrolled still updates current, but onDraw ignores its offset.
        if (totalCount > 0 && snap) {
            current = position % totalCount;
            invalidate();
        }
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
