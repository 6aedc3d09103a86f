/*
 * Lays out Indicator views in a centred horizontal row. The nested Manager keeps the item count
 * between a minimum and a maximum and tracks a window of spotlightCount consecutive lit indicators
 * starting at fromIndex. A Manager must be passed to setManager before items are added, because
 * setManager links it to this group and seeds its count from the current children. Adding and
 * removing items changes the views and the indicators list together. spotlightFrom lights a window
 * at once, while moveLeft, moveRight and autoMove shift it by one with slide animations.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.viewext;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrarix.motorfans.common.utils.Debug;

import java.util.ArrayList;
import java.util.List;

public class IndicatorGroup extends LinearLayout {

    private Manager manager;
    /**
     * Indicators in child order; the Manager uses the same positions as currentCount and
     * fromIndex.
     */
    private List<Indicator> indicators = new ArrayList<>();

    public IndicatorGroup(@NonNull Context context) {
        super(context);
        init();
    }

    public IndicatorGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorGroup(@NonNull Context context,
                          @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Manager methods call this through their group to reject use before a manager is set.
     */
    private void checkManager() {
        if (manager == null)
            throw new IllegalStateException("set manager at first");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setManager(Manager manager) {
        this.manager = manager;
        // Seeds the count from the children already in the group, and links the manager back so
        // its methods can reach the views.
        this.manager.currentCount = getChildCount();
        this.manager.group = this;
    }

    public static final class Manager {

        /**
         * minCount and maxCount bound currentCount: adding stops at maxCount and removing stops at
         * minCount.
         */
        private int minCount = 0;
        private int maxCount = 0;
        private int currentCount = 0;
        /**
         * Width of the lit window, which covers indices fromIndex through fromIndex +
         * spotlightCount - 1.
         */
        private int spotlightCount = 1;
        /**
         * Read only by tryRemoveAt: while false, removing the last index is refused.
         */
        private boolean keepLast = false;
        private int fromIndex = 0;
        private IndicatorGroup group;

        public Manager(@IntRange(from = 0) int atLeast, @IntRange(from = 1) int atMost) {
            // The bounds must differ: (0, 1) is accepted and (2, 2) throws.
            if (atLeast >= atMost)
                throw new IllegalArgumentException("atmost should larger than atleast");

            minCount = atLeast;
            maxCount = atMost;
        }


        public void setSpotlightCount(@IntRange(from = 1) int spotlightCount) {
            // Clamped to minCount: with minCount 2, a request of 3 gives 2; with minCount 0, any
            // request gives 0.
            this.spotlightCount = Math.min(spotlightCount, minCount);
        }

        public int getSpotlightCount() {
            return spotlightCount;
        }

        /**
         * synchronized guards only the counter; the view changes in addIndicatorItem happen
         * outside the lock.
         */
        private synchronized boolean tryAddIndicator() {
            if (currentCount >= maxCount)
                return false;

            currentCount += 1;
            return true;
        }

        @Deprecated
        private synchronized boolean tryRemoveLast() {
            if (currentCount <= minCount)
                return false;

            currentCount -= 1;
            return true;
        }

        private synchronized boolean tryRemoveAt(@IntRange(from = 0) int index) {
            // A removal is refused for the last index unless keepLast is set, for any index past
            // the end, and at minCount; a refusal leaves fromIndex untouched.
            if (index + 1 == currentCount && !keepLast)
                return false;

            if (index >= currentCount)
                return false;

            if (currentCount <= minCount)
                return false;

            // Checked against the old count. If nothing lies right of the window, or the removed
            // dot lies left of it, the window shifts one left. Example: count 5, spotlightCount 2,
            // fromIndex 3; removing index 1 gives fromIndex 2, covering the same two indicators.
            // With fromIndex 1, removing index 3 keeps fromIndex at 1.
            if (!hasRightOverflow() || index < fromIndex)
                fromIndex -= 1;

            currentCount -= 1;
            return true;
        }

        /**
         * whether indicators remain to the right of the spotlighted range
         */
        private boolean hasRightOverflow() {
            return fromIndex + spotlightCount < currentCount;
        }

        /**
         * Add an indicator item
         */
        public void addIndicatorItem(@NonNull Indicator indicator) {
            group.checkManager();

            // At maxCount the indicator is silently dropped. Otherwise it starts dark and is
            // appended to both the view tree and the list, so their indices match.
            if (tryAddIndicator()) {
                indicator.shutdown();
                group.addView(indicator);
                group.indicators.add(indicator);
            }
        }

        /**
         * Remove an indicator item
         */
        public void removeIndicatorItem(int atIndex) {
            group.checkManager();

            if (tryRemoveAt(atIndex)) {
                // Both the list and the views are trimmed at atIndex; fromIndex was already
                // adjusted inside tryRemoveAt.
                View dRemove = group.indicators.get(atIndex);
                group.indicators.remove(atIndex);
                group.removeView(dRemove);

                // Relights the window after the shift. Dots that are already lit keep their state;
                // the first slot slides in from the left and the others from the right.
                for (int i = 0; i < spotlightCount; i++) {
                    Indicator indicator = group.indicators.get(fromIndex + i);

                    if (indicator.isSpotlighted()) {
                        continue;
                    }

                    if (i == 0) {
                        indicator.inFromLeft();
                    } else {
                        indicator.inFromRight();
                    }
                }
            }
        }

        /**
         * if spotlight is at right end
         */
        private boolean isAtRightEnd() {
            return fromIndex + spotlightCount == currentCount;
        }

        /**
         * spotlight from index
         *
         * @see IndicatorGroup.Manager#spotlightCount
         */
        public void spotlightFrom(int fromIndex) {
            // Only the upper bound is checked: fromIndex + spotlightCount must not exceed
            // currentCount. A request past it only logs, leaving the lit dots and fromIndex as
            // they were.
            if (!canSpotlightFrom(fromIndex)) {
                Debug.e("out of boundary");
                return;
            }

            this.fromIndex = fromIndex;
            // Sets every dot directly, without animation, so any previous window is cleared.
            for (int i = 0; i < currentCount; i++) {
                Indicator indicator = group.indicators.get(i);

                if (fromIndex <= i && i < fromIndex + spotlightCount) {
                    indicator.spotlight();
                } else {
                    indicator.shutdown();
                }
            }
        }

        /**
         * animation to left, with count 1
         *
         *
         *
         *  ● ● ● ● ● ●
         *    |     |
         *    fromIndex
         *
         *  will out to left
         *  |-----|
         */
        public void moveLeft() {
            // With the window at 2–3, the dot at 1 slides in and the dot at 3 slides out, leaving
            // the window at 1–2.
            if (fromIndex > 0) {
                group.indicators.get(fromIndex - 1).inFromRight();
                group.indicators.get(fromIndex + spotlightCount - 1).outToLeft();

                fromIndex -= 1;

            } else {
                Debug.e("can not move left");
            }
        }

        /**
         * animation to right, with count 1
         *
         *
         *  ● ● ● ● ● ●
         *    |     |
         *    fromIndex
         *
         *         will out to right
         *            |------------|
         */
        public void moveRight() {
            // Same as fromIndex + spotlightCount >= currentCount, meaning the window already
            // reaches the last dot. Example: fromIndex 1, spotlightCount 2, count 4 passes, dot 1
            // slides out, dot 3 slides in, and the window ends at 2–3.
            if (fromIndex + spotlightCount + 1 > currentCount) {
                Debug.e("can not move right");
            } else {
                group.indicators.get(fromIndex).outToRight();
                group.indicators.get(fromIndex + spotlightCount).inFromLeft();

                fromIndex += 1;
            }
        }

        public void autoMove(int baseToIndex) {
            // Only a one-step change animates; any other target, including the current fromIndex,
            // relights the window at once through spotlightFrom.
            if (baseToIndex == fromIndex - 1) {
                moveLeft();
            } else if (baseToIndex == fromIndex + 1) {
                moveRight();
            } else {
                spotlightFrom(baseToIndex);
            }
        }

        private boolean canSpotlightFrom(int fromIndex) {
            return fromIndex + spotlightCount <= currentCount;
        }

        public int getFromHolder() {
            return fromIndex;
        }

        /**
         * Built from fromIndex and spotlightCount alone rather than each dot's lit state, so a dot
         * still sliding out is not included.
         */
        public List<Integer> getSpotlightedIndexs() {
            List<Integer> indexs = new ArrayList<>();
            for (int i = 0; i < spotlightCount; i++) {
                indexs.add(fromIndex + i);
            }

            return indexs;
        }

        public int getCurrentCount() {
            return this.currentCount;
        }
    }
}
