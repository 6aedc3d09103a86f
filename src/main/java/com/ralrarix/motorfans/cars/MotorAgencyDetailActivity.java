/*
 * Shows a dealer's details: name, phone, address, distance, a wrapped list of its brands, and one
 * pager tab per brand. It starts from either a full Agency parcelable or only an id. With only an
 * id, initData asks AgencyDetailPresenter to load it, and onGetAgencyDetailSuccess stores the
 * result and reruns initView to fill the views. The toolbar offers sharing, the distance opens a
 * map chooser and the phone row opens a call dialog, with most actions sending an event through
 * MotorLogManager.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.ui.ScrollableViewPager;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.OrangeToast;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.adapter.AgencyBrandPagerAdapter;
import com.ralrarix.motorfans.cars.adapter.BrandTagAdapter;
import com.ralrarix.motorfans.cars.mvp.AgencyDetailContract;
import com.ralrarix.motorfans.cars.mvp.AgencyDetailPresenter;
import com.ralrarix.motorfans.cars.view.NestingScrollPlanLayout;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.map.dialog.MapSelectDialog;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

/**
 * Desc: 底盘-商家详情
 */
public class MotorAgencyDetailActivity extends CommonActivity implements AgencyDetailContract.View {
    /**
     * Intent keys; each newInstance overload sets exactly one of them.
     */
    private static final String
            AGENCY_ARG = "args_item_agency",
            ID_ARG = "ARGS_ITEM_ID";

    AgencyDetailPresenter presenter;
    /**
     * Null until the intent supplies it or the presenter returns it.
     */
    Agency agency;
    /**
     * Used only when agency is absent, as the id for the detail request.
     */
    String agencyId;
    AgencyBrandPagerAdapter brandPagerAdapter;

    public static void newInstance(Context ctx, Agency agency) {
        Intent i = new Intent(ctx, com.ralrarix.motorfans.cars.MotorAgencyDetailActivity.class);
        i.putExtra(AGENCY_ARG, agency);
        // Starts only if the intent resolves; otherwise nothing happens.
        if (i.resolveActivity(ctx.getPackageManager()) != null) ctx.startActivity(i);
    }

    public static void newInstance(Context ctx, String agencyId) {
        Intent i = new Intent(ctx, com.ralrarix.motorfans.cars.MotorAgencyDetailActivity.class);
        i.putExtra(ID_ARG, agencyId);
        if (i.resolveActivity(ctx.getPackageManager()) != null) ctx.startActivity(i);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_motor_agency_detail;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        if (getIntent() != null) {
            agency = getIntent().getParcelableExtra(AGENCY_ARG);
            agencyId = getIntent().getStringExtra(ID_ARG);
            // Logs the page view with the shop id when a full agency came in, otherwise with the
            // passed id; if that id is null, String.valueOf turns it into the text "null".
            String id = (agency != null ? agency.shopId + "" : agencyId);
            logEvent("P_40071", new String[]{"id", "type"}, new String[]{String.valueOf(id), "merchant_detail"});
        }
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    ShowDialog callDialog;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Creates the presenter during toolbar setup; requestAgencyDetail sends nothing while it
        // is still null.
        initPresenter();

        CommonToolbar toolbar = (CommonToolbar) this.toolbar;
        toolbar.showRightImage(R.drawable.icon_share, -1);
        toolbar.setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener() {
            @Override
            public void onBackViewClicked() {
                logEvent("A_400710126", null, null);
                finish();
            }

            @Override
            public void onRightViewClicked() {
                showShareDialog();
            }
        });
    }

    @Override
    public void initPresenter() {
        // The null check means repeated calls keep a single presenter.
        if (this.presenter == null) {
            this.presenter = new AgencyDetailPresenter(this);
        }
    }

    @BindView(R.id.layout_head)
    LinearLayout layoutHead;
    @BindView(R.id.layout_nested_scroll)
    NestingScrollPlanLayout layoutNestedScroll;

    @Override
    protected void initView() {
        // With only an id, the views stay unfilled until onGetAgencyDetailSuccess sets agency and
        // calls this method again.
        if (this.agency != null) {
            bindAgencyInfo();

            setupBrandTabs();
        }
    }

    @BindView(R.id.tv_recommend_other)
    TextView tvRecommendOther;
    @BindView(R.id.tv_agency_name)
    TextView tvAgencyName;
    @BindView(R.id.tv_4s)
    TextView tv4s;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rv_brands)
    RecyclerView rvBrands;
    @BindView(R.id.layout_brand)
    LinearLayout layoutBrand;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.layout_phone)
    FrameLayout layoutPhone;
    @BindView(R.id.layout_check)
    FrameLayout layoutCheck;

    private void bindAgencyInfo() {
        tvRecommendOther.setVisibility(View.GONE);

        if (TextUtils.isEmpty(agency.tel)) {
            tvPhone.setText("暂无经销商电话");
        } else {
            tvPhone.setText(agency.tel);
        }

        tvDistance.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_daohang, 0, 0);

        layoutCheck.setVisibility(View.GONE);
        tvAgencyName.setText(agency.getNameWith4sFlag());
        tvLocation.setText(CommonUtil.isNull(agency.getCompleteAddress()));
        tvDistance.setText(getContext().getString(R.string.car_agency_distance_km, CommonUtil.isNull(agency.distance)));

        this.setupBrandList(this.rvBrands, this.agency);

        tvDistance.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                logEvent("A_400710120", new String[]{"id", "type"}, new String[]{String.valueOf(agency.shopId), "merchant_detail"});
                if (MotorAgencyDetailActivity.this.agency != null) {
                    // The map chooser opens only when distance is not the exact text "0.0";
                    // because the comparison is on text, "0" or "0.00" would still open it.
                    if (!"0.0".equals(MotorAgencyDetailActivity.this.agency.distance)) {
                        LatLng to = new LatLng(MotorAgencyDetailActivity.this.agency.latitude, MotorAgencyDetailActivity.this.agency.longitude);
                        new MapSelectDialog(MotorAgencyDetailActivity.this, MotorAgencyDetailActivity.this.agency.shopName, to).show();
                    }
                }
            }
        });

        // Waits until the main queue is idle, so layoutHead has normally been measured and its
        // height can set the scroll area's top margin. Returning false removes the handler after
        // one run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                layoutNestedScroll.setScrollViewMarginTop(layoutHead.getMeasuredHeight());
                return false;
            }
        });
    }

    @BindView(R.id.tabLayout)
    MyPagerSlidingTabStrip pagerSlidingTabStrip;
    @BindView(R.id.viewPager)
    ScrollableViewPager viewPager;
    @BindView(R.id.layout_tab)
    FrameLayout layoutTab;

    private void setupBrandTabs() {
        // With no brands, the tab area shows the empty state instead of a pager.
        if (isBrandListEmpty(agency)) {
            StateView.bind(layoutTab)
                    .showEmpty();
        } else {
            // Swiping is turned off, so pages change only through the tab strip.
            viewPager.setAllowUserScrollable(false);
            // One page per entry of brandInfoList, in the same order that onPageSelected uses to
            // look up the brand name.
            brandPagerAdapter = new AgencyBrandPagerAdapter(getSupportFragmentManager(), this.agency.brandInfoList);
            viewPager.setAdapter(brandPagerAdapter);
            pagerSlidingTabStrip.setViewPager(viewPager);
            pagerSlidingTabStrip.setVisibility(View.VISIBLE);

            pagerSlidingTabStrip.setScrollOffset(1);
            viewPager.setCurrentItem(0, false);
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        this.requestAgencyDetail();
    }

    private void requestAgencyDetail() {
        // Sends a request only when an id was passed without an agency and the presenter exists;
        // the retry button also calls this.
        if (this.agency == null && !TextUtils.isEmpty(agencyId) && presenter != null) {
            this.presenter.getAgencyDetailInfo(agencyId);
        }
    }

    @Override
    protected void initListener() {
        layoutPhone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (agency == null) return;
                logEvent("A_400710121", new String[]{"id", "type"}, new String[]{String.valueOf(agency.shopId), "merchant_detail"});
                if (TextUtils.isEmpty(agency.tel)) {
                    OrangeToast.showToast("商家未提供联系方式！");
                } else {
                    callDialog = new ShowDialog(getContext(), agency.tel, "取消", "呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logEvent("A_400700117", new String[]{"id", "type"}, new String[]{String.valueOf(agency.shopId), "merchant_detail"});
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + agency.tel));
                            // ACTION_DIAL opens the dialer with the number filled in and needs no
                            // permission.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });

                    if (!callDialog.isShowing()) callDialog.showDialog();
                }
            }
        });

        this.pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Indexes brandInfoList by the tab position, which matches the pager adapter built
                // from the same list.
                logEvent("A_400710127", new String[]{"tag"}, new String[]{agency.brandInfoList.get(position).brandName});
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupBrandList(RecyclerView rv, Agency agency) {
        if (isBrandListEmpty(agency)) {
            layoutBrand.setVisibility(View.GONE);
        } else {
            // The tag list takes no focus, is disabled and does not take part in nested scrolling,
            // so the outer layout handles scrolling.
            rv.setFocusableInTouchMode(false);
            rv.setFocusable(false);
            rv.setEnabled(false);
            rv.setHasFixedSize(true);
            rv.setNestedScrollingEnabled(false);

            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
            // Lays brand tags left to right, packed at the start and wrapping onto new lines.
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            rv.setLayoutManager(flexboxLayoutManager);

            // Adds the divider only once, because setupBrandList runs again when initView reruns
            // after a successful load.
            if (rv.getItemDecorationCount() < 1) {
                FlexboxItemDecoration itemDecoration = new FlexboxItemDecoration(getContext());
                itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_6dp));

                rv.addItemDecoration(itemDecoration);
            }

            BrandTagAdapter adapter = new BrandTagAdapter();
            rv.setAdapter(adapter);
            adapter.addAll(agency.brandInfoList);
        }
    }

    /**
     * True for a missing agency or a null or empty brand list; both brand sections use this test.
     */
    private boolean isBrandListEmpty(Agency newAgency) {
        return newAgency == null || Check.isListNullOrEmpty(newAgency.brandInfoList);
    }

    private void showShareDialog() {
        if (this.agency != null) {
            // Joins a fixed base, "/dealer/", the shop id and the query flags; shop id 12, for
            // example, gives a path ending in /dealer/12 followed by the type and share query.
            String shareUrl = TextUtils.concat("https://wap.example", "/dealer/", this.agency.shopId + "", "?type=shopDetail&share=true").toString();
            More.of(new More.ShareConfig(agency.shopName, agency.address, agency.logo, shareUrl))
                    .show(this);
        }
    }

    private void logEvent(@CarEvent.CarAgencyDetail String eventId, String[] tags, String[] values) {
        // All event logging goes through here; null tags and values are passed through to the log
        // manager.
        MotorLogManager.getInstance().updateLog(eventId, tags, values);
    }

    //region 回调
    @Override
    public void onGetAgencyDetailSuccess(Agency agency) {
        // A null result leaves the page as it is.
        if (agency != null) {
            this.agency = agency;
            // Rebinds every view with the loaded agency; the decoration-count check in
            // setupBrandList stops a second divider from being added.
            initView();
        }
    }

    @Override
    public void onGetAgencyDetailFailure() {
        // Retry repeats the same request, which is sent only while agency is still null.
        showErrorView(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                requestAgencyDetail();
            }
        });
    }
    //endregion
}
