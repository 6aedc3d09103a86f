/*
 * Snaps a RecyclerView's scroll position to sections whose size is a fixed fraction (half or all)
 * of the view's width or height. Scroll deltas are summed into its own offset fields. The offset
 * at touch-down, or at the end of the last snap, is kept as the snap point. When scrolling goes
 * idle, or a fling arrives, it picks the snap section, moves at most one section from it, and runs
 * a 300 ms ValueAnimator that drives the view with scrollBy. When that animation ends, the snap
 * point is updated and a listener hears whether the section index changed. setUpRecycleView must
 * run first, because the other methods dereference recyclerView.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.viewext;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class SectionScrollHelper {

    /**
     * Keys accepted by setUpRecycleView; ratioMap turns each one into the fraction of the view's
     * extent that one section spans.
     */
    public static final String RATIO_HALF_PAGE = "0.5";
    public static final String RATIO_ONE_PAGE = "1";

    /**
     * Marker for ratio-key parameters only; it carries no values, and nothing shown checks it at
     * run time.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface SectionRatio {
    }

    private static Map<String, Float> ratioMap = new HashMap<String, Float>();
    static {
        ratioMap.put(RATIO_HALF_PAGE, 0.5f);
        ratioMap.put(RATIO_ONE_PAGE, 1f);
    }

    /**
     * Section size as a fraction of the view's width or height; for example 0.5 on a 1080 px wide
     * view gives 540 px sections.
     */
    private float ratio;

    /**
     * NULL means the layout manager scrolls neither way, and every snapping step is skipped.
     */
    enum ScrollOrientation {HORIZONTAL, VERTICAL, NULL}

    private RecyclerView recyclerView = null;
    private ScrollListener scrollListener = new ScrollListener();
    private SectionScrollHelper.FlingListener flingListener = new SectionScrollHelper.FlingListener();

    /**
     * Running totals of the dx/dy deltas from onScrolled since the last reset, not values read
     * back from the RecyclerView.
     */
    private int verticalOffset = 0;
    private int horizontalOffset = 0;

    /**
     * Offsets recorded at touch-down or when a snap animation ends; they are the base for the move
     * decision and for getSnapSection.
     */
    private int snapVerticalOffset = 0;
    private int snapHorizontalOffset = 0;

    /**
     * Starts at -1, so a first snap landing on section 0 or later counts as a change and is
     * reported.
     */
    private int currentSection = -1;

    private ScrollOrientation orientation = ScrollOrientation.HORIZONTAL;
    /**
     * Created on the first snap and reused after that, so its listeners are added only once.
     */
    private ValueAnimator scrollAnimator = null;

    private SectionScrollHelper.OnTouchListenerImpl touchListener = new SectionScrollHelper.OnTouchListenerImpl();
    @Nullable
    private OnSectionChangeListener sectionChangeListener;

    /**
     * Any key other than the two constants gives null, and unboxing that null to float throws
     * NullPointerException.
     */
    private static float parseRatio(@SectionRatio String ratio) {
        return ratioMap.get(ratio);
    }

    public void setUpRecycleView(RecyclerView recycleView, @SectionRatio String ratio) {
        if (recycleView == null) {
            throw new IllegalArgumentException("recycleView must be not null");
        }
        // The ratio is parsed before any listener is attached, so a bad key fails before the view
        // is touched.
        this.ratio = parseRatio(ratio);
        this.recyclerView = recycleView;
        recycleView.setOnFlingListener(this.flingListener);
        recycleView.addOnScrollListener(this.scrollListener);
        recycleView.setOnTouchListener(this.touchListener);
        // Reads the orientation and zeroes the offsets; call it again whenever the view's layout
        // manager is replaced.
        this.updateLayoutManger();
    }

    /**
     * With no layout manager nothing changes, and the orientation keeps its earlier value
     * (HORIZONTAL at first).
     */
    public void updateLayoutManger() {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager.canScrollVertically()) {
                this.orientation = ScrollOrientation.VERTICAL;
            } else if (layoutManager.canScrollHorizontally()) {
                this.orientation = ScrollOrientation.HORIZONTAL;
            } else {
                this.orientation = ScrollOrientation.NULL;
            }

            // Cancelling a running animator fires its onAnimationEnd, which records snap offsets;
            // the zeroing below then overwrites them.
            if (this.scrollAnimator != null) {
                this.scrollAnimator.cancel();
            }
            // The offsets are zeroed without moving the view, so from here on they count from
            // wherever the list currently sits.
            this.snapHorizontalOffset = 0;
            this.snapVerticalOffset = 0;
            this.horizontalOffset = 0;
            this.verticalOffset = 0;
        }
    }

    private void setHorizontalOffset(int horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    private int getCurrentSection() {
        // Integer division of the offset by the section size in pixels: a 1000 px height at ratio
        // 0.5 gives 500 px sections, so an offset of 1250 is section 2. A view that is not yet
        // laid out gives a size of 0 and an ArithmeticException.
        return this.orientation == ScrollOrientation.VERTICAL ? this.verticalOffset / (int) (this.recyclerView.getHeight() * ratio) : this.horizontalOffset / (int) (this.recyclerView.getWidth() * ratio);
    }

    private int getSnapSection() {
        return this.orientation == ScrollOrientation.VERTICAL ? this.snapVerticalOffset / (int) (this.recyclerView.getHeight() * ratio) : this.snapHorizontalOffset / (int) (this.recyclerView.getWidth() * ratio);
    }

    public void setOnSectionChangeListener(@Nullable OnSectionChangeListener listener) {
        sectionChangeListener = listener;
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        public ScrollListener() {
        }

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                // Runs once a drag or animation settles.
                case RecyclerView.SCROLL_STATE_IDLE:
                    // The threshold below works out to half a section: extent / (2 / ratio). At
                    // 1080 px wide and ratio 0.5 that is 270 px, so a 300 px drag to the left
                    // gives velocityX -500 and a snap to the previous section.
                    if (orientation != ScrollOrientation.NULL) {
                        float scrollRatio = Math.min(1, ratio);
                        int velocityX = 0;
                        int velocityY = 0;
                        if (orientation == ScrollOrientation.VERTICAL) {
                            boolean isMove = Math.abs(verticalOffset - snapVerticalOffset) > (recyclerView.getHeight() / (2.0f / scrollRatio));
                            if (isMove) {
                                // Only the sign of these velocities matters to onFling; zero means
                                // snap back to the snap section.
                                velocityY = verticalOffset - snapVerticalOffset < 0 ? -1000 : 1000;
                            }
                        } else {
                            boolean isMove = Math.abs(horizontalOffset - snapHorizontalOffset) > (recyclerView.getWidth() / (2.0f / scrollRatio));
                            if (isMove) {
                                velocityX = horizontalOffset - snapHorizontalOffset < 0 ? -500 : 500;
                            }
                        }
                        // Always called when idle, so even a short drag is animated back to a
                        // section boundary.
                        flingListener.onFling(velocityX, velocityY);

                    }
            }
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The animator's own scrollBy calls also arrive here, which is how the tracked offset
            // keeps up with the animation.
            verticalOffset += dy;
            setHorizontalOffset(horizontalOffset + dx);
        }
    }

    private class FlingListener extends RecyclerView.OnFlingListener {
        private FlingListener() {
        }

        /**
         * Returning true claims the fling, so RecyclerView does not run its own; false (no
         * orientation) leaves the fling to it.
         */
        public boolean onFling(int velocityX, int velocityY) {
            if (orientation != ScrollOrientation.NULL) {
                // Counting from the snap section rather than the current one limits any fling to
                // one section from where the gesture began.
                int snapSection = getSnapSection();

                int fromOffset;
                int toOffset;
                if (orientation == ScrollOrientation.VERTICAL) {
                    fromOffset = verticalOffset;
                    if (velocityY < 0) {
                        snapSection -= 1;
                    } else if (velocityY > 0) {
                        snapSection += 1;
                    }

                    // Example: snap section 1, positive velocity, 1000 px height, ratio 1 gives a
                    // target of 2000.
                    toOffset = snapSection * (int) (recyclerView.getHeight() * ratio);
                } else {
                    fromOffset = horizontalOffset;
                    if (velocityX < 0) {
                        snapSection -= 1;
                    } else if (velocityX > 0) {
                        snapSection += 1;
                    }

                    toOffset = snapSection * (int) (recyclerView.getWidth() * ratio);
                }

                // Negative targets are clamped to the start of the list.
                if (toOffset < 0) {
                    toOffset = 0;
                }

                if (SectionScrollHelper.this.scrollAnimator == null) {
                    SectionScrollHelper.this.scrollAnimator = ValueAnimator.ofInt(new int[]{fromOffset, toOffset});
                    SectionScrollHelper.this.scrollAnimator.setDuration(300L);
                    SectionScrollHelper.this.scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Each frame scrolls by the gap between the animated value and the
                            // tracked offset. If the content ends early, the view moves less, and
                            // the next frame asks again with the larger gap.
                            int offset = (Integer) animation.getAnimatedValue();
                            int delta;
                            if (SectionScrollHelper.this.orientation == ScrollOrientation.VERTICAL) {
                                delta = offset - SectionScrollHelper.this.verticalOffset;
                                SectionScrollHelper.this.recyclerView.scrollBy(0, delta);
                            } else {
                                delta = offset - SectionScrollHelper.this.horizontalOffset;
                                SectionScrollHelper.this.recyclerView.scrollBy(delta, 0);
                            }
                        }
                    });
                    SectionScrollHelper.this.scrollAnimator.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            // The snap point becomes the offset actually reached, which can differ
                            // from toOffset when the content ended short of it.
                            SectionScrollHelper.this.recyclerView.stopScroll();
                            SectionScrollHelper.this.snapHorizontalOffset = SectionScrollHelper.this.horizontalOffset;
                            SectionScrollHelper.this.snapVerticalOffset = SectionScrollHelper.this.verticalOffset;

                            // The listener is called only when the index differs from the last one
                            // reported.
                            int section = getCurrentSection();
                            if (section != currentSection) {
                                currentSection = section;

                                if (sectionChangeListener != null) {
                                    sectionChangeListener.onSectionChanged(getCurrentSection(), ratio);
                                }
                            }
                        }
                    });
                } else {
                    // Cancelling first fires onAnimationEnd for the interrupted run; only after
                    // that is the new range set.
                    SectionScrollHelper.this.scrollAnimator.cancel();
                    SectionScrollHelper.this.scrollAnimator.setIntValues(new int[]{fromOffset, toOffset});
                }

                SectionScrollHelper.this.scrollAnimator.start();
                return true;
            } else {
                return false;
            }
        }
    }

    public interface OnSectionChangeListener {
        void onSectionChanged(int index, float ratio);
    }

    public class OnTouchListenerImpl implements View.OnTouchListener {
        public OnTouchListenerImpl() {
        }

        public boolean onTouch(View v, MotionEvent event) {
            // The snap point is taken when the finger lands so the
            // release distance is measured from there. Returning false leaves the touch to
            // RecyclerView.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                SectionScrollHelper.this.snapVerticalOffset = SectionScrollHelper.this.verticalOffset;
                SectionScrollHelper.this.snapHorizontalOffset = SectionScrollHelper.this.horizontalOffset;
            }

            return false;
        }
    }

    /**
     * Moves the tracked offsets back one section without scrolling the view. Example: width 1080,
     * ratio 1, offset 2160 becomes 1080 and currentSection goes from 2 to 1. Vertical lists always
     * shift; horizontal ones shift only when move2Pre is true.
     */
    public void frontSectionHasBeenRemoved(boolean move2Pre) {
        if (this.orientation == ScrollOrientation.VERTICAL) {
            int reduceOffset = (int) (this.recyclerView.getHeight() * ratio);

            this.snapVerticalOffset -= reduceOffset;
            this.verticalOffset -= reduceOffset;
            this.currentSection--;
        } else if (this.orientation == ScrollOrientation.HORIZONTAL && move2Pre) {
            int reduceOffset = (int) (this.recyclerView.getWidth() * ratio);

            this.snapHorizontalOffset -= reduceOffset;
            this.setHorizontalOffset(this.horizontalOffset - reduceOffset);
            this.currentSection--;
        }
    }
}
