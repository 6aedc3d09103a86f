/*
 * Presents items as a looping, auto-advancing carousel, 0.5625 times as tall as it is wide by
 * default, with a pager narrower than the screen. The adapter claims Integer.MAX_VALUE pages and
 * picks each page's item by position modulo the list size, leaving binding and clicks to a
 * Callback. setData copies the items in, rebuilds every page, jumps to page 1000 and updates the
 * circle indicator. While attached and holding two or more items, a java.util.Timer posts a
 * one-page advance to the UI thread every 5000 ms, paused by drag and settle states and restarted
 * on idle. A page transformer scales off-centre pages down to 0.9.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeBannerViewPager<T> extends RelativeLayout {
    /**
     * In milliseconds; serves as both the initial delay and the repeat period given to
     * Timer.schedule.
     */
    private static final int SWITCH_INTERVAL = 5000;
    protected ViewPager mViewPager;
    private BannerAdapter adapter;
    /**
     * Only assigned when needShowIndicator returns true; all later uses check it again.
     */
    private MCirclePageIndicator indicator;

    /**
     * Height equals width times this value; 0.5625 turns a width of 1600 into a height of 900, and
     * a value of zero or below disables the override in onMeasure.
     */
    private double heightRatio = 0.5625;
    protected List<T> mDataList = new ArrayList<>();
    /**
     * Raw Callback, so items are passed without checking them against T; with no callback, pages
     * are not bound and clicks are dropped.
     */
    protected Callback mCallback = null;

    // 轮换控制
    private Timer timer = null;
    /**
     * Non-null only while auto-advance is running; startSwitchPager tests these two fields so it
     * never schedules a second timer.
     */
    private AutoScrollTask autoScrollTask = null;

    /**
     * Makes the scroller setup in the auto-advance runnable happen once; it is touched only on the
     * UI thread.
     */
    boolean scrollerInitialized = false;

    public HomeBannerViewPager(Context context) {
        super(context);
        init();
    }

    public HomeBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeBannerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // 是否需要显示Indicator
    public boolean needShowIndicator() {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With width 1080, 1080 * 0.5625 = 607.5, which the cast truncates to 607; the height spec
        // is then forced to EXACTLY so children measure against it.
        if (heightRatio > 0) {
            int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (measureWidth * heightRatio);
            setMeasuredDimension(measureWidth, height);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSwitchPager();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops the background timer from posting to a detached view;
        // onAttachedToWindow restarts it.
        stopSwitchPager();
    }

    public void setHeightRatio(double ratio) {
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    /**
     * Passing null or an empty list keeps the old items while still refreshing the pages,
     * indicator and timer.
     */
    public void setData(List<T> banners) {
        // 设置新值
        if (banners != null && !banners.isEmpty()) {
            mDataList.clear();
            mDataList.addAll(banners);
        }

        // getItemPosition returns POSITION_NONE, so this call throws away and rebuilds each live
        // page from the current list.
        adapter.notifyDataSetChanged();

        if (mDataList.size() > 1) {
            // Landing far into the virtual range allows swiping left; with 3 items, 1000 % 3 = 1,
            // so the second item shows first, while 4 items give 1000 % 4 = 0. A single item skips
            // this jump and never auto-advances.
            mViewPager.setCurrentItem(1000);
        }

        if (needShowIndicator()) {
            indicator.setTotalCount(mDataList.size());
        }
        updateIndicator();

        // getWindowToken is non-null only while attached; otherwise the attach callback starts the
        // timer.
        if (getWindowToken() != null) {
            startSwitchPager();
        }
    }

    public List<T> getData() {
        return mDataList;
    }

    public void setCallback(Callback<?> callback) {
        mCallback = callback;
    }

    public double getHeightRatio() {
        return heightRatio;
    }


    /**
     * The pager and indicator have to be looked up before initViews wires them; updateIndicator
     * then hides the dots because no data has been set yet.
     */
    private void init() {
        inflateView();
        setupViewPager();
        initViews();
        updateIndicator();
    }

    protected void inflateView() {
        inflate(getContext(), R.layout.banner_viewpage_lmr, this);
    }

    private void setupViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.banner_viewpager_pager);
        if (needShowIndicator()) {
            indicator = (MCirclePageIndicator) findViewById(R.id.banner_pager_indicator);
        }
        int mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // The pager is 60 dp, converted by Utility.dip2px, narrower than the screen; if that
        // conversion yields 180, a 1080-pixel screen gives a 900-pixel pager.
        int mPageMargin = mScreenWidth - Utility.dip2px(getContext(), 60);

        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        if (params == null) {
            // Without existing params, the narrowed width is still applied, with height filling
            // the parent.
            params = new ViewGroup.LayoutParams(mPageMargin, ViewGroup.LayoutParams.MATCH_PARENT);
        }else {
            params.width = mPageMargin;
        }

        mViewPager.setLayoutParams(params);
        mViewPager.setPageMargin(Utility.dip2px(getContext(), 0));
        mViewPager.setPageTransformer(true, new MyGallyPageTransformer());
        // Three pages stay built on each side, so side pages are ready and already scaled as they
        // come into view.
        mViewPager.setOffscreenPageLimit(3);
    }

    protected void initViews() {
        adapter = new BannerAdapter();
        mViewPager.setAdapter(adapter);

        if (needShowIndicator()) {
            indicator.setSnap(true);
            indicator.setViewPager(mViewPager);
            // The page-change listener that pauses and resumes auto-advance is only registered via
            // the indicator, so it is absent when needShowIndicator is false.
            indicator.setOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * The indicator is visible only with two or more items.
     */
    private void updateIndicator() {
        if (needShowIndicator()) {
            if (mDataList.size() > 1) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }

            indicator.notifyDataSetChanged();
        }
    }

    /**
     * Pages are never recycled: each instantiateItem inflates item_banner anew and destroyItem
     * just detaches it.
     */
    private class BannerAdapter extends PagerAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            // 近似无限的页数，用于循环轮播
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces every page to be recreated on notifyDataSetChanged, so item tags and bound
            // images follow the current list.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner, container, false);
            DynamicHeightImageView imageView = (DynamicHeightImageView) view.findViewById(R.id.image);
            imageView.setOnClickListener(this);

            if (mDataList.size() > 0) {
                // Stores the item index for onClick, e.g. page 1001 with 3 items tags 2, while
                // onBindView is handed the raw page position and the matching item.
                imageView.setTag(R.id.position, (position % mDataList.size()));

                if (mCallback != null) {
                    mCallback.onBindView(imageView, position, mDataList.get(position % mDataList.size()));
                }
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag(R.id.position);
            // A page inflated while the list was empty has no Integer tag and ignores clicks.
            if (!(tag instanceof Integer)) {
                return;
            }
            int position = (Integer) tag;
            if (mCallback != null) {
                mCallback.onBannerClicked(v.getContext(), position, mDataList.get(position));
            }
        }
    }

    public void startSwitchPager() {
        // At least two items and an adapter are required; the null test on the fields keeps
        // attach, setData and idle from stacking timers.
        if (mViewPager.getAdapter() != null && mDataList.size() > 1) {
            if (autoScrollTask == null || timer == null) {
                autoScrollTask = new AutoScrollTask();
                timer = new Timer();
                // Runs on the Timer's background thread, first after 5000 ms, then every 5000 ms.
                timer.schedule(autoScrollTask, SWITCH_INTERVAL, SWITCH_INTERVAL);
            }
        }
    }

    /**
     * Timer.cancel makes a Timer unusable, so both references are cleared and startSwitchPager
     * creates new ones.
     */
    private void stopSwitchPager() {
        if (autoScrollTask != null) {
            autoScrollTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        timer = null;
        autoScrollTask = null;
    }

    private class AutoScrollTask extends TimerTask {

        public void run() {
            // The timer thread must not touch the ViewPager, so the advance is posted to the
            // view's UI-thread queue.
            post(new Runnable() {
                public void run() {
                    if (mViewPager.getAdapter() != null) {
                        if (!scrollerInitialized) {
                            scrollerInitialized = true;
                            Debug.i(getLogTag(), "设置页面滑动时间");
                            // Set up lazily on the first automatic advance with a scroll duration
                            // of 1000, and only once because of scrollerInitialized.
                            ViewPagerScroller scroller = new ViewPagerScroller(getContext());
                            scroller.setScrollDuration(1000);
                            scroller.initViewPagerScroll(mViewPager);
                        }

                        // Only steps forward; from around 1000, one step every 5 seconds never
                        // exhausts Integer.MAX_VALUE pages.
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    }
                }
            });

        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Cancels the timer while a drag or settle is under way and builds a fresh one at
            // idle, restarting the full 5000 ms wait after each scroll.
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    stopSwitchPager();
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    startSwitchPager();
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    stopSwitchPager();
                    break;
            }
        }
    };


    private String getLogTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * Sizes each page by 1 − |position|, floored at MIN_SCALE, leaving the centred page at full
     * size.
     */
    public class MyGallyPageTransformer implements ViewPager.PageTransformer {

        //默认值（当左边或者右边没有滑动项时，默认的展示效果）
        private static final float MIN_SCALE = 0.9f;

        @Override
        public void transformPage(View page, float position) {

            // For example, position 0 yields 1.0, ±0.08 yields 0.92, and |position| of 0.1 or more
            // yields 0.9; all four branches set this same factor on both axes.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.

                //左边看不见
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

            } else if (position < 0) {//a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0

                //左边看得见
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

            } else if (position >= 0 && position < 1) {//b页滑动至c页 ； b页从 0.0 ~ -1 ；c页从1 ~ 0.0

                //右边看得见
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

            } else if (position >= 1) {// [1,+Infinity)

                //右边看不见
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            }
        }
    }

    /**
     * onBindView gets the virtual page position and onBannerClicked gets the item index, which is
     * the page position modulo the list size when the page was bound.
     */
    public interface Callback<T> {
        void onBannerClicked(Context context, int position, T data);

        void onBindView(DynamicHeightImageView image, int position, T data);
    }
}
