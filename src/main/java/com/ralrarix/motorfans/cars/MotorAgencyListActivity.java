/*
 * Shows a paged list of motorcycle dealers for one city or province, filtered by brand, and hands
 * each fetch to a presenter whose results come back through the view callbacks. onStart checks the
 * location permission once per instance: either the presenter starts locating, or the fixed
 * default city is applied and the first city request is sent. City results come in pages of 20. A
 * short or empty city page switches the list into province mode unless the city is in the special
 * set. The flags noMoreData, hasMarkedFirstItem, isEmptyResult and isListingByProvince carry that
 * mode between load-more, retry and filter changes, so every filter change resets them together.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.PermissionUtil;
import com.zenderen.android.util.ScreenUtil;
import com.zenderen.android.util.SecurePreferences;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.ChooseProvinceFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.adapter.MotorAgencyListAdapter;
import com.ralrarix.motorfans.cars.mvp.MotorAgencyListContract;
import com.ralrarix.motorfans.cars.mvp.MotorAgencyListPresenter;
import com.ralrarix.motorfans.cars.view.CarBrandPopWindow;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.base.vo.Pagination;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.ProvinceCityManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MotorAgencyListActivity extends CommonActivity implements MotorAgencyListContract.View {


    @BindView(R.id.layout_head)
    View layouthead;
    @BindView(R.id.img)
    ImageView imgMotor;
    @BindView(R.id.text_title)
    TextView tvMotorName;
    @BindView(R.id.text_price)
    TextView tvMotorPrice;

    @BindView(R.id.tv_city)
    CheckedTextView tvCity;

    @BindString(R.string.car_agency_title)
    String titleTemp;

    /**
     * Starts the screen only when some activity resolves the intent, so a missing component skips
     * the launch instead of throwing.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, MotorAgencyListActivity.class);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_motor_agency;
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The head block with the image, name and price views is always hidden here.
        layouthead.setVisibility(View.GONE);
        CommonToolbar toolbar = (CommonToolbar) this.toolbar;
        toolbar.getTextViewRight().setText("申请入驻");
        toolbar.getTextViewRight().setGravity(Gravity.CENTER);
        toolbar.showRightImage(R.drawable.icon_map_44, -1);
        toolbar.getTextViewRight().setTextColor(ContextCompat.getColor(getContext(), R.color.cff8400));
        // The right text opens the merchant application page only after the login check passes;
        // the event is logged first.
        toolbar.getTextViewRight().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                CheckableJobs.getInstance().next(new HasLoginCheckJob(MotorAgencyListActivity.this.getContext()))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                if(presenter!=null){
                                    presenter.updateEvent("A_400700113",null,null);
                                }
                                WebActivity.startActivity(getContext(),"https://wap.motorsite.example/merchant","商家入驻申请");
                            }
                        }).start();

            }
        });
        toolbar.setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener() {
            @Override
            public void onBackViewClicked() {
                if(presenter!=null){
                    presenter.updateEvent("A_400700119",null,null);
                }
                finish();
            }

            @Override
            public void onRightViewClicked() {
                if(presenter!=null){
                    presenter.updateEvent("A_400700567",null,null);
                }
                // Passes the loaded dealers, brand id and location to the map screen, with -1 and
                // the default coordinates when there is no presenter; the cast throws unless the
                // adapter's list really is an ArrayList.
                AgencyMapActivity.newInstance(MotorAgencyListActivity.this, adapter == null ? null : (ArrayList<Agency>) adapter.getData(), presenter == null ? -1 : presenter.brandId, presenter == null ? LatAndLonEntity.getDefaultShangHai() : presenter.latLng);
            }
        });
    }


    //地址选择后的回调码
    private static final int REQUEST_CODE_CHOOSE_CITY = 192;

    /**
     * Holds the raw rows; the RecyclerView itself gets the load-more wrapper adapter.
     */
    MotorAgencyListAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView rvAgency;

    LoadMoreSupport loadMoreSupport;

    MotorAgencyListPresenter presenter;

    /**
     * Set once the province listing is exhausted, so load-more stops asking for further province
     * pages.
     */
    private boolean noMoreData;
    /**
     * True when the first province row must not or need not be flagged; it starts false only when
     * the city list may be followed by province rows.
     */
    boolean hasMarkedFirstItem;
    /**
     * Records that the first city page came back empty, which later decides between the empty view
     * and the no-more footer.
     */
    private boolean isEmptyResult;
    /**
     * Selects which request load-more and retry send: province when true, city when false.
     */
    private boolean isListingByProvince;
    private boolean isRequesting;

    @Override
    public void initPresenter() {
        // Idempotent: later calls keep the existing presenter and its pagination state.
        if (presenter == null) {
            presenter = new MotorAgencyListPresenter(this);
            presenter.page = new Pagination<Agency>();
        }
    }

    @Override
    protected void initView() {
        initPresenter();
        if(presenter!=null){
            presenter.updateEvent("P_40070",null,null);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvAgency.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_rv_6dp));
        rvAgency.addItemDecoration(dividerItemDecoration);
        adapter = new MotorAgencyListAdapter();
        // The wrapper adds the load-more footer around adapter, so the wrapper's adapter is the
        // one set on the list below.
        loadMoreSupport = LoadMoreSupport.attachedTo(rvAgency).withAdapter(adapter);
        rvAgency.setAdapter(loadMoreSupport.getAdapter());

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Called only for its side effect of loading the province and city tables before any
        // lookup by name.
        ProvinceCityManager.getInstance();//初始化城市数据
    }

    @Override
    protected void initListener() {
        if (loadMoreSupport != null) {
            // In city mode every scroll to the end asks for the next city page; in province mode
            // it asks only while more data exists and the city is not special.
            loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    //是否按省份加载经销商
                    if (!isListingByProvince) {
                        presenter.getAgencyListByCity();
                    } else if (!noMoreData && !isSpecialCity()) {//不是特殊城市才需穷举
                        presenter.getAgencyListInProvince();
                    }
                }
            });
        }

        layoutCity.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if(presenter!=null){
                    presenter.updateEvent("A_400700114",new String[]{"tag"},new String[]{"经销商"});
                }

                Bundle bundle = new Bundle();
                bundle.putString("ARGS_CURRENT_CITY",cityName);
                bundle.putString("ARGS_CURRENT_PROVINCE",provinceName);
                bundle.putBoolean("ARGS_PROVINCE_NEED_HEADER",true);
                bundle.putBoolean("ARGS_CITY_NEED_HEADER",true);

                // The chosen province and city come back in onActivityResult under
                // REQUEST_CODE_CHOOSE_CITY.
                FragmentContainerActivity.startFragmentForResult(MotorAgencyListActivity.this, ChooseProvinceFragment.class,bundle,REQUEST_CODE_CHOOSE_CITY);
            }
        });
        layoutBrand.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                MotorLogManager.getInstance().updateLog("A_400700566");
                showBrandPopWindow();
            }
        });
    }

    private boolean isSpecialCity() {
        // A null city counts as not special; presenter must already exist.
        return presenter.city != null && ProvinceCityManager.getSpecial().contains(presenter.city.name);
    }

    String cityName;
    String provinceName;
    /**
     * Makes the permission branch decide the location flow only on the first onStart, so returning
     * to the screen does not reload the list.
     */
    private boolean isFirstGpsCheck = true;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start so the permission prompt can reappear after its seven-day wait.
        checkGpsPermission();
        showFirstEnterDialog();
    }

    private void showFirstEnterDialog() {
        // The flag is stored only when the dialog is actually shown, so a skipped show is retried
        // on the next start.
        if(!SecurePreferences.getInstance().getBoolean("first_enter_agency_list")){
            showDialog = new ShowDialog(context, "找到合适的经销商，进行电话咨询或到店看车，理智挑选，谨慎购买！祝您买到自己心仪的摩托车", "我知道了", null);
            // No listener: ShowDialog closes itself, and showDialog may by now hold another dialog,
            // which must stay open.
            if(!showDialog.isShowing()) {
                showDialog.showDialog();
                SecurePreferences.getInstance().put("first_enter_agency_list",true);
            }
        }
    }

    /**
     * Name of the area now listed; choosing the same name again returns early without reloading.
     */
    String selectedCityName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_CITY:
                    if (data != null) {
                        // Either extra may be null: a city means city mode, a province alone means
                        // province mode.
                        presenter.province = data.getParcelableExtra("ARGS_RESULT_ITEM_PROVINCE");
                        presenter.city = data.getParcelableExtra("ARGS_RESULT_ITEM_CITY");

                        //无需重复加载
                        if (presenter.city != null) {
                            if (!TextUtils.equals(selectedCityName, presenter.city.name)) {
                                noMoreData = false;
                                hasMarkedFirstItem = false;
                                isEmptyResult = false;
                                isListingByProvince = false;
                                presenter.page.reset();
                                adapter.clearAll();
                                loadMoreSupport.reset();
                                // An empty city name falls back to the province name, which needs
                                // presenter.province to be set.
                                selectedCityName = TextUtils.isEmpty(presenter.city.name) ? presenter.province.name : presenter.city.name;
                                showLoadingView();
                                presenter.getAgencyListByCity();
                            } else {
                                break;
                            }
                        } else if(presenter.province !=null){
                            if (!TextUtils.equals(selectedCityName, presenter.province.name)) {
                                // Province mode starts with hasMarkedFirstItem true, so no
                                // province row is flagged as the start of another area.
                                isListingByProvince = true;
                                noMoreData = false;
                                isEmptyResult = false;
                                hasMarkedFirstItem = true;
                                presenter.page.reset();
                                adapter.clearAll();
                                loadMoreSupport.reset();
                                selectedCityName = presenter.province.name;
                                showLoadingView();
                                presenter.getAgencyListInProvince();
                            } else {
                                break;
                            }
                        }else{
                            // With neither a city nor a province, only the label changes to the
                            // default city and nothing is reloaded.
                            selectedCityName = "上海市";
                        }

                        // Reached only after a reload or the default branch; the same-name
                        // branches break out before this.
                        adapter.setCurrentCity(selectedCityName);
                        refreshCityText();

                    }
                    break;
            }
        }
    }

    private void refreshCityText() {
        if (presenter != null) {
            // With no city the province name is shown, or an empty label when neither is set.
            if (presenter.city == null) {
                tvCity.setText(presenter.province == null ?"":presenter.province.name);
            } else {
                tvCity.setText(presenter.city.name);
            }

        }
    }

    private void checkGpsPermission() {
        // The last prompt time is stored as a string and parsed back to milliseconds.
        long lastShowTime = CommonUtil.toLong(SecurePreferences.getInstance().getString("MotorAgencyListActivity_lastCheckGpsTime"));
        //检查gps权限，是否提示，是否定位
        if (!presenter.hasGpsPermission()) {
            Date date = Calendar.getInstance(Locale.CHINA).getTime();
            L.d("current time--->" + date.getTime());
            long curTime = date.getTime();
            //7天提醒一次
            if (curTime > lastShowTime + 7 * 24 * 60 * 60 * 1000L || lastShowTime < 0) {

                showDialog = new ShowDialog(context, "开启定位权限，让定位更精准", "暂不考虑", "去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            PermissionUtil.startPermissionActivity(MotorAgencyListActivity.this.context);
                    }
                });
                if (!showDialog.isShowing()) {
                    showDialog.showDialog();
                    SecurePreferences.getInstance().put("MotorAgencyListActivity_lastCheckGpsTime", curTime + "");
                }
            }
            if (isFirstGpsCheck) {
                isFirstGpsCheck = false;
                // Without permission, the first check loads the default city straight away instead
                // of waiting for a location.
                onLbsFailure();
            }
        } else {
            // Clearing the stored time means a later loss of permission starts with no seven-day
            // wait carried over.
            SecurePreferences.getInstance().put("MotorAgencyListActivity_lastCheckGpsTime", null);//清空锁定，方便以后判断
            if (isFirstGpsCheck) {
                isFirstGpsCheck = false;
                if (presenter != null) {
                    // The result arrives through onLbsSuccess, onLbsFailure or onCityChange.
                    presenter.startLbs();
                }
            }
        }
    }

    @Override
    public void onLbsSuccess() {
        // Only fills in the city and label; unlike onLbsFailure, no request is sent from here.
        applyDefaultCity();

    }

    private void applyDefaultCity() {
        if (presenter != null) {
            // No located city: falls back to the default city and its province taken from the
            // manager's maps.
            if (presenter.city == null) {
                presenter.city = ProvinceCityManager.getInstance().getCities().get("上海市");
                presenter.province = ProvinceCityManager.getInstance().getProvinces().get("上海市");
                //设置选中
                selectedCityName = cityName = "上海市";
                tvCity.setText("上海市");
            } else {
                selectedCityName = cityName = presenter.city.name;
                // Assumes a province is set whenever the presenter already has a city.
                provinceName = presenter.province.name;
                tvCity.setText(presenter.city.name);
            }

            adapter.setCurrentCity(selectedCityName);

            tvCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_page_up, 0);
        }
    }

    @Override
    public void onCityChange(String newCityName) {
        // On confirm the new city is stored, every listing flag and the page are reset, and a
        // fresh city listing is requested; on decline nothing changes.
        showDialog = new ShowDialog(context, getString(R.string.location_city_changed, newCityName), "无需变更", "变更定位", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecurePreferences.getInstance().put("location_city", newCityName);
                presenter.city = ProvinceCityManager.getInstance().getCities().get(newCityName);
                presenter.page.reset();
                noMoreData = hasMarkedFirstItem = isEmptyResult = isListingByProvince = false;
                adapter.clearAll();
                loadMoreSupport.reset();
                selectedCityName = newCityName;
                adapter.setCurrentCity(selectedCityName);
                refreshCityText();
                presenter.getAgencyListByCity();
            }
        });
        if(!showDialog.isShowing()) {
            showDialog.showDialog();
        }
    }

    /**
     * Applies the located or default city and sends the first city request.
     */
    @Override
    public void onLbsFailure() {
        applyDefaultCity();
        if (presenter != null) {
            presenter.getAgencyListByCity();
        }
    }

    public ShowDialog showDialog;

    CarBrandPopWindow brandPopWindow;

    private void showBrandPopWindow() {
        if (brandPopWindow == null) {
            // Created once: full screen width and four fifths of the height minus 100 px, e.g.
            // 1920 px gives 1920 * 4 / 5 - 100 = 1436.
            int screenWidth = ScreenUtil.getScreenWidth(ApplicationContext.getApplicationContext());
            int screenHeight = ScreenUtil.getScreenHeight(ApplicationContext.getApplicationContext());
            brandPopWindow = new CarBrandPopWindow(screenWidth, screenHeight * 4 / 5 - 100);
        }
        // Highlights the brand chosen last time, -1 meaning all brands.
        brandPopWindow.select(presenter.selectedBrandIndex);
        //展示popwindow
        if (brandPopWindow != null && !brandPopWindow.isShowing()) {
            brandPopWindow.showAsDropDown(layoutFilter);
            tvBrand.setChecked(true);
        }
        // Listeners are set again on each show; each replaces the previous one.
        brandPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvBrand.setChecked(false);
            }
        });
        brandPopWindow.setListener(new CarBrandPopWindow.OnChooseBrandListener() {
            @Override
            public void chooseBrand(int index, CarBrand item) {
                if(presenter!=null && item!=null){
                    presenter.updateEvent("A_400740167",new String[]{"id","tag","type"},new String[]{String.valueOf(item.getBrandId()),"条件选车","brand_detail"});
                }
                int temp = presenter.selectedBrandIndex;
                // A null item means all brands: brand id 0 and index -1.
                if (item == null) {
                    tvBrand.setTextColor(ContextCompat.getColor(context, R.color.ccccccc));
                    tvBrand.setText("全部品牌");
                    presenter.setBrandId(0);
                    presenter.selectedBrandIndex = -1;
                } else {
                    presenter.setBrandId(item.getBrandId());
                    tvBrand.setText(item.getBrandName());
                    presenter.selectedBrandIndex = index;
                }
                //无需重复加载
                if (temp != presenter.selectedBrandIndex) {
                    presenter.page.reset();
                    isEmptyResult = noMoreData = false;
                    // With no city the reload goes to province mode and no row is flagged,
                    // matching the province branch of onActivityResult.
                    isListingByProvince = hasMarkedFirstItem = presenter.city == null;
                    adapter.clearAll();
                    loadMoreSupport.reset();
                    showLoadingView();
                    if (presenter.city == null) {
                        presenter.getAgencyListInProvince();
                    } else {
                        presenter.getAgencyListByCity();
                    }
                }
            }
        });
    }

    @Override
    public void onGetAgencyListSuccess(List<Agency> data) {
        dismissStateView();
        isRequesting = false;
        if (!Check.isListNullOrEmpty(data)) {
            // Cleared first, then set again below when a short page switches to province mode.
            isListingByProvince = false;
            if (adapter == null) {
                adapter = new MotorAgencyListAdapter();
            }
            adapter.addAll(data);
            if (data.size() < 20) {
                presenter.page.page = 1;
                isEmptyResult = false;
                isListingByProvince = true;
                //特殊城市不根据省份穷举
                if (!isSpecialCity()) {
                    // Not special: province rows follow the short city list without waiting for a
                    // scroll.
                    presenter.getAgencyListInProvince();
                } else {
                    noMoreData = true;
                    loadMoreSupport.setNoMore();
                }

            } else {
                loadMoreSupport.endLoadMore();
                presenter.page.page++;
            }
        } else {
            // An empty first city page means the city has no dealers at all.
            if (presenter.page.page == 1) {
                isEmptyResult = true;
            }
            // Special cities never fall back to the province: the empty view shows on page 1,
            // otherwise the no-more footer.
            if (!isSpecialCity()) {
                isListingByProvince = true;
                presenter.page.page = 1;
                presenter.getAgencyListInProvince();
            } else {
                noMoreData = true;
                if (presenter.page.page == 1) {
                    showEmptyView();
                } else {
                    loadMoreSupport.setNoMore();
                }
            }


        }
    }

    @Override
    public void onGetAgencyInProvinceSuccess(List<Agency> data) {
        dismissStateView();
        isRequesting = false;
        if (!Check.isListNullOrEmpty(data)) {
            // Flags only the first province row after city results, so the adapter can mark where
            // the other dealers begin.
            if (!hasMarkedFirstItem && isListingByProvince) {
                hasMarkedFirstItem = true;
                data.get(0).otherFlag = true;
            }
            adapter.addAll(data);

            // Fewer than 20 rows is the last province page.
            if (data.size() < 20) {
                loadMoreSupport.setNoMore();
            } else {
                loadMoreSupport.endLoadMore();
                presenter.page.page++;
            }
        } else {
            // Shows the empty view only when the list is empty, this is page 1 and the province
            // listing came from an empty city or direct province selection; in every other case it
            // just ends paging.
            if ((!isListingByProvince && !isEmptyResult) || (!adapter.getData().isEmpty()) || presenter.page.page != 1) {
                noMoreData = true;
                loadMoreSupport.setNoMore();
            } else {
                showEmptyView();
            }
        }
    }

    @Override
    public void onGetAgencyListFailure() {
        isRequesting = false;
        showErrorView();

        // Retry sends the request of whichever mode was active when the failure came in.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry re-sends the request of the active listing mode.
                if (presenter != null) {
                    if (isListingByProvince) {
                        presenter.getAgencyListInProvince();
                    } else {
                        presenter.getAgencyListByCity();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the load-more helper and the presenter before the base class finishes
        // destruction.
        if (loadMoreSupport != null) {
            loadMoreSupport.destroy();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    //品牌
    @BindView(R.id.tv_brand)
    CheckedTextView tvBrand;

    @BindView(R.id.layout_city)
    FrameLayout layoutCity;
    @BindView(R.id.layout_brand)
    FrameLayout layoutBrand;
    /**
     * Anchor under which the brand popup drops down.
     */
    @BindView(R.id.layout_filter)
    LinearLayout layoutFilter;
}
