package com.ralrarix.motorfans.modules.detail.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Draws a row of short line segments under a horizontal RecyclerView, one per adapter item. The
 * current page is highlighted and slides toward the next one while the user swipes.
 */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * Density is read once from system resources when the class loads, and all sizes below are in
     * pixels from it.
     */
    private static final float density = Resources.getSystem().getDisplayMetrics().density;

    private int selectedColor = 0xffffffff;
    private int unselectedColor = 0x66ffffff;

    private final int bottomSpace = (int) (16 * density); // Height of decoration space at bottom of RecyclerView items

    private final float lineWidth = 2 * density;
    private final float dotLength = 8 * density;
    private final float dotGap = 4 * density;

    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private final Paint paint = new Paint();

    public LinePagerIndicatorDecoration() {
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        super.onDrawOver(c, parent, state);

        final int itemCount = parent.getAdapter().getItemCount();

        // center horizontally, calculate width and subtract half from center
        float totalLength = dotLength * itemCount;
        // The max keeps the gap total at 0 rather than negative when there are no items. Example:
        // density 2, 3 items gives 3*16 + 2*8 = 64px of indicator width.
        float paddingBetweenItems = Math.max(0, itemCount - 1) * dotGap;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        // center vertically in the allotted space
        float indicatorPosY = parent.getHeight() - bottomSpace / 2F;

        drawIdleDots(c, indicatorStartX, indicatorPosY, itemCount);

        // find active page (which should be highlighted)
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The cast requires a LinearLayoutManager on the RecyclerView. With no visible item, only
        // the idle dots are drawn.
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // find offset of active page (if the user is scrolling)
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        float progress = interpolator.getInterpolation(left * -1 / (float) width);

        drawSelectedDot(c, indicatorStartX, indicatorPosY, activePosition, progress, itemCount);
    }

    /**
     * Dots for which there is no progress indicator
     */
    private void drawIdleDots(Canvas c, float startX, float posY, int itemCount) {

        // One Paint is shared between idle and selected drawing, so the color is set before each
        // pass.
        paint.setColor(unselectedColor);
        float advance = dotLength + dotGap;

        for (int i = 0; i < itemCount; i++) {
            c.drawLine(startX, posY, startX + dotLength, posY, paint);
            startX += advance;
        }
    }

    /**
     * Progress of the transition between two items
     */
    private void drawSelectedDot(Canvas c, float startX, float posY, int activePosition, float progress, int itemCount) {

        paint.setColor(selectedColor);
        float advance = dotLength + dotGap;

        // center of active dot
        if (progress == 0) {
            float segmentStartX = startX + activePosition * advance;
            c.drawLine(segmentStartX, posY, segmentStartX + dotLength, posY, paint);
            return;
        }

        // left partial
        float segmentStartX = startX + activePosition * advance;
        float segmentStopX = segmentStartX + dotLength;
        float partialA = dotLength * progress;
        // The active segment shrinks from its left end as progress grows, and the next segment
        // grows by the same length.
        c.drawLine(segmentStartX + partialA, posY, segmentStopX, posY, paint);
        // .. dot that is next to active dot on the right
        if (activePosition < (itemCount - 1)) {
            float nextSegmentStartX = segmentStartX + advance;
            float nextSegmentStopX = segmentStartX + advance + partialA;
            c.drawLine(nextSegmentStartX, posY, nextSegmentStopX, posY, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves space below every item so the indicator sits in that strip, not over the item
        // content.
        outRect.bottom = bottomSpace;
    }
}
