/*
 * Stretches a banner inside an AppBarLayout when the user keeps pulling down on an expanded bar,
 * then springs it back on release. onLayoutChild finds the toolbar by tag and the banner by id,
 * records the bar and banner heights once, and installs a listener that fades the toolbar with
 * collapse. onNestedPreScroll sends touch scrolls to scaleBanner while the bar's bottom is at or
 * past its resting height; onStopNestedScroll calls recoverBanner, which animates the scale back
 * to 1. isRecovering and isAnimating block further scaling until recovery ends, and
 * progressListener receives progress from 0 to 1 throughout.
 */
package com.ralrarix.motorfans.modules.home.behavior;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 *  Description:    实现拉伸效果
 */
@SuppressWarnings("ALL")
public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {
    private final static String TAG = "AppBarLayoutOverScrollViewBehavior";
    private static final String OVER_SCROLL = "overScroll";
    private static final String TOOLBAR_TAG = "toolbar";
    /**
     * Caps accumulated drag; since scale = max(1, 0.5 + distance/1000), stretching starts only
     * after 500 px of pull and peaks at 1.5.
     */
    private static final float MAX_OVER_SCROLL = 1000;
    /**
     * A release with more than 800 px of accumulated drag is reported to the listener as expand.
     */
    private static final float ANIMATE_THRESHOLD = 800;

    private boolean isAnimating = false;
    private boolean isRecovering = false;
    private Handler handler = new Handler();
    private Toolbar toolbar;

    /**
     * 拖动标志
     */
    boolean dragging;
    /**
     * Bottom edge last set on the bar while stretching; a value above headerHeight means an
     * over-scroll is in progress.
     */
    private int lastBottom;
    /**
     * Bar height when the banner was first found, used as its resting bottom.
     */
    private int headerHeight;
    private int bannerHeight;
    /**
     * Accumulated downward drag, reset when recovery starts or when a scroll stops without
     * stretch.
     */
    private float overScrollDistance;
    private float scale;

    /**
     * 缩放回调监听器
     */
    onProgressChangeListener progressListener;
    /**
     * Scale increase that maps to full progress: progress = min((scale-1)/0.3, 1), so scale 1.15
     * gives 0.5 and 1.3 or more gives 1.
     */
    private final float progressRange = 0.3f;
    private View bannerView;
    /**
     * onLayoutChild runs on every layout, so this keeps the offset listener from being added more
     * than once.
     */
    private boolean offsetListenerAdded;

    public AppBarLayoutOverScrollViewBehavior() {
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        // super runs first so the bar is laid out before its height is read.
        boolean flag = super.onLayoutChild(parent, abl, layoutDirection);
        if (toolbar == null) {
            toolbar = (Toolbar) parent.findViewWithTag(TOOLBAR_TAG);
        }
        if (bannerView == null) {
            // If the banner is absent on this pass, lookup is retried on later layouts, and
            // heights are recorded only once it is found.
            bannerView = parent.findViewById(R.id.iv_zoom_weather_banner);
            if (bannerView != null) {
                initBanner(abl);
            }
        }
        if (!offsetListenerAdded) {
            offsetListenerAdded = true;
            abl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    // Alpha is |offset| / total scroll range: 0 when fully expanded, 1 when
                    // collapsed; an offset of -150 with range 300 gives 0.5.
                    toolbar.setAlpha(Float.valueOf(Math.abs(i)) / Float.valueOf(appBarLayout.getTotalScrollRange()));
                }
            });
        }
        return flag;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        L.d(TAG, "=====onStartNestedScroll=====" + type);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    /**
     * 滑动过程中
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        L.d(TAG, "=====onNestedPreScroll===== mLastBottom ->" + lastBottom + " child.getBottom()->" + child.getBottom());
        // During recovery even normal bar scrolling is skipped, so the spring-back is not
        // disturbed.
        if (isRecovering || isAnimating) {
            return;
        }
        // Only touch scrolls are handled; other scroll types are neither scaled nor passed to
        // super.
        if (type == ViewCompat.TYPE_TOUCH) {
            // Pulling down (dy < 0) with the bar at or past its resting bottom, or pushing up (dy
            // > 0) while still stretched, goes to scaling; anything else scrolls the bar normally.
            if ((bannerView != null) &&
                    ((dy < 0 && child.getBottom() >= headerHeight)
                    ||
                    (dy > 0 && child.getBottom() > headerHeight))) {
                scaleBanner(child, target, dy);
            } else {
                super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            }
        }
    }


    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        L.d(TAG, "=====onNestedPreFling=====" + velocityY + " " + target.canScrollVertically(-1));
        //划动 快速 向下滑动
        // target.canScrollVertically(-1)指垂直方向上 view向上能不能再滑动
        if (velocityY < 0 && !target.canScrollVertically(-1)) {
            return true;
        } else {
            return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
        }
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        L.d(TAG, "=====onNestedFling=====" + velocityY + " ");
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        L.d(TAG, "=====onStopNestedScroll=====");
        dragging = false;
        // A stretched bar springs back; otherwise only the leftover drag distance is cleared.
        if (lastBottom > headerHeight) {
            recoverBanner(abl);
        } else {
            overScrollDistance = 0f;
        }
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    /**
     * 初始化BannerLayout
     */
    private void initBanner(AppBarLayout child) {
        // Without this, the scaled banner would be clipped to the bar's bounds.
        child.setClipChildren(false);
        //初始化数据
        headerHeight = child.getHeight();
        bannerHeight = bannerView.getHeight();
    }

    private void scaleBanner(AppBarLayout child, View target, int dy) {
        L.d(TAG, "=====scale=====");
        // 底部比原高度多出450后不再拉伸
        if (lastBottom - headerHeight >= 450) {
            return;
        }
        // dy is negative when pulling down, so the distance grows then and shrinks on push-up; it
        // is capped above but not floored, and scale clamps at 1.
        overScrollDistance += -dy;
        overScrollDistance = Math.min(overScrollDistance, MAX_OVER_SCROLL);
        // For example, a distance of 700 gives 0.5 + 0.7 = 1.2.
        scale = Math.max(1f, 0.5f + overScrollDistance / MAX_OVER_SCROLL);
        bannerView.setScaleX(scale);
        bannerView.setScaleY(scale);
        //根据比例算出AppBarLayout新的底部
        lastBottom = headerHeight + (int) (bannerHeight / 2 * (scale - 1));
        L.d(TAG, "mLastBottom :" + lastBottom);
        child.setBottom(lastBottom);
        //更新NestedScrollView的偏移量，否则图片拉伸后内部仍会滚动
        target.setScrollY(0);
        if (progressListener != null) {
            // Reported with expand false, since the drag is still in progress.
            float progress = Math.min((scale - 1) / progressRange, 1f);
            progressListener.onProgressChange(progress, false);
        }

    }

    public void setOnProgressChangeListener(onProgressChangeListener onProgressChangListener) {

        this.progressListener = onProgressChangListener;

    }

    private void recoverBanner(final AppBarLayout child) {
        // Stops a second spring-back from starting while one is running.
        if (isRecovering) {
            //防止重复执行回弹
            return;
        }
        L.d(TAG, "recovery : " + overScrollDistance + " isAnimate->" + isAnimating);
        // With no positive drag distance, nothing is reset or animated.
        if (overScrollDistance > 0) {
            isRecovering = true;
            // Taken before the distance is cleared, and reported with every update of this
            // recovery.
            final boolean expandFlag = overScrollDistance > ANIMATE_THRESHOLD;
            overScrollDistance = 0f;
            if (!isAnimating) {
                isAnimating = true;
                //从scale逐渐恢复到1f
                ValueAnimator va = ValueAnimator.ofFloat(scale, 1f).setDuration(300);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float targetScale = (float) animation.getAnimatedValue();
                        L.d(TAG, "recovery value :" + targetScale + " ," + (lastBottom - (lastBottom - headerHeight) * animation.getAnimatedFraction()));
                        bannerView.setScaleX(targetScale);
                        bannerView.setScaleY(targetScale);
                        //直接算出最终值
                        child.setBottom(headerHeight);
                        if (progressListener != null) {
                            float progress = Math.min((targetScale - 1) / progressRange, 1f);
                            progressListener.onProgressChange(progress, expandFlag);
                        }
                    }
                });
                va.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        L.d(TAG, "onAnimationEnd");
                        isAnimating = false;
                        isRecovering = false;
                        // Clearing both flags re-enables scaling, and lastBottom returns to rest
                        // so onStopNestedScroll no longer sees a stretch.
                        lastBottom = headerHeight;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        L.d(TAG, "onAnimationRepeat");
                    }
                });
                va.start();
            } else {
                isRecovering = false;
                bannerView.setScaleX(1);
                bannerView.setScaleY(1);
                child.setBottom(headerHeight);
                if (progressListener != null) {
                    progressListener.onProgressChange(0f, expandFlag);
                }
            }
        }
    }


    /**
     * 当滑动的位置改变时接口回调监听器
     */
    public interface onProgressChangeListener {
        /**
         * 当滑动进度改变时接口回调。
         *
         * @param progress 当前滑动的进度。
         * @param expand   是否展开
         */
        void onProgressChange(float progress, boolean expand);
    }

}
