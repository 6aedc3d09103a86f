/*
 * Shows a self-advancing banner carousel: a pager of banner images with a row of dot indicators
 * underneath. `setData` fills the shared banner list, rebuilds the dots and installs a fresh
 * adapter and page listener. A background scheduler ticks every four seconds and advances
 * `currentPosition`, then hands off to a main-thread `Handler` that actually moves the pager. The
 * scheduler and the `Handler` share `currentPosition` and the banner list, so both are locked on
 * `viewPager`. Page clicks flow from the adapter through to the outer click listener.
 */
package com.ralrarix.motorfans.common.ui.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.cycleviewpager.lib.BaseViewPager;
import com.ralrarix.motorfans.entity.HomeListBannerEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MoShuffViewPager extends FrameLayout {
    @BindView(R.id.viewPager)
    BaseViewPager viewPager;
    @BindView(R.id.layout_viewpager_indicator)
    LinearLayout indicatorLL;
    // banner列表
    private List<HomeListBannerEntity.Banner> banners = new ArrayList<>();
    private MoShuffViewPagerAdapter adapter;
    private OnShuffViewPagerClickListener clickListener;
    private ImageView[] indicatorImages;

    /**
     * The `Handler` is built without a `Looper`, so it posts to the thread that constructs the
     * view, normally the UI thread. It only reads the `currentPosition` that `AutoScrollTask` has
     * already advanced, because the pager may be touched only from that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Position 0 here means the carousel wrapped from the last banner. It jumps back
            // without animation instead of scrolling backwards across every page.
            if (currentPosition == 0) {
                viewPager.setCurrentItem(currentPosition, false);
            } else {
                viewPager.setCurrentItem(currentPosition, true);
            }
        }
    };
    private ScheduledExecutorService scheduler;
    /**
     * Written by both the scheduler thread (`AutoScrollTask`) and the UI thread
     * (`onPageSelected`), so a manual swipe moves the next auto-advance on from the page the user
     * chose.
     */
    private int currentPosition = 0;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public MoShuffViewPager(@NonNull Context context) {
        this(context, null);
    }

    public MoShuffViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoShuffViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
        // The timer starts in the constructor, so it is already running before the first attach;
        // the first tick comes after one second and then one every four seconds.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 4, TimeUnit.SECONDS);
    }

    private void inflateLayout() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.view_cycle_viewpager_contet, this, true);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The scheduler is only recreated after `onDetachedFromWindow` has shut it down, so an
        // attach that follows construction does not start a second timer.
        if (scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 4, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer and drops any already-queued scroll messages, so nothing touches the
        // pager once it is off screen.
        scheduler.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setData(List<HomeListBannerEntity.Banner> list) {
        // Locks on the same object as `AutoScrollTask`, so a tick never sees a half-cleared list
        // or the old position. Resetting to 0 keeps the modulo in the task within the new size.
        synchronized (viewPager) {
            banners.clear();
            currentPosition = 0;
            banners.addAll(list);
        }
        updateIndicators();

        // The adapter receives the same `banners` list object, not a copy, so later changes to
        // this list are what the adapter reads.
        adapter = new MoShuffViewPagerAdapter(banners, getContext());
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // `setData` can be called repeatedly; removing the previous listener stops several
        // listeners from stacking on the pager.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            boolean dragging = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                setIndicator(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling stops and the flag is false, the last page jumps to page 0
                // without animation, and page 0 scrolls to the last page.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (viewPager.getCurrentItem() == (viewPager.getAdapter().getCount() - 1) && !dragging) {
                            viewPager.setCurrentItem(0, false);
                        } else if (viewPager.getCurrentItem() == 0 && !dragging) {
                            viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        dragging = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        dragging = true;
                        break;
                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        adapter.setOnMoShuffViewPagerClickListener(new MoShuffViewPagerAdapter.MoShuffViewPagerClickListener() {
            @Override
            public void onPagerClick(int position) {
                if (clickListener != null) {
                    clickListener.onPagerClick(position);
                }
            }
        });
    }

    /**
     * Builds one dot per banner and hides the whole row when there are 0 or 1 banners. It must run
     * before `setIndicator`, which indexes `indicatorImages`.
     */
    private void updateIndicators() {
        indicatorLL.removeAllViews();
        if (banners.size() > 1) {
            indicatorLL.setVisibility(VISIBLE);
        } else {
            indicatorLL.setVisibility(GONE);
        }
        indicatorImages = new ImageView[banners.size()];
        for (int i = 0; i < banners.size(); i++) {
            View indicator = LayoutInflater.from(getContext()).inflate(R.layout.view_cycle_viewpager_indicator, null);
            indicatorImages[i] = indicator.findViewById(R.id.image_indicator);
            indicatorLL.addView(indicator);
        }
        setIndicator(0);
    }

    /**
     * Resets every dot to the plain image, then marks only the selected one. For example, with 3
     * dots and position 1, dots 0 and 2 stay plain.
     */
    private void setIndicator(int selectedPosition) {
        for (int i = 0; i < indicatorImages.length; i++) {
            indicatorImages[i].setBackgroundResource(R.mipmap.banner_dot);
        }
        // Guards against a position beyond the dot count, including the case of an empty banner
        // list where the array has length 0.
        if (indicatorImages.length > selectedPosition) {
            indicatorImages[selectedPosition].setBackgroundResource(R.mipmap.banner_dot_now);
        }
    }

    public void setOnShuffViewPagerClickListener(OnShuffViewPagerClickListener onShuffViewPagerClickListener) {
        this.clickListener = onShuffViewPagerClickListener;
    }

    /* 轮播任务 */
    private class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {
                // no banners yet: skip this tick instead of dividing by zero
                if (banners.isEmpty()) {
                    return;
                }
                // Example with 3 banners: 0→1→2→0. The wrap to 0 is what the `Handler` shows
                // without animation.
                currentPosition = (currentPosition + 1) % banners.size();
                // The message carries no data; the `Handler` reads `currentPosition` when it runs
                // on the UI thread.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    public interface OnShuffViewPagerClickListener {
        void onPagerClick(int position);
    }
}
