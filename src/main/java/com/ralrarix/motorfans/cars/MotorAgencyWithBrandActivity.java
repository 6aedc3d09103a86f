/*
 * Shows the dealers for one motorcycle model. A header carries the model's image, name and price,
 * and below it a paged list holds the current city's dealers, followed by the other dealers in the
 * same province. On start it checks location permission, and the first check either starts
 * location through the presenter or treats the missing permission as a location failure. The
 * failure path settles on a city and requests its dealers. The presenter answers through the onGet
 * callbacks, which share the presenter's page counter and the flags loadingInProvince, noMoreData,
 * noAgencyFound and provinceHeaderAdded to decide when to switch from city results to province
 * results and when to stop. Choosing another place in the province chooser resets that state and
 * starts over.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.PermissionUtil;
import com.zenderen.android.util.SecurePreferences;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.ChooseProvinceFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.adapter.MotorAgencyListAdapter;
import com.ralrarix.motorfans.cars.mvp.MotorAgencyListContract;
import com.ralrarix.motorfans.cars.mvp.MotorAgencyListPresenter;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.base.vo.Pagination;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.ProvinceCityManager;
import com.ralrarix.motorfans.util.Transformation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MotorAgencyWithBrandActivity extends CommonActivity implements MotorAgencyListContract.View {

    /**
     * Starts the screen only when the intent resolves to an activity; the model goes in as a
     * parcelable extra under ARGS_ITEM_KEY and is read back in getIntentInfo.
     */
    public static void newInstance(Context context, @NonNull CarDetailEntity motorInfo) {
        Intent intent = new Intent(context, MotorAgencyWithBrandActivity.class);
        intent.putExtra(ARGS_ITEM_KEY, motorInfo);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    @BindView(R.id.img)     ImageView imgMotor;
    @BindView(R.id.text_title) TextView tvMotorName;
    @BindView(R.id.text_price) TextView tvMotorPrice;
    @BindView(R.id.recyclerView)RecyclerView rvAgency;
    @BindView(R.id.layout_filter) LinearLayout layoutFilter;//左侧过滤条件
    @BindView(R.id.layout_head) View layouthead;//头部摩托车信息

    private static final String ARGS_ITEM_KEY = "ARGS_ITEM";
    private static final int REQUEST_CODE_CHOOSE_PROVINCE = 1922;//选择省市

    /**
     * Created once in initPresenter; its city, province, page and latLng fields are read and
     * written directly from this activity, so both sides share that state.
     */
    MotorAgencyListPresenter presenter;

    LoadMoreSupport loadMoreSupport;
    MotorAgencyListAdapter adapter;
    /**
     * Located city and province names, set in applyLocatedCity and passed to the chooser as the
     * current location.
     */
    String cityName;
    String provinceName;
    /**
     * Name of the place whose dealers are listed; a chooser result with the same name returns
     * early without reloading, and the adapter receives it through setCurrentCity.
     */
    String selectedCityName;

    @BindString(R.string.car_agency_title)
    String titleTemp;
    boolean provinceHeaderAdded;//当前城市下的其他代理商列表是否已添加标题
    CarDetailEntity motorInfo;//详情跳转过来的时候带的参数
    private boolean loadingInProvince;//当前是否正在加载省级代理商列表
    private boolean loading;//是否正在加载
    /**
     * Once set, load-more in province mode stops requesting; it is cleared whenever a new place is
     * chosen.
     */
    private boolean noMoreData;//true在没有获取到任何数据，设置
    /**
     * Set only when the first city page comes back empty; onGetAgencyInProvinceSuccess uses it to
     * choose the empty view over the no-more footer.
     */
    private boolean noAgencyFound;//true市级没有获取到对应经销商，再去获取省级
    /**
     * Holds whichever dialog was created last; each prompt method replaces it.
     */
    public ShowDialog showDialog;

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_motor_agency;
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        if (getIntent() != null) {
            motorInfo = getIntent().getParcelableExtra(ARGS_ITEM_KEY);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        CommonToolbar commonToolbar = (CommonToolbar) toolbar;
        if (commonToolbar != null) {
            TextView tv = commonToolbar.getTextViewRight();
            if (tv != null) tv.setVisibility(View.GONE);

        }

        // Hidden here; initView makes it visible again only when motorInfo is present.
        layouthead.setVisibility(View.GONE);

        commonToolbar.getTextViewRight().setText("申请入驻");
        commonToolbar.getTextViewRight().setTextColor(ContextCompat.getColor(getContext(), R.color.cff8400));
        commonToolbar.showRightImage(R.drawable.icon_map_44, -1);
        commonToolbar.getTextViewRight().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // The web page opens only from onAllCheckLegal, that is, after the login check has
                // passed.
                CheckableJobs.getInstance()
                        .next(new HasLoginCheckJob(getContext()))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                WebActivity.startActivity(getContext(), "https://wap.merchant-portal.example/merchant","商家入驻申请");
                            }
                        }).start();
            }
        });

        commonToolbar.setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener() {
            @Override
            public void onBackViewClicked() {
                finish();
            }

            @Override
            public void onRightViewClicked() {
                MotorLogManager.getInstance().updateLog("A_400700567",new String[]{"tag"},new String[]{"车辆经销商"});
                //打开代理商地图
                int brandId = -1 ;
                if (motorInfo != null && motorInfo.brandInfo != null) {
                    brandId = motorInfo.brandInfo.brandId;
                }

                // Passes the loaded dealers, cast to ArrayList so the adapter's list must be one,
                // plus the brand and the presenter's location, or a default location when there is
                // no presenter.
                AgencyMapActivity.newInstance(
                        context  ,
                        adapter == null ? null : (ArrayList<Agency>) adapter.getData() ,
                        brandId,
                        null == presenter ? LatAndLonEntity.getDefaultShangHai() : presenter.latLng);
            }
        });
    }

    @Override
    public void initPresenter() {
        // initView calls this too, so the null check keeps a single presenter and a single
        // Pagination.
        if (null == presenter) {
            presenter = new MotorAgencyListPresenter(this);
            presenter.page = new Pagination();
        }
    }

    @Override
    protected void initView() {
        // Must run before the motorInfo block below, which calls presenter.setBrandId.
        initPresenter();

        layoutFilter.setVisibility(View.GONE);

        //recyclerview设置
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvAgency.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_rv_6dp));
        rvAgency.addItemDecoration(decoration);
        adapter = new MotorAgencyListAdapter();
        // The RecyclerView gets the wrapper adapter from LoadMoreSupport, while dealer data is
        // added to adapter itself.
        loadMoreSupport = LoadMoreSupport.attachedTo(rvAgency).withAdapter(adapter);
        rvAgency.setAdapter(loadMoreSupport.getAdapter());//loadmore状态添加、移除都封装在了loadmoresupport中

        if (null != motorInfo) {
            if (motorInfo.brandInfo != null) {
                presenter.setBrandId(motorInfo.brandInfo.getBrandId());
            }
            if (layouthead != null) {
                layouthead.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(motorInfo.getGoodPic())) {
                ImageLoader.Factory.with(this).loadImg(imgMotor, motorInfo.getGoodPic(), R.drawable.article_list);
            }
            tvMotorName.setText(CommonUtil.isNull(motorInfo.getMotorName()));
            if (tvMotorPrice != null) {
                // A price of zero or less shows the no-price text instead of a formatted amount.
                if (motorInfo.getGoodPrice() <= 0) {
                    tvMotorPrice.setText(getString(R.string.motor_base_info_no_price));
                } else {
                    String priceStr = getString(R.string.motor_base_info_price, Transformation.getPriceStr(motorInfo.getGoodPrice()));
                    SpannableString spannableString = new SpannableString(priceStr);
                    // Enlarges every character from index 1 to the end by 1.5x, so the first
                    // character keeps normal size; for a 6-character string, characters 1 to 5 are
                    // enlarged.
                    spannableString.setSpan(new RelativeSizeSpan(1.5f), 1, priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvMotorPrice.setText(spannableString);
                }
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        MotorLogManager.getInstance().updateLog("P_40147");
        ProvinceCityManager.getInstance();//初始化
    }

    private boolean isSpecialCity() {
        // True when the chosen city's name is in the manager's special list, and false when no
        // city is set; special cities never fall back to province-wide results.
        return (presenter.city != null && ProvinceCityManager.getSpecial().contains(presenter.city.name));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, but firstLbsCheck limits the location start or fallback load to the
        // first one.
        checkGpsPermission();
        showFirstEnterDialog();
    }

    @Override
    protected void initListener() {
        if (null != loadMoreSupport) {
            loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // In city mode the next city page is requested; in province mode the next
                    // province page is requested unless no more data exists or the city is
                    // special, in which case nothing is requested.
                    if (!loadingInProvince) {
                        presenter.getAgencyListByCity();
                    } else if (!(noMoreData || isSpecialCity())) {
                        presenter.getAgencyListInProvince();
                    }
                }
            });
        }
        //选择地址
         ((CommonToolbar) toolbar).getTitleTextView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                MotorLogManager.getInstance().updateLog("A_400700114",new String[]{"tag"},new String[]{"车辆经销商"});
                Bundle params = new Bundle();
                // The chooser's result comes back through onActivityResult under
                // REQUEST_CODE_CHOOSE_PROVINCE.
                params.putString("ARGS_CURRENT_CITY", cityName);
                params.putString("ARGS_CURRENT_PROVINCE", provinceName);
                params.putBoolean("ARGS_PROVINCE_NEED_HEADER", true);//是否需要添加headiew
                params.putBoolean("ARGS_CITY_NEED_HEADER", true);//对应cityheader
                FragmentContainerActivity.startFragmentForResult(MotorAgencyWithBrandActivity.this, ChooseProvinceFragment.class, params, REQUEST_CODE_CHOOSE_PROVINCE);
            }
        });
    }

    private void showFirstEnterDialog() {
        // The flag is stored as soon as the tip is shown, so it appears on the first visit alone.
        if (!SecurePreferences.getInstance().getBoolean("first_enter_agency_list")) {
            showDialog = new ShowDialog(context, "找到合适的经销商，进行电话咨询或到店看车，理智挑选，谨慎购买！祝您买到自己心仪的摩托车", "我知道了", null);
            // No listener: ShowDialog closes itself, and showDialog may by now hold another dialog,
            // which must stay open.
            if (!showDialog.isShowing()) {
                showDialog.showDialog();
                SecurePreferences.getInstance().put("first_enter_agency_list", true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored and the current list stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_PROVINCE:
                    if (null != data) {
                        // Both fields are overwritten before the same-name checks, so they hold
                        // the new choice even when the method returns without reloading.
                        presenter.province = data.getParcelableExtra("ARGS_RESULT_ITEM_PROVINCE");
                        presenter.city = data.getParcelableExtra("ARGS_RESULT_ITEM_CITY");
                        if (null != presenter.city) {
                            if (TextUtils.equals(selectedCityName, presenter.city.name)) return;
                            // The page is reset only after the same-city check above.
                            presenter.page.reset();
                            // Clearing all flags, the adapter and the load-more state puts the
                            // list back into city mode from the first page.
                            noMoreData = false;
                            provinceHeaderAdded = false;
                            noAgencyFound = false;
                            loadingInProvince = false;
                            adapter.clearAll();
                            loadMoreSupport.reset();
                            // An empty city name falls back to the province's name.
                            selectedCityName = TextUtils.isEmpty(presenter.city.name) ? presenter.province.name : presenter.city.name;
                            showLoadingView();
                            presenter.getAgencyListByCity();
                        } else if (presenter.province != null) {
                            if (TextUtils.equals(selectedCityName, presenter.province.name)) return;
                            presenter.page.reset();
                            // Only a province was chosen, so the list starts in province mode;
                            // provinceHeaderAdded is preset so that no "other dealers" header is
                            // set on the first province item.
                            loadingInProvince = true;
                            noMoreData = false;
                            noAgencyFound = false;
                            provinceHeaderAdded = true;
                            adapter.clearAll();
                            loadMoreSupport.reset();
                            selectedCityName = presenter.province.name;
                            showLoadingView();
                            presenter.getAgencyListInProvince();
                        } else {//既没有选择城市也没有选择省份
                            // Neither was chosen: only the name and the title change, and no
                            // request is made.
                            selectedCityName = "上海市";
                        }
                        // Reached by every branch that did not return early.
                        adapter.setCurrentCity(selectedCityName);
                        updateTitle();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void checkGpsPermission() {
        // The last prompt time is stored as a string of epoch milliseconds.
        String lastCheckGpsTimeStr = SecurePreferences.getInstance().getString("MotorAgencyListActivity_lastCheckGpsTime");
        long lastCheckGpsTime = CommonUtil.toLong(lastCheckGpsTimeStr);
        if (!presenter.hasGpsPermission()) {
            Date currentTime = Calendar.getInstance(Locale.CHINA).getTime();
            L.d("current time--->" + currentTime.getTime());
            long currentTimeLong = currentTime.getTime();
            // 距上次提示超过7天才再次提示开启定位权限
            if (currentTimeLong > 604800000L + lastCheckGpsTime || lastCheckGpsTime < 0) {
                showDialog = new ShowDialog(context, "开启定位权限，让定位更精准", "暂不考虑", "去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtil.startPermissionActivity(context);
                    }
                });

                if (!showDialog.isShowing()) {
                    showDialog.showDialog();
                    // The time is written only when the dialog is shown, so the 7-day wait counts
                    // from the last prompt actually displayed.
                    SecurePreferences.getInstance().put("MotorAgencyListActivity_lastCheckGpsTime", "" + currentTimeLong);
                }
            }

            if (firstLbsCheck) {
                firstLbsCheck = false;
                onLbsFailure();//没有定位权限时按定位失败处理
            }
        } else {
            //已有定位权限，清除上次检查时间并开始定位
            SecurePreferences.getInstance().put("MotorAgencyListActivity_lastCheckGpsTime", null);
            // With permission, location is started only on the first check; later starts just
            // clear the stored time.
            if (firstLbsCheck) {
                firstLbsCheck = false;
                if (null != presenter) {
                    presenter.startLbs();
                }
            }
        }
    }

    /**
     * Starts true and is cleared by the first checkGpsPermission call, so the location start or
     * the fallback load happens once per activity instance.
     */
    private boolean firstLbsCheck = true;

    @Override
    public void onLbsSuccess() {
        // Only settles the city and title; no dealer request is made here.
        applyLocatedCity();
    }

    private void applyLocatedCity() {
        if (presenter != null) {
            // Without a city, both presenter fields and the shown names fall back to the
            // hard-coded default city; provinceName is left as it was in this branch.
            if (null == presenter.city) {
                presenter.city = ProvinceCityManager.getInstance().getCities().get("上海市");
                presenter.province = ProvinceCityManager.getInstance().getProvinces().get("上海市");
                cityName = "上海市";
                selectedCityName = "上海市";
                ((CommonToolbar) toolbar).setTitle("上海市经销商");
            } else {
                // Reads presenter.province.name, so a set city needs a set province here.
                selectedCityName = cityName = presenter.city.name;
                provinceName = presenter.province.name;
                ((CommonToolbar) toolbar).setTitle(String.format(titleTemp, presenter.city.name));

            }
            adapter.setCurrentCity(selectedCityName);
            ((CommonToolbar) toolbar).getTitleTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_page_up, 0);
        }
    }

    private void updateTitle() {
        if (presenter != null) {
            // Prefers the city name, then the province name, then an empty string, each formatted
            // into titleTemp.
            if (null == presenter.city) {
                ((CommonToolbar) toolbar).setTitle(String.format(titleTemp, presenter.province == null ? "" : presenter.province.name));
            } else {
                ((CommonToolbar) toolbar).setTitle(String.format(titleTemp, presenter.city.name));
            }
        }
    }

    @Override
    public void onCityChange(final String newCityName) {
        // Asks before switching to the newly located city; only the confirm listener acts, saving
        // the name under location_city, replacing presenter.city and requesting that city's
        // dealers.
        showDialog = new ShowDialog(context, getString(R.string.location_city_changed, newCityName),
                "无需变更", "变更定位", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecurePreferences.getInstance().put("location_city", newCityName);
                presenter.city = ProvinceCityManager.getInstance().getCities().get(newCityName);
                presenter.getAgencyListByCity();
            }
        });
        if (!showDialog.isShowing()) {
            showDialog.showDialog();
        }
    }

    @Override
    public void onLbsFailure() {
        //定位失败时使用已有城市或默认城市加载经销商
        applyLocatedCity();
        // Loads dealers for whichever city applyLocatedCity settled on.
        if (null != presenter) {
            presenter.getAgencyListByCity();
        }
    }

    @Override
    public void onGetAgencyListSuccess(List<Agency> data) {
        loading = false;
        // A page of fewer than 20 items ends the city results, and the list continues with
        // province results from page 1 or stops for special cities; for example, 12 city dealers
        // lead to a request for province page 1.
        if (!Check.isListNullOrEmpty(data)) {
            loadingInProvince = false;
            dismissStateView();
            if (null == adapter) {
                adapter = new MotorAgencyListAdapter();
            }
            adapter.addAll(data);

            if (data.size() < 20) {
                presenter.page.page = 1;
                noAgencyFound = false;
                //需要去加载省级别的其他经销商
                loadingInProvince = true;
                if (!isSpecialCity()) {
                    presenter.getAgencyListInProvince();
                } else {
                    // Special cities end here: the flag stops later load-more requests and the
                    // footer shows no more.
                    noMoreData = true;
                    loadMoreSupport.setNoMore();
                }
            } else {
                loadMoreSupport.endLoadMore();
                // A full page of 20 or more advances to the next city page for load-more.
                presenter.page.page++;
            }
        } else {
            // An empty first page means the city has no dealers at all; an empty later page only
            // ends the city results.
            if (presenter.page.page == 1) {
                noAgencyFound = true;
            }

            if (!isSpecialCity()) {
                loadingInProvince = true;
                // Province results always start from page 1, whatever page the city search
                // reached.
                presenter.page.page = 1;
                presenter.getAgencyListInProvince();
            } else {
                noMoreData = true;
                if (presenter.page.page == 1) {
                    // The empty view appears only when nothing was found at all.
                    showEmptyView();
                } else {
                    loadMoreSupport.setNoMore();
                }
            }
        }
    }

    @Override
    public void onGetAgencyInProvinceSuccess(List<Agency> data) {
        loading = false;
        if (!Check.isListNullOrEmpty(data)) {
            dismissStateView();
            //添加头部
            if (!provinceHeaderAdded && loadingInProvince) {
                provinceHeaderAdded = true;
                data.get(0).otherFlag = true;
            }
            adapter.addAll(data);

            // The same 20-item rule as the city list applies: fewer items end paging, otherwise
            // the page number advances.
            if (data.size() < 20) {
                loadMoreSupport.setNoMore();
            } else {
                loadMoreSupport.endLoadMore();
                presenter.page.page++;
            }
        } else {
            //找不到数据时情况
            if ((!loadingInProvince && !noAgencyFound) || !adapter.getData().isEmpty()  || presenter.page.page != 1) {
                noMoreData = true;
                loadMoreSupport.setNoMore();
            } else {
                showEmptyView();
            }
        }
    }

    @Override
    public void onGetAgencyListFailure() {
        loading = false;
        showErrorView();

        // Retry repeats the city request with the current page and flags unchanged.
        stateView.setOnRetryClickListener(() -> {
            if (null != presenter) {
                presenter.getAgencyListByCity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the load-more helper and the presenter before the base class tears the activity
        // down.
        if (null != loadMoreSupport) {
            loadMoreSupport.destroy();
        }
        if (null != presenter) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
