/*
 * Shows one dealer's brands as tabs over a pager. The dealer arrives as a parcelable argument from
 * newInstance, getIntentInfo reads it back, and initView builds the pager from its brandInfoList.
 * An empty or missing list shows the empty state on the tab container instead.
 */
package com.ralrarix.motorfans.cars;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.ScrollableViewPager;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.adapter.AgencyBrandPagerAdapter;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.util.Check;

/**
 * Description :车型list in 品牌
 */
public class MotorBrandListFragment extends CommonFragment {

    @BindView(R.id.tabLayout) MyPagerSlidingTabStrip pagerSlidingTabStrip;
    @BindView(R.id.viewPager) ScrollableViewPager viewPager;
    @BindView(R.id.layout_tab) FrameLayout layoutTab;

    private static final String ARGS_ITEM_KEY = "ARGS_ITEM";
    AgencyBrandPagerAdapter pagerAdapter;
    Agency agency;

    /**
     * Use this factory so that the dealer travels in the fragment arguments, which Android keeps
     * when the fragment is recreated.
     */
    public static MotorBrandListFragment newInstance(Agency item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_ITEM_KEY, item);

        MotorBrandListFragment fragment = new MotorBrandListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_tab_layout_motor_list_in_brand;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getIntentInfo() {
        if (getArguments() != null) {
            agency = getArguments().getParcelable(ARGS_ITEM_KEY);
        }
    }

    @Override
    protected void initView() {
        // Without a dealer, the pager is never set up and no empty state is shown.
        if (null != agency) {
            setupBrandPager();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    private boolean isBrandListEmpty(Agency agency) {
        // True for a null dealer and for a null or empty brand list.
        return agency == null || Check.isListNullOrEmpty(agency.brandInfoList);
    }

    private void setupBrandPager() {
        if (isBrandListEmpty(agency)) {
            StateView.bind(layoutTab).showEmpty();
        } else {
            // Swiping between pages is turned off, so the user changes pages through the tab
            // strip.
            viewPager.setAllowUserScrollable(false);
            // Pages are attached to this fragment's child fragment manager.
            pagerAdapter = new AgencyBrandPagerAdapter(getChildFragmentManager(), agency.brandInfoList);
            viewPager.setAdapter(pagerAdapter);
            pagerSlidingTabStrip.setViewPager(viewPager);
            pagerSlidingTabStrip.setVisibility(View.VISIBLE);
            pagerSlidingTabStrip.setScrollOffset(1);
            // Opens on the first brand without animation.
            viewPager.setCurrentItem(0, false);

        }
    }



}
