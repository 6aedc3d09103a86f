/*
 * Shows nearby places as a tabbed list, one page per entry in pagers, built by NearbyPagerAdapter
 * from the SearchCondition in the launching intent. The condition's type follows the selected tab,
 * and finish returns that type as the activity result so the caller learns the tab last viewed.
 * The settle view leads to a merchant application page after a login check.
 */
package com.ralrarix.motorfans.modules.ride.map.nearby2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.SimpleOnPageChangeListener;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.map.po.SearchCondition;
import com.ralrarix.motorfans.view.bar.BarStyle1;

import java.util.Arrays;
import java.util.List;

/**
 * 列表模式展示附近点
 */
public class MapNearbyListModeActivity extends CommonActivity {
    /**
     * Extra key for the SearchCondition parcel put in by startActivityForResult.
     */
    public static final String BUNDLE_PARCEL_KEY_SEARCH_CONDITION = "bundle_search_condition";

    /**
     * Result key carrying the selected place type back to the caller.
     */
    public static final String BUNDLE_RESULT_INT_KEY_TYPE = "bundle_type";

    private BarStyle1 barStyle;
    private MyPagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private View settleView;

    private SearchCondition searchCondition;

    /**
     * Tab order; an index here is the ViewPager position used by the page listener and by the
     * initial-tab loop. TYPE_SALVAGE has no tab.
     */
    private List<NearbyPagerAdapter.NearbyPager> pagers = Arrays.asList(
            new NearbyPagerAdapter.NearbyPager("接待站", Contact.Presenter.TYPE_HOTEL),
            new NearbyPagerAdapter.NearbyPager("经销商", Contact.Presenter.TYPE_DEALER),
            new NearbyPagerAdapter.NearbyPager("俱乐部", Contact.Presenter.TYPE_CLUB),
            new NearbyPagerAdapter.NearbyPager("加油站", Contact.Presenter.TYPE_GAS_STATION),
            new NearbyPagerAdapter.NearbyPager("维修点", Contact.Presenter.TYPE_MAINTAIN_STATION));


    public static void startActivityForResult(Activity context, int rqCode, SearchCondition searchCondition) {
        // A null condition shows a toast and opens nothing, so this method never launches the
        // screen without one.
        if (null == searchCondition) {
            OrangeToast.showToast("什么都没搜到，换个地方试试~");
        } else {
            Intent intent = new Intent(context, MapNearbyListModeActivity.class);
            intent.putExtra(BUNDLE_PARCEL_KEY_SEARCH_CONDITION, searchCondition);
            context.startActivityForResult(intent, rqCode);
        }
    }


    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        searchCondition = getIntent().getParcelableExtra(BUNDLE_PARCEL_KEY_SEARCH_CONDITION);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_map_nearby_list_mode;
    }

    @Override
    protected void initView() {

        barStyle = (BarStyle1) findViewById(R.id.nearby2_bar);
        tabStrip = (MyPagerSlidingTabStrip) findViewById(R.id.nearby2_tabs);
        viewPager = (ViewPager) findViewById(R.id.nearby2_vp);
        settleView = findViewById(R.id.nearby2_view_settle);

        // Splits the screen width minus the strip's side padding evenly over the tabs: 1080 px
        // with 20 px padding on each side gives (1080 - 40) / 5 = 208 px per tab.
        int TAB_WIDTH = (getResources().getDisplayMetrics().widthPixels - tabStrip.getPaddingLeft() - tabStrip.getPaddingRight()) / pagers.size();
        tabStrip.forceTabWidth(TAB_WIDTH);
        tabStrip.setTabPaddingLeftRight(0);
        // With five pages, a limit of 4 keeps every created page alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new NearbyPagerAdapter(getSupportFragmentManager(), pagers, searchCondition));
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        View.OnClickListener backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        barStyle.displayLeft(R.mipmap.ic_back_w, backClickListener);
        barStyle.setTitle(R.string.app_title_map_nearby2);
        // The right button shares the back listener, so it also closes the screen.
        barStyle.displayRight(R.drawable.icon_nearby_44, backClickListener);

        settleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyForMerchant();
            }
        });

        viewPager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the condition's type in step with the visible tab; finish reads it for the
                // result.
                searchCondition.type = pagers.get(position).getFragmentTag();
            }
        });


        // Opens on the tab matching the incoming type; the listener above is already registered,
        // so a move also updates the type. If no tab matches, the pager stays on its first page
        // and the type keeps its incoming value.
        for (int i = 0; i < pagers.size(); i++) {
            if (pagers.get(i).getFragmentTag() == searchCondition.type) {
                viewPager.setCurrentItem(i, true);
                break;
            }
        }
    }

    private void applyForMerchant() {
        // Runs the login check first; the web page opens only once every queued check passes.
        CheckableJobs.getInstance()
                .next(new HasLoginCheckJob(this))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        WebActivity.startActivity(getContext(), "https://wap.shopapp.example/merchant", "商家入驻申请");
                    }
                })
                .start();
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_RESULT_INT_KEY_TYPE, searchCondition.type);
        setResult(Activity.RESULT_OK, intent);
        super.finish();

    }
}
