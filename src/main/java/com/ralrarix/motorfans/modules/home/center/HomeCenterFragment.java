/*
 * Drives a home tab that shows a two-column staggered feed of moments beneath eight inflated
 * header views: riding stats, ranking, nearby riders, nearby activities, map shortcuts,
 * recommended shops, an SOS entry and an empty-feed panel. It is the view side of a presenter
 * contract. The presenter built in initPresenter fetches location, weather and list data and calls
 * back the show*, navigate2* and riding methods here, and both sides share presenter.page,
 * currentLocation and positionLocation. Live ride ticks arrive through the riding cache listener,
 * and login and like changes arrive through EventBus. Views built in initView must exist before
 * initListener wires them.
 */
package com.ralrarix.motorfans.modules.home.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.android.util.PermissionUtil;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.ChooseProvinceFragment;
import com.ralrarix.motorfans.GridSpaceItemHeaderDecoration;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.FragmentContainerActivity;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.MotorRidingButton;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.common.ui.widget.CustomerHorizonScrollview;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.SpanUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.MotionLikeEvent;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.login.LoginActivity;
import com.ralrarix.motorfans.map.GpsUtil;
import com.ralrarix.motorfans.map.MapPeopleActivity;
import com.ralrarix.motorfans.map.MapSearchActivity;
import com.ralrarix.motorfans.map.RidingActivity;
import com.ralrarix.motorfans.map.RidingMemoryCache;
import com.ralrarix.motorfans.map.StoreDetailActivity;
import com.ralrarix.motorfans.map.po.SearchCondition;
import com.ralrarix.motorfans.map.vo.GPSState;
import com.ralrarix.motorfans.modules.home.bean.MomentEntity;
import com.ralrarix.motorfans.modules.home.behavior.AppBarLayoutOverScrollViewBehavior;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RecommendBusinessEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RidingListEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RindingUserEntity;
import com.ralrarix.motorfans.modules.home.center.widget.CarouselView;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.modules.ride.map.nearby2.NearbyListFragment;
import com.ralrarix.motorfans.modules.ride.rank.RideRankingPagerActivity;
import com.ralrarix.motorfans.modules.ride.record.TracesActivity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.ProvinceCityManager;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.HaettenTextView;
import com.nineoldandroids.animation.ObjectAnimator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCenterFragment extends CommonFragment implements View.OnClickListener, RidingMemoryCache.RidingStateListener,
        Contact.View {

    public static final String TAG = "HomeCenterFragment";
    /**
     * Request code sent with the city picker launch in navigate2ChooseProvinceAct and matched in
     * onActivityResult; results with any other code are ignored there.
     */
    private static final int REQUEST_CODE_CHOOSE_CITY = 110; // 城市选择
    /**
     * Page length that marks the end of the feed: a page that returns fewer items than this, say
     * 12, sets no-more, while exactly 20 keeps load-more enabled and advances presenter.page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Formats live ride distance as kilometres with two fixed decimals, for example 12345.6 m
     * becomes 12.35.
     */
    private DecimalFormat distanceFormat = new DecimalFormat("0.00");
    /**
     * 从服务器拿到的总公里数。
     */
    private String sumDistanceText = "0.00";
    /**
     * Holds only the moment items; the header views live in headerFooterAdapter, so positions here
     * must be offset by the header count when notifying the RecyclerView.
     */
    private HomeCenterAdapter adapter;
    /**
     * Created once in initPresenter and released in onDestroy; most callbacks and listeners
     * dereference it, so it must exist before any view starts firing events.
     */
    private HomeCenterPresenter presenter;
    /**
     * Last live weather result, replaced on each non-null showWeatherLiveSearched call.
     */
    private LocalWeatherLive weatherLive;
    /**
     * Dialogs are cached across calls so repeated triggers reuse one instance and a dialog already
     * on screen is not stacked again.
     */
    private ShowDialog cityChangeDialog, locationPermissionDialog, locationServiceDialog;
    /**
     * momentListLoaded holds back the city-change check in onResume until the first feed page
     * arrives; canShowPermissionDialog lets the permission prompt appear at most once per
     * instance; hasActivityResult skips one city check after returning from another screen.
     */
    private boolean momentListLoaded, canShowPermissionDialog = true, hasActivityResult;
    /**
     * Latest ranking flip animation, kept so onDestroyView can cancel it if it is still running.
     */
    private ObjectAnimator rotationAnimator;
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.appbar_layout)
    AppBarLayout vAppBarLayout;
    @BindView(R.id.tv_zoom_location_address)
    TextView vLocationAddrTV;
    @BindView(R.id.ll_zoom_location)
    LinearLayout vLocationContainerLL;
    @BindView(R.id.tv_zoom_location_time)
    TextView vLocationTimeTV;
    @BindView(R.id.tv_zoom_loaction_weather)
    TextView vLocationWeatherTV;
    @BindView(R.id.tv_suck_location_address)
    TextView vSuckLocationAddrTV;
    @BindView(R.id.tv_suck_loaction_weather)
    TextView vSuckLocationWeatherTV;
    @BindView(R.id.iv_suck_top_map)
    ImageView vSuckTopMapIV;
    @BindView(R.id.iv_suck_weather_tag)
    ImageView vSuckWeatherIV;
    @BindView(R.id.title_layout)
    LinearLayout vTitleCenterLayout;
    @BindView(R.id.iv_zoom_top_map)
    ImageView vTopMapIV;
    @BindView(R.id.iv_zoom_weather_banner)
    ImageView vWeatherBannerIV;
    @BindView(R.id.fl_weather_banner)
    RelativeLayout vWeatherBannerRL;
    @BindView(R.id.iv_zoom_weather_tag)
    ImageView vWeatherTagIV;
    @BindView(R.id.zoom_progressbar)
    ProgressBar vZoomProgressBar;
    /**
     * Wraps headerFooterAdapter to add the load-more footer with its loading, no-more, error and
     * retry states; reset, setNoMore and endLoadMore calls have to stay in step with changes to
     * presenter.page.
     */
    LoadMoreSupport loadMoreSupport;
    /**
     * Holds the eight header views in insertion order, ahead of the moment items.
     */
    HeaderFooterAdapter headerFooterAdapter;
    View ridingHeaderView;
    //============ RIDING HEADER ===============
    private RelativeLayout ridingRootLayout;
    private HaettenTextView energyTV;
    private LinearLayout nearRidingFriendContainer;
    private CarouselView userCarousel;
    private LinearLayout ridingDataContainer;
    private HaettenTextView totalNumTV;
    private TextView highSpeedTV;
    private LinearLayout ridingStatusContainer;
    private ImageView signalStatusIV;
    private TextView averageSpeedTV;
    private TextView ridingTimeTV;
    private TextView instantSpeedTV;
    private LinearLayout noLoginContainer;
    private MotorRidingButton ridingButton;
    private TextView signalTV;
    private LinearLayout signalContainer;
    private LinearLayout ridingContainer;
    //============== RANKING HEADER =============
    View rankingHeaderView;
    private FrameLayout rankingFrame;
    private MotorGenderView rankSingleGenderView;
    private MotorGenderView rankFemaleGenderView;
    private MotorGenderView rankTotalGenderView;
    private TextView rankSingleValueTV;
    private TextView rankFemaleValueTV;
    private TextView rankTotalValueTV;
    private TextView rankTypeTV;
    //============= NEAR USER HEADER =============
    View nearUserHeaderView;
    private LinearLayout nearUserEntry;
    private TextView nearTotalUserTV;
    private LinearLayout nearUserContainer;
    //============= MAP HEADER ==============
    View mapHeaderView;
    private RelativeLayout mapContainer;
    private TextView mapNameTV;
    private TextView mapLonLatTV;
    private ImageView signHmbleIV;
    private ImageView signDealersIV;
    private ImageView signOilIV;
    private TextView signHmbleTV;
    private TextView signDealersTV;
    private TextView signOilTV;
    private TextView signFixTV;
    private ImageView signFixIV;
    //============= NEAR ACT HEADER =============
    View nearActHeaderView;
    private LinearLayout nearActContainer;
    private ImageView singleActivityIV;
    private CustomerHorizonScrollview nearActScrollView;
    //============= RECOMMEND HEADER ===============
    View recommendHeaderView;
    private CustomerHorizonScrollview recommendScrollView;
    //========= SOS HEADER ================
    View sosHeaderView;
    private ImageView sosIV;
    //========= NO MOMENT ================
    View noMomentView;
    private LinearLayout noMoreContainer;
    private Button publishButton;
    private TextView noMomentTipTV;

    public static HomeCenterFragment newInstance() {
        return new HomeCenterFragment();
    }

    /**
     * Runs on the main thread because it touches views. On login the riding panel replaces the
     * sign-in prompt and the presenter is told to load its login data; on logout only the prompt
     * comes back. Both paths redraw the feed so the items rebind against the new login state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        L.d(TAG, event.hasLogin + "--");
        if (event.hasLogin) {
            showLoginRidingView(true);
            presenter.doLoginPresenter(true);
            adapter.notifyDataSetChanged();
        } else {
            showLoginRidingView(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirrors a like change made on another screen into the matching feed item, and only when a
     * user id is set. A like is applied only when the item is not liked yet, so a repeated like
     * event does not count twice. An unlike always clears the flag and lowers the count, but never
     * below zero: praisecnt 1 hit by two unlike events ends at 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MotionLikeEvent event) {
        if (MyApplication.userInfo.getUid() != 0) {
            if (adapter != null && adapter.getData() != null && adapter.getData().size() != 0) {
                for (MomentEntity e : adapter.getData()) {
                    if (e.id == event.motionId) {
                        if (event.isLike) {
                            if (e.praise == 0) {
                                e.praise = 1;
                                e.praisecnt += 1;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            {
                                e.praise = 0;
                                if (e.praisecnt > 0) {
                                    e.praisecnt -= 1;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Switches the riding header into live mode: the status row and signal are shown, the static
     * totals are hidden and the button takes its riding look. Registering as listener is what
     * makes onRidingGet start updating these views; the registration is removed only in onDestroy.
     */
    @Override
    public void setViewRiding() {
        ridingStatusContainer.setVisibility(View.VISIBLE);
        signalContainer.setVisibility(View.VISIBLE);
        ridingDataContainer.setVisibility(View.GONE);
        ridingButton.showRidingView();
        RidingMemoryCache.getInstance().setListener(this);
    }

    /**
     * Builds the location-service prompt once and reuses it; its confirm action opens the system
     * location settings screen. The prompt is shown only when not already visible, so repeated
     * calls from the presenter do not stack dialogs.
     */
    @Override
    public void showCustomLaunchDialog() {
        if (null == locationServiceDialog) {
            locationServiceDialog = new ShowDialog(this.getContext(),
                    "检测到应用未开启定位服务，是否在设置中开启定位服务？",
                    "取消",
                    "设置",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    });
        }

        if (!locationServiceDialog.isShowing()) {
            locationServiceDialog.showDialog();
        }
    }

    @Override
    public void onResume() {
        L.d(TAG, "onResume() : " + isVisible());

        // The header state and city check run only while the fragment is the selected tab (the
        // hint MTMainActivity sets with show/hide). The page event is reported on every resume.
        if (getUserVisibleHint()) {

            // A ride may have started or stopped on another screen, so the header mode is re-read
            // from the shared riding cache on each visible resume. The non-riding branch puts the
            // server total back into the energy field, which onRidingGet overwrote with live
            // distance during the ride.
            if (RidingMemoryCache.getInstance().isRiding()) {
                setViewRiding();
            } else {
                energyTV.setText(sumDistanceText);
                ridingStatusContainer.setVisibility(View.GONE);
                signalContainer.setVisibility(View.INVISIBLE);
                ridingDataContainer.setVisibility(View.VISIBLE);
                ridingButton.showNotRidingView();
            }
            // hasActivityResult is set by onActivityResult, which Android delivers before
            // onResume, so coming back from the city picker skips the city-change check exactly
            // once. The flag is cleared only inside this permission branch, so without location
            // permission it stays set. The check also waits until the first moment page has
            // loaded.
            if (presenter.checkHasLocationPerssion()) {
                if (null != presenter && momentListLoaded && !hasActivityResult) {
                    presenter.checkCityChangeOnResume(); // 检查城市变化
                }
                if (hasActivityResult) hasActivityResult = false;
            }
        }

        if (null != presenter) {
            presenter.updateEvent("P_30084");
        }
        super.onResume();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d(TAG, "onActivityResult()");
        // Set before the result code is checked, so a cancelled pick also suppresses the next
        // city-change check in onResume.
        hasActivityResult = true;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_CITY: // 选择城市
                    if (null == data) return;
                    ProvinceCityManager.City city = data.getParcelableExtra("ARGS_RESULT_ITEM_CITY");
                    // A result with no city, or a city without a latitude, ends here with a toast
                    // and leaves the current location unchanged.
                    if (null == city || TextUtils.isEmpty(city.lat)) {
                        showToastMessage("无法获取城市的经纬度信息！");
                        return;
                    }
                    L.d("Choose City : " + city.name + ",lat:" + city.lat + ",lon:" + city.lon);
                    // 选择当前定位城市
                    if (city.name.equals(presenter.positionLocation.location)) {
                        // Picking the city the device is already located in copies the positioned
                        // coordinates instead of the picker's values and marks the location as
                        // positioned. Any other city parses the picker's string coordinates and
                        // clears that mark.
                        presenter.currentLocation.location = presenter.positionLocation.location;
                        presenter.currentLocation.lat = presenter.positionLocation.lat;
                        presenter.currentLocation.lon = presenter.positionLocation.lon;
                        presenter.setPositionLocation(true);// 已经是当前定位城市
                    } else {
                        presenter.currentLocation.lat = Double.valueOf(city.lat);
                        presenter.currentLocation.lon = Double.valueOf(city.lon);
                        presenter.currentLocation.location = city.name;
                        presenter.setPositionLocation(false);
                    }
                    // A new city restarts the feed: paging is reset and the header shows the new
                    // place. The in-flight moment request is cancelled before the new fetch so
                    // that a late page from the old city cannot land in the new list.
                    loadMoreSupport.reset();
                    showMapDetail(presenter.currentLocation);
                    showLoadingDialog();
                    presenter.cancelMomentDisposable(); // After Cancel Request Loading before,then call getDataAfter
                    presenter.getDataAfterLocation();
                    break;
            }
        }
    }

    @Override
    protected void onFirstUserVisible() {
        // 首次可见时需要初始化的信息可以在这里添加...但只在第一次可见的时候执行
        Log.d(TAG, "onFirstUserVisible()");
        super.onFirstUserVisible();
        // The base loading view appears only on first visibility; later visibility changes only
        // toggle refreshing.
        showLoadingView();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // 当前对用户可见
        L.d(TAG, "onUserVisible()");
        // Both onStart and onUserVisible call this. startRefreshing checks the presenter's timer
        // state, so the second call does not start a second pair of timers.
        startRefreshing();
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        // 当前对用户不可见
        L.d(TAG, "onUserInvisible()");
        stopRefreshing();
    }

    @Override
    public void onStart() {
        super.onStart();
        L.d(TAG, "onStart()");
        startRefreshing();
    }

    @Override
    public void onStop() {
        super.onStop();
        L.d(TAG, "onStop()");
        // Stopping on onStop as well as on invisibility keeps the carousel and the location timers
        // from running while the screen is not shown.
        stopRefreshing();
    }

    @Override
    public void onDestroyView() {
        // Animations are cleared before the views go away so the button's animation set and the
        // ranking flip do not keep running on detached views. Only the latest rotation animator is
        // tracked.
        ridingButton.clearAnimationSet();
        if (null != rotationAnimator && rotationAnimator.isStarted()) {
            rotationAnimator.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Undoes, in turn, the listener that setViewRiding registered, the presenter from
        // initPresenter and the EventBus registration made in onCreate.
        RidingMemoryCache.getInstance().removeListener(this);
        if (null != presenter) presenter.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        // Guarded so repeated calls keep the same presenter together with its paging and location
        // state.
        if (null == presenter)
            presenter = new HomeCenterPresenter(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_fragment_home_center;
    }

    @Override
    protected void getIntentInfo() {

    }

    @Override
    protected void initView() {
        // The presenter must exist before the headers and listeners. The header views must be
        // inflated and added to headerFooterAdapter here, before initListener attaches click
        // listeners to them.
        initPresenter();
        adapter = new HomeCenterAdapter();
        headerFooterAdapter = new HeaderFooterAdapter(adapter);
        initHeaderViews();
        // The RecyclerView gets the load-more wrapper rather than adapter, so headers, items and
        // the footer share one position space.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(headerFooterAdapter);
        // Two vertical columns; the custom decoration adds a 13 dp gap and handles the header
        // rows.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
        GridSpaceItemHeaderDecoration spaceItemDecoration = new GridSpaceItemHeaderDecoration(
                DisplayUtils.convertDpToPx(context, 13), true, 8);
        vRecyclerView.addItemDecoration(spaceItemDecoration);
        vRecyclerView.setLayoutManager(manager);
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
        // The initial riding panel follows the stored login state; later changes arrive through
        // the LoginEvent subscriber.
        showLoginRidingView(Utility.checkHasLogin());
    }

    @Override
    protected void initData() {
        Log.d(TAG, "initData()");
        // Called only for its side effect; the returned instance is not kept.
        ProvinceCityManager.getInstance(); // load province city data at first
        if (null != presenter) {
            presenter.startLbs();
        }
    }

    @Override
    protected void initListener() {
        // Every header and toolbar control is routed to onClick, which dispatches by view id, so
        // views that share a case there act the same.
        vLocationContainerLL.setOnClickListener(this);
        vSuckLocationAddrTV.setOnClickListener(this);
        sosIV.setOnClickListener(this);
        signHmbleTV.setOnClickListener(this);
        signDealersTV.setOnClickListener(this);
        signOilTV.setOnClickListener(this);
        signFixTV.setOnClickListener(this);
        signHmbleIV.setOnClickListener(this);
        signDealersIV.setOnClickListener(this);
        signOilIV.setOnClickListener(this);
        signFixIV.setOnClickListener(this);
        mapContainer.setOnClickListener(this);
        nearUserEntry.setOnClickListener(this);
        nearRidingFriendContainer.setOnClickListener(this);
        rankingFrame.setOnClickListener(this);
        vTopMapIV.setOnClickListener(this);
        vSuckTopMapIV.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        energyTV.setOnClickListener(this);
        vLocationAddrTV.setOnClickListener(this);
        vTopMapIV.setOnClickListener(this);
        ridingContainer.setOnClickListener(this);

        // Load-more asks for the current presenter.page and passes the last loaded item's id and
        // dateline from getLoadMoreParams as a cursor. presenter.page itself advances only in
        // showMomentList, after a full page.
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (null != presenter) {
                    presenter.httpGetMomentList(presenter.page, Integer.valueOf(getLoadMoreParams()[0]), getLoadMoreParams()[1]);
                }
            }
        });
        adapter.setOnRecyclerItemLikeClickListener(new HomeCenterAdapter.OnRecyclerItemLikeClickListener() {
            @Override
            public void onItemLike(int pos) {
                // Liking needs a login; without one the user is sent to the login screen and no
                // request is made.
                if (!Utility.checkHasLogin()) {
                    navigate2LoginAct();
                    return;
                }
                MomentEntity moment = adapter.getItem(pos);
                // The request toggles: an item with praise 0 is sent as collect, anything else as
                // cancel. The local item is not changed here; doLikeRefresh is the method in this
                // class that flips it.
                String type = moment.praise == 0 ? "collect" : "cancel";
                presenter.updateEvent(moment.praise == 0 ? "A_300840207" : "A_300840208",
                        new String[]{"id", "type"}, new String[]{String.valueOf(moment.id), "essay_detail"});
                presenter.httpPublishLike(pos, type, moment.id, "essay_detail", -1);
            }
        });
        ridingButton.setOnRidingListener(new MotorRidingButton.OnRidingListener() {
            @Override
            public void onClick() {
                // Checks run in order: login, then GPS state and permission, then riding state. An
                // ongoing ride opens the riding screen; otherwise a new ride starts only when the
                // button's flag is not 1.
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                    return;
                } else if (Check.checkGpsOpenAndPermission(getContext(), "为了更好的记录你的轨迹，请打开GPS权限，并设置最高GPS精确度")) {
                    if (RidingMemoryCache.getInstance().isRiding()) {
                        presenter.updateEvent("A_300840197", new String[]{"tag"}, new String[]{"2"});
                        navigate2RidingAct();
                    } else if (ridingButton.getFlag() != 1) {
                        // The riding_notice preference reads "0" by default and holds "1" once the
                        // auto-start notice has been answered, so the dialog keeps appearing until
                        // the user picks either action. The first action starts the ride. The
                        // second opens a help page and does not start it, so the user has to tap
                        // again.
                        if("1".equals(SharePrefrenceUtil.getInstance().read("riding_notice", "0"))){
                            presenter.updateEvent("A_300840197", new String[]{"tag"}, new String[]{"1"});
                            presenter.startRiding();
                        }else {
                            new ShowDialog(getContext(), null, "为了更好记录你的骑行轨迹，建议开启APP自启动权限。", "忽略", "查看教程",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            SharePrefrenceUtil.getInstance().keep("riding_notice", "1");
                                            presenter.updateEvent("A_300840197", new String[]{"tag"}, new String[]{"1"});
                                            presenter.startRiding();
                                        }
                                    }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SharePrefrenceUtil.getInstance().keep("riding_notice", "1");
                                    WebActivity.startActivity(getContext(),"https://wap.vendor.example/desc/start-help","");
                                }
                            }).showDialog();
                        }
                    }
                }
            }

            @Override
            public void preRidingCount() {

            }

            // Runs when the button's countdown ends: the ride is bound in the shared cache and the
            // header switches to live mode, which also registers this fragment for ride updates.
            @Override
            public void aftRidingCount() {
                RidingMemoryCache.getInstance().bindRiding();
                setViewRiding();

            }
        });
        vAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
                // percent is how far the app bar has collapsed, from 0 when open to 1 when closed.
                // Example: a verticalOffset of -150 with a scroll range of 300 gives 0.5, so the
                // compact title is half opaque and the weather banner is hidden. The banner
                // returns only when the bar is fully open; at exactly 1 no visibility changes.
                final float percent = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());
                if (null != vTitleCenterLayout
                        && null != vSuckLocationAddrTV && null != vSuckLocationWeatherTV
                        && null != vSuckTopMapIV && null != vSuckWeatherIV) {
                    vTitleCenterLayout.setAlpha(percent);
                    if (percent == 0) { // 完全展开
                        Log.d(TAG, "percent : 0");
                        vWeatherBannerRL.setVisibility(View.VISIBLE);
                    } else if (percent == 1) { // 完全隐藏
                        Log.d(TAG, "percent : 1");
                    } else { // 半透明
                        Log.d(TAG, "percent : " + percent);
                        vWeatherBannerRL.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The cast expects the app bar's layout to declare this custom behavior; its over-scroll
        // callback drives pull-to-refresh.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) vAppBarLayout.getLayoutParams();
        AppBarLayoutOverScrollViewBehavior behavior = (AppBarLayoutOverScrollViewBehavior) layoutParams.getBehavior();
        behavior.setOnProgressChangeListener(new AppBarLayoutOverScrollViewBehavior.onProgressChangeListener() {
            @Override
            public void onProgressChange(float scrollProgress, boolean isFinish) {
                // The progress bar's visibility doubles as an in-progress flag. A finished pull
                // reloads only when the bar is not yet visible, and showMomentList or
                // showHttpError hide it again. The reload resets paging to page 1 and refetches
                // the location-based data.
                if (isFinish) {
                    if (vZoomProgressBar.getVisibility() != View.VISIBLE) {
                        vZoomProgressBar.setVisibility(View.VISIBLE);
                        loadMoreSupport.reset();
                        presenter.page = 1;
                        presenter.getDataAfterLocation();
                    }
                }
            }
        });
    }

    private void initHeaderViews() {
        //======================================= RIDING HEADER =========================================
        ridingHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.app_header_center_include_riding, null);
        ridingRootLayout = ridingHeaderView.findViewById(R.id.rl_riding_container);
        energyTV = ridingHeaderView.findViewById(R.id.tv_energy);
        nearRidingFriendContainer = ridingHeaderView.findViewById(R.id.ll_near_riding_friend);
        userCarousel = ridingHeaderView.findViewById(R.id.user_carousel_view);
        ridingDataContainer = ridingHeaderView.findViewById(R.id.ll_riding_data_container);
        totalNumTV = ridingHeaderView.findViewById(R.id.tv_total_num);
        highSpeedTV = ridingHeaderView.findViewById(R.id.tv_high_speed);
        ridingStatusContainer = ridingHeaderView.findViewById(R.id.ll_ringding_container);
        signalStatusIV = ridingHeaderView.findViewById(R.id.iv_signal_status);
        averageSpeedTV = ridingHeaderView.findViewById(R.id.tv_riding_speed_average);
        ridingTimeTV = ridingHeaderView.findViewById(R.id.tv_riding_timing);
        instantSpeedTV = ridingHeaderView.findViewById(R.id.tv_riding_speed_instant);
        noLoginContainer = ridingHeaderView.findViewById(R.id.ll_riding_no_login);
        ridingButton = ridingHeaderView.findViewById(R.id.btn_motor_riding);
        signalTV = ridingHeaderView.findViewById(R.id.tv_signal);
        signalContainer = ridingHeaderView.findViewById(R.id.ll_signal);
        ridingContainer = ridingHeaderView.findViewById(R.id.ll_riding_container);
        //======================================= RANKING HEADER =========================================
        rankingHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.app_header_center_include_ranking, null);
        rankingFrame = rankingHeaderView.findViewById(R.id.frame_riding_ranking);
        rankSingleGenderView = rankingHeaderView.findViewById(R.id.motor_gender_view_s);
        rankFemaleGenderView = rankingHeaderView.findViewById(R.id.motor_gender_view_f);
        rankTotalGenderView = rankingHeaderView.findViewById(R.id.motor_gender_view_t);
        rankSingleValueTV = rankingHeaderView.findViewById(R.id.tv_rank_s_value);
        rankFemaleValueTV = rankingHeaderView.findViewById(R.id.tv_rank_f_value);
        rankTotalValueTV = rankingHeaderView.findViewById(R.id.tv_rank_t_value);
        rankTypeTV = rankingHeaderView.findViewById(R.id.tv_rank_type);
        //======================================= NEAR USER HEADER =========================================
        nearUserHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.app_header_center_include_near_user, null);
        nearUserEntry = nearUserHeaderView.findViewById(R.id.rl_near_user);
        nearTotalUserTV = nearUserHeaderView.findViewById(R.id.tv_near_total_user);
        nearUserContainer = nearUserHeaderView.findViewById(R.id.center_near_user_ll);
        //======================================= MAP HEADER =========================================
        mapHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.app_header_center_include_map, null);
        mapContainer = mapHeaderView.findViewById(R.id.rl_map);
        mapNameTV = mapHeaderView.findViewById(R.id.tv_map_name);
        mapLonLatTV = mapHeaderView.findViewById(R.id.tv_map_lon_lat);
        signHmbleIV = mapHeaderView.findViewById(R.id.iv_sign_hmble);
        signDealersIV = mapHeaderView.findViewById(R.id.iv_sign_dealers);
        signOilIV = mapHeaderView.findViewById(R.id.iv_sign_oil);
        signHmbleTV = mapHeaderView.findViewById(R.id.tv_sign_hmble);
        signDealersTV = mapHeaderView.findViewById(R.id.tv_sign_dealers);
        signOilTV = mapHeaderView.findViewById(R.id.tv_sign_oil);
        signFixTV = mapHeaderView.findViewById(R.id.tv_sign_fix);
        signFixIV = mapHeaderView.findViewById(R.id.iv_sign_fix);
        //======================================= NEAR ACT HEADER =========================================
        nearActHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.app_header_center_include_near_act, null);
        nearActContainer = nearActHeaderView.findViewById(R.id.ll_near_act);
        singleActivityIV = nearActHeaderView.findViewById(R.id.iv_one_activity);
        nearActScrollView = nearActHeaderView.findViewById(R.id.scrollview_near_act);
        //======================================= RECOMMEND HEADER =========================================
        recommendHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.app_header_center_include_recommond, null);
        recommendScrollView = recommendHeaderView.findViewById(R.id.scrollview_recommend);
        //======================================= SOS HEADER =========================================
        sosHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.app_header_center_include_sos, null);
        sosIV = sosHeaderView.findViewById(R.id.iv_sos);
        // The SOS image is a local drawable loaded through Glide to get a center crop, 16 px
        // rounded corners and disk caching.
        GlideApp.with(context).load(R.drawable.img_sos)
                .transforms(new CenterCrop(), new RoundedCorners(16))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(sosIV);
        //========================================= NO MOMENT ===============================================
        noMomentView = LayoutInflater.from(getContext()).inflate(R.layout.app_center_no_moment, null);
        noMoreContainer = noMomentView.findViewById(R.id.ll_no_more);
        publishButton = noMomentView.findViewById(R.id.btn_publish);
        noMomentTipTV = noMomentView.findViewById(R.id.tv_no_moment_tip);

        //========================================= ADD HEADER =============================================
        headerFooterAdapter.addHeaderView(ridingHeaderView);
        headerFooterAdapter.addHeaderView(rankingHeaderView);
        headerFooterAdapter.addHeaderView(nearUserHeaderView);
        headerFooterAdapter.addHeaderView(nearActHeaderView);
        headerFooterAdapter.addHeaderView(mapHeaderView);
        headerFooterAdapter.addHeaderView(recommendHeaderView);
        headerFooterAdapter.addHeaderView(sosHeaderView);
        headerFooterAdapter.addHeaderView(noMomentView);
    }

    @Override
    public void showWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult) {
        if (null != localWeatherLiveResult) {
            weatherLive = localWeatherLiveResult.getLiveResult();
            if (null != weatherLive) {
                if (!TextUtils.isEmpty(weatherLive.getWeather())) {
                    vLocationWeatherTV.setText(weatherLive.getWeather() + " · " + weatherLive.getTemperature() + "°C");
                    vLocationTimeTV.setText(weatherLive.getWindDirection() + "风 " + weatherLive.getWindPower()
                            + "级  湿度 " + weatherLive.getHumidity() + "%");
                    vSuckLocationWeatherTV.setText(weatherLive.getWeather() + " · " + weatherLive.getTemperature() + "°C");
                    showWeatherTag(weatherLive.getWeather());
                } else {
                    vLocationWeatherTV.setText("");
                    vLocationTimeTV.setText("");
                    vSuckLocationWeatherTV.setText("");
                    showWeatherTag("");
                }
            }
        }
    }

    @Override
    public void showWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult) {

    }

    @Override
    public void viewBindRidingDetail(RidingDetailEntity data) {
        // The server's total distance is stored even during a ride, but it is written to the
        // energy field only when not riding, because onRidingGet owns that field during a ride;
        // onResume restores it afterwards.
        if (null != data) {
            totalNumTV.setText(data.counts);
            highSpeedTV.setText(data.maxSpeed);
            sumDistanceText = data.sumDistance;
            if (!RidingMemoryCache.getInstance().isRiding())
                energyTV.setText(sumDistanceText);
        }
    }

    @Override
    public void showMapDetail(LatAndLonEntity locationEntity) {
        // A blank place name leaves the three address labels as they were, while the coordinate
        // label is always rewritten from lat and lon.
        if (!TextUtils.isEmpty(locationEntity.location)) {
            vLocationAddrTV.setText(locationEntity.location);
            vSuckLocationAddrTV.setText(locationEntity.location);
            mapNameTV.setText(locationEntity.location);
        }
        mapLonLatTV.setText(GpsUtil.formatLocation(locationEntity.lat, locationEntity.lon));
    }

    @Override
    public void showNearbyScop(List<MotorActEntity> activityList) {
        // The activity strip is rebuilt on each call, and clearAllView drops the old cards first.
        // A single activity uses the static image because there is nothing to scroll; two or more
        // become scrollable cards. An empty or null list hides the whole section.
        if (null != activityList && activityList.size() != 0) {
            nearActContainer.setVisibility(View.VISIBLE);
            nearActScrollView.clearAllView();
            //只有一个活动的时候无需滚动显示
            if (activityList.size() == 1) {
                singleActivityIV.setVisibility(View.VISIBLE);
                nearActScrollView.setVisibility(View.GONE);
                final MotorActEntity act = activityList.get(0);
                GlideApp.with(this).load(GlideUrlFactory.webp(act.img))
                        .transforms(new CenterCrop(), new RoundedCorners(16))
                        .placeholder(R.mipmap.article_details)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(singleActivityIV);
                singleActivityIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.updateEvent("A_300840200", new String[]{"id", "type"},
                                new String[]{act.link, act.type});
                        // For one specific type value the related id is passed instead of the
                        // link.
                        navigate2ActivityAct(act.type, "tencent_video".equals(act.type) ? act.relatedId : act.link, act.activityName);
                    }
                });
            } else {
                singleActivityIV.setVisibility(View.GONE);
                nearActScrollView.setVisibility(View.VISIBLE);
                for (int i = 0; i < activityList.size(); i++) {
                    final MotorActEntity act = activityList.get(i);
                    View child = LayoutInflater.from(getContext()).inflate(R.layout.app_header_center_item_activity, null);
                    ImageView actIV = child.findViewById(R.id.iv_activity);
                    GlideApp.with(this).load(GlideUrlFactory.webp(act.img))
                            .transforms(new CenterCrop(), new RoundedCorners(16))
                            .placeholder(R.mipmap.article_details)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(actIV);
                    // Each card is fixed at 297 by 110 dp. Every card after the first gets a 10 dp
                    // left gap, so the strip has no leading margin.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.height = Utility.dip2px(110);
                    layoutParams.width = Utility.dip2px(297);
                    if (i == 0) {
                        layoutParams.setMargins(0, 0, 0, 0);
                    } else {
                        layoutParams.setMargins(Utility.dip2px(10), 0, 0, 0);
                    }
                    child.setLayoutParams(layoutParams);
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.updateEvent("A_300840200", new String[]{"id", "type"},
                                    new String[]{act.link, act.type});
                            navigate2ActivityAct(act.type, "tencent_video".equals(act.type) ? act.relatedId : act.link, act.activityName);
                        }
                    });
                    nearActScrollView.addItemView(child);
                }
            }
        } else {
            nearActContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRidingUserList(List<RindingUserEntity> list) {
        L.d(getTag(), "showRidingUserList");

        // An empty or null list hides the friend row. Otherwise the carousel gets the new list and
        // an interval of 5 and is restarted; startRefreshing and stopRefreshing also start and
        // stop this loop.
        if (Check.isListNullOrEmpty(list)) {
            nearRidingFriendContainer.setVisibility(View.GONE);
        } else {
            nearRidingFriendContainer.setVisibility(View.VISIBLE);
            userCarousel.setData(list);
            userCarousel.setInterval(5);
            userCarousel.startLoop();
        }
    }

    @Override
    public void showNearByRidingUserList(NearByRidingEntity data) {
        if (null != data) {
            // A total of zero shows the no-riders text instead of a count. data.list must not be
            // null.
            if (data.totalNums == 0) {
                nearTotalUserTV.setText("没有摩友在附近");
            } else {
                nearTotalUserTV.setText(data.totalNums + " 摩友在附近");
            }
            // At most three avatars are kept and then reversed, so for A, B, C, D the row shows C,
            // B, A. The reversal runs on the sublist view, so it also reorders those entries in
            // the original backing list.
            if (data.list.size() > 3) {
                data.list = data.list.subList(0, 3);
            }
            Collections.reverse(data.list);
            // Old avatars are removed first so repeated updates replace the row instead of
            // appending to it.
            nearUserContainer.removeAllViews();
            for (int i = 0; i < data.list.size(); i++) {
                MotorGenderView motorGenderView = new MotorGenderView(getContext());
                motorGenderView.reLayout(Utility.dip2px(22), Utility.dip2px(20));
                motorGenderView.setData(data.list.get(i).gender, data.list.get(i).avatar);
                nearUserContainer.addView(motorGenderView);
            }
        }

    }

    @Override
    public void showRecommendBuinessList(List<RecommendBusinessEntity> list) {
        // Cleared before the empty check, so an empty update also removes the previous cards.
        recommendScrollView.clearAllView();
        if (null == list || list.size() == 0) {
            recommendScrollView.setVisibility(View.GONE);
        } else {
            recommendScrollView.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                View child = LayoutInflater.from(getContext()).inflate(R.layout.app_header_center_item_recommend, null);
                final RecommendBusinessEntity business = list.get(i);
                TextView titleTV = child.findViewById(R.id.tv_recomend_title);
                titleTV.setText(business.getShopName());
                ImageView logoIV = child.findViewById(R.id.iv_recomend);
                ImageLoader.Factory.with(this).loadImg(logoIV,business.getLogo(),R.mipmap.article_details);

                StringBuilder types = new StringBuilder();
                List<RecommendBusinessEntity.TypesBean> subList;
                // Only the first two type names are shown, each followed by a space: types T1, T2,
                // T3 give "T1 T2 ". The keyword passed to SpanUtils is then colored inside that
                // text. getTypes must not return null.
                if (business.getTypes().size() > 2) {
                    subList = business.getTypes().subList(0, 2);
                } else {
                    subList = business.getTypes();
                }
                for (int k = 0; k < subList.size(); k++) {
                    types.append(subList.get(k).getTypeName());
                    types.append(" ");
                }
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.updateEvent("A_300840203", new String[]{"id", "type"},
                                new String[]{String.valueOf(business.getShopId()), "merchant_detail"});
                        navigate2StoreDetailAct(business.getShopId());
                    }
                });
                TextView typeTV = child.findViewById(R.id.tv_recommend_type);

                CharSequence spannableString = SpanUtils.getStrWithKeyAndColor(getContext(),
                        types.toString(), "救援", R.color.cff5340);
                typeTV.setText(spannableString);
                // Cards fill the strip's height, and spacing follows the same first-card rule as
                // the activity strip.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (i == 0) {
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    layoutParams.setMargins(Utility.dip2px(10), 0, 0, 0);
                }
                child.setLayoutParams(layoutParams);
                recommendScrollView.addItemView(child);
            }
        }
    }

    @Override
    public void showWeatherBanner(List<BannerEntity> list) {
        // Only the first banner is used; an empty or null list keeps whatever image is already
        // shown.
        if(null != list && !list.isEmpty()){
            ImageLoader.Factory.with(this).loadImg(vWeatherBannerIV,list.get(0).getPic(),R.drawable.top_bg);
        }
    }

    @Override
    public void showMomentList(List<MomentEntity> list) {
        // Marks the feed as loaded, which enables the city check in onResume. The pull bar and the
        // loading dialog are stopped whatever the result.
        momentListLoaded = true;
        if (vZoomProgressBar.getVisibility() == View.VISIBLE) {
            vZoomProgressBar.setVisibility(View.INVISIBLE);
        }
        dismissLoadingDialog();
        // Page 1 replaces all items and later pages append. A full page of 20 re-enables load-more
        // and advances presenter.page, which getLoadMoreParams then reads; a shorter or empty page
        // ends paging. Example: 20 items on page 1 move the page to 2, then 7 items on page 2 set
        // no-more and leave it at 2.
        if (presenter.page == 1) { // 第一页
            adapter.clearAll();
            if (Check.isListNullOrEmpty(list)) {
                // An empty first page shows the empty panel, and its tip line appears only when
                // the presenter reports that the current location is the positioned one.
                if (presenter.checkIsPosition()) {
                    noMomentTipTV.setVisibility(View.VISIBLE);
                } else {
                    noMomentTipTV.setVisibility(View.GONE);
                }
                noMoreContainer.setVisibility(View.VISIBLE);
                loadMoreSupport.setNoMore();
            } else {
                noMoreContainer.setVisibility(View.GONE);
                adapter.addAll(list);
                if (list.size() < PAGE_SIZE) {
                    loadMoreSupport.setNoMore();
                } else {
                    loadMoreSupport.endLoadMore(); // 这行别忘了，否则列表会一直显示正在加载
                    presenter.page++;
                }
            }
        } else { // 加载更多
            noMoreContainer.setVisibility(View.GONE);
            if (!Check.isListNullOrEmpty(list)) {
                adapter.addAll(list);
                if (list.size() < PAGE_SIZE) {
                    loadMoreSupport.setNoMore();
                } else {
                    loadMoreSupport.endLoadMore(); // 这行别忘了，否则列表会一直显示正在加载
                    presenter.page++;
                }
            } else {
                loadMoreSupport.setNoMore();
            }
        }
    }

    @Override
    public void navigate2RidingAct() {
        RidingActivity.startSelf(getContext());
    }

    @Override
    public void navigate2RidingUserMapAct() {
        // Both map-people screens center on currentLocation, which can differ from the GPS
        // position after a city pick.
        MapPeopleActivity.newInstanceByRide(getContext(), new LatLng(presenter.currentLocation.lat, presenter.currentLocation.lon));
    }

    @Override
    public void navigate2NearUserListAct() {
        MapPeopleActivity.newInstanceByNear(getContext(), new LatLng(presenter.currentLocation.lat, presenter.currentLocation.lon));
    }

    @Override
    public void navigate2ActivityAct(String nextType, String link,String actName) {
        Transformation.jumpBannerNextPage(getContext(),nextType,link,actName);
    }

    @Override
    public void navigate2SOSAct() {
        // The SOS search uses the GPS position rather than the chosen city, with a box of one
        // degree each way. Example: lat 31.2 and lon 121.5 give latitudes 30.2 to 32.2 and
        // longitudes 120.5 to 122.5, first page, 50 rows.
        Bundle args = new Bundle();
        SearchCondition condition = new SearchCondition();
        condition.lat = presenter.positionLocation.lat;
        condition.lon = presenter.positionLocation.lon;
        condition.latBottom = condition.lat - 1;
        condition.latTop = condition.lat + 1;
        condition.lonLeft = condition.lon - 1;
        condition.lonRight = condition.lon + 1;
        condition.page = 1;
        condition.rows = 50;
        condition.type = 1;
        args.putParcelable("param_search_condition", condition);
        args.putBoolean("ARGS_SHOW_TOOLBAR", true);
        FragmentContainerActivity.startFragmentOverlay(getContext(), NearbyListFragment.class, args);
    }

    @Override
    public void navigate2ChooseProvinceAct() {
        Bundle args = new Bundle();
        int requestCode = REQUEST_CODE_CHOOSE_CITY;
        String city = TextUtils.isEmpty(presenter.positionLocation.location) ? "上海市" : presenter.positionLocation.location;
        args.putString("ARGS_CURRENT_CITY", city);
        args.putBoolean("ARGS_PROVINCE_NEED_HEADER", true);
        args.putBoolean("ARGS_CITY_NEED_HEADER", false);
        FragmentContainerActivity.startFragmentForResult(this, ChooseProvinceFragment.class, args, requestCode);
    }

    @Override
    public void navigate2StoreDetailAct(int shortId) {
        // Non-positive shop ids are ignored. The store screen receives lon before lat, both as
        // strings taken from currentLocation.
        if (shortId <= 0) return;
        StoreDetailActivity.newInstance(getContext(),
                String.valueOf(shortId),
                String.valueOf(presenter.currentLocation.lon),
                String.valueOf(presenter.currentLocation.lat));
    }

    @Override
    public void navigate2LoginAct() {
        LoginActivity.startActivity(getContext());
    }

    @Override
    public void doLikeRefresh(int pos) {
        // pos indexes the adapter's own items. The RecyclerView position adds the header count, so
        // with eight headers pos 3 is notified at 11. The praise flag is toggled, the count moves
        // up or down by one, and a toast reports the new state.
        if (adapter.getItem(pos).praise == 0) {
            adapter.getItem(pos).praise = 1;
            adapter.getItem(pos).praisecnt = adapter.getItem(pos).praisecnt + 1;
            showToastMessage("点赞成功！");
        } else {
            adapter.getItem(pos).praise = 0;
            adapter.getItem(pos).praisecnt = adapter.getItem(pos).praisecnt - 1;
            showToastMessage("取消点赞成功！");
        }
        vRecyclerView.getAdapter().notifyItemChanged(headerFooterAdapter.getHeaderViewsCount() + pos);
    }

    @Override
    public void showLoginRidingView(boolean isLogin) {
        // Only the two panels inside the riding header are toggled; the header itself stays in the
        // list.
        if (isLogin) {
            noLoginContainer.setVisibility(View.GONE);
            ridingRootLayout.setVisibility(View.VISIBLE);
        } else {
            noLoginContainer.setVisibility(View.VISIBLE);
            ridingRootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWeatherTag(String weatherDesc) {
        // Picks an icon by keyword, and the first match wins, so the order decides mixed
        // descriptions. A text that holds both the cloud and the sunny character gets the cloud
        // icon, and tornado is tested before plain wind. No match, including an empty string,
        // gives the unknown icon. weatherDesc must not be null.
        if (weatherDesc.contains("云")) {
            vWeatherTagIV.setImageResource(R.drawable.weather_duoyun);
            vSuckWeatherIV.setImageResource(R.drawable.weather_duoyun);
        } else if (weatherDesc.contains("沙") || weatherDesc.contains("尘")) {
            vWeatherTagIV.setImageResource(R.drawable.weather_shachengbao);
            vSuckWeatherIV.setImageResource(R.drawable.weather_shachengbao);
        } else if (weatherDesc.contains("雪")) {
            vWeatherTagIV.setImageResource(R.drawable.weather_xue);
            vSuckWeatherIV.setImageResource(R.drawable.weather_xue);
        } else if (weatherDesc.contains("霾")) {
            vWeatherTagIV.setImageResource(R.drawable.weather_wumai);
            vSuckWeatherIV.setImageResource(R.drawable.weather_wumai);
        } else if (weatherDesc.contains("雾")) {
            vWeatherTagIV.setImageResource(R.drawable.weather_wu);
            vSuckWeatherIV.setImageResource(R.drawable.weather_wu);
        } else if (weatherDesc.contains("龙卷风")) {
            vWeatherTagIV.setImageResource(R.drawable.weather_longjuanfeng);
            vSuckWeatherIV.setImageResource(R.drawable.weather_longjuanfeng);
        } else if (weatherDesc.contains("晴")) {
            vWeatherTagIV.setImageResource(R.drawable.weather_sun);
            vSuckWeatherIV.setImageResource(R.drawable.weather_sun);
        } else if (weatherDesc.contains("雨")) {
            vWeatherTagIV.setImageResource(R.drawable.weather_rain);
            vSuckWeatherIV.setImageResource(R.drawable.weather_rain);
        } else if (weatherDesc.contains("风")) {
            vWeatherTagIV.setImageResource(R.drawable.weather_wing);
            vSuckWeatherIV.setImageResource(R.drawable.weather_wing);
        } else if (weatherDesc.contains("阴")) {
            vWeatherTagIV.setImageResource(R.drawable.weather_yin);
            vSuckWeatherIV.setImageResource(R.drawable.weather_yin);
        } else {
            vWeatherTagIV.setImageResource(R.drawable.weather_weizhi);
            vSuckWeatherIV.setImageResource(R.drawable.weather_weizhi);
        }
    }

    @Override
    public void showRankingListInvert(List<RidingListEntity.RidingEntity> list, int select) {
        L.d(TAG, "showRankingListInvert : " + select);

        // Reads entries 0, 1 and 2 without a size check, so the list needs at least three. Entry 0
        // fills the female slot, entry 1 the single slot and entry 2 the total slot. select 0
        // labels the total board, 1 the monthly board and any other value the weekly board, while
        // the label flips once.
        rankFemaleValueTV.setText(Transformation.getThousandCount(list.get(0).distance) + "km");
        rankFemaleGenderView.setData(list.get(0).gender, list.get(0).avatar);

        rankSingleValueTV.setText(Transformation.getThousandCount(list.get(1).distance) + "km");
        rankSingleGenderView.setData(list.get(1).gender, list.get(1).avatar);

        rankTotalValueTV.setText(Transformation.getThousandCount(list.get(2).distance) + "km");
        rankTotalGenderView.setData(list.get(2).gender, list.get(2).avatar);
        startRotationAnimation(rankTypeTV);
        if (select == 0) {
            rankTypeTV.setText("总榜");
        } else if (select == 1) {
            rankTypeTV.setText("月榜");
        } else {
            rankTypeTV.setText("周榜");
        }
    }

    @Override
    public void showHttpError(int page) {
        // Hides the pull bar and turns the footer into a retry state. The retry repeats the failed
        // page number, with cursor values taken at the time of the click.
        vZoomProgressBar.setVisibility(View.GONE);
        if (null != loadMoreSupport) {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    // 点击重试
                    presenter.httpGetMomentList(page, Integer.valueOf(getLoadMoreParams()[0]), getLoadMoreParams()[1]);
                }
            });
        }
    }

    @Override
    public void showFirstCityChangeNotifyDialog(AMapLocation aMapLocation) {
        String msg = "检测到当前定位城市为" + aMapLocation.getCity() + "，是否切换";
        // The dialog is built again whenever it is not showing, so it carries the latest city.
        // A dialog that is already showing is left as it is.
        if (null == cityChangeDialog || !cityChangeDialog.isShowing()) {
            cityChangeDialog = new ShowDialog(getContext(),
                    SpanUtils.getStrWithKeyAndColor(getContext(), msg, aMapLocation.getCity(), R.color.cff8400).toString(),
                    "否",
                    "是",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //选择切换到新的城市
                            loadMoreSupport.reset();
                            // Accepting moves the GPS position to the new city, refreshes the map
                            // header, runs getDataAfterInvertTenMinute and reloads the feed from
                            // page 1 with a zero id and an empty date, unlike the -1 values
                            // getLoadMoreParams gives for page 1.
                            presenter.setPositionLocation(aMapLocation);
                            showMapDetail(presenter.positionLocation);
                            presenter.getDataAfterInvertTenMinute();
                            presenter.page = 1;
                            presenter.httpGetMomentList(presenter.page, 0, "");
                        }
                    });
        }
        if (!cityChangeDialog.isShowing()) {
            cityChangeDialog.showDialog();
        }
    }

    @Override
    public void showLocationPerssionDialog() {
        if (null == locationPermissionDialog) {
            locationPermissionDialog = new ShowDialog(
                    getContext(),
                    "检测到当前应用未开启定位权限，是否现在开启",
                    "否",
                    "是",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PermissionUtil.startPermissionActivity(getContext());
                        }
                    });
        }
        // canShowPermissionDialog is cleared on first display and never set back here, so this
        // prompt appears at most once per fragment instance.
        if (!locationPermissionDialog.isShowing() && canShowPermissionDialog) {
            locationPermissionDialog.showDialog();
            canShowPermissionDialog = false;
        }
    }

    @Override
    public void showToastMessage(String message) {
        OrangeToast.showToast(message);
    }

    @Override
    public void onClick(View view) {
        // Several ids share a case so an icon and its label, or the expanded and collapsed header
        // controls, behave alike. Each map tag sends its own type code to the map search.
        switch (view.getId()) {
            case R.id.tv_suck_location_address:
            case R.id.tv_zoom_location_address: // 选择城市
                presenter.updateEvent("A_300840194");
                navigate2ChooseProvinceAct();
                break;

            // Search buttons in both header states open map search around currentLocation.
            case R.id.iv_suck_top_map:
            case R.id.iv_zoom_top_map: // 搜索按钮
                presenter.updateEvent("A_300840195");
                openMapSearch();
                break;

            case R.id.btn_publish:
                // Publishing needs a login; without one the login screen opens and the method
                // returns.
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                    return;
                }
                QuickPublishActivity.newMotionPublish(getContext());
                break;
            case R.id.rl_map:
                presenter.updateEvent("A_300840201");
                openMapSearch();
                break;

            case R.id.iv_sign_hmble:
            case R.id.tv_sign_hmble:
                presenter.updateEvent("A_300840202", new String[]{"tag"}, new String[]{"蛙居"});
                openMapSearchByType(6);
                break;

            case R.id.iv_sign_dealers:
            case R.id.tv_sign_dealers:
                presenter.updateEvent("A_300840202", new String[]{"tag"}, new String[]{"经销商"});
                openMapSearchByType(2);
                break;

            case R.id.iv_sign_oil:
            case R.id.tv_sign_oil:
                presenter.updateEvent("A_300840202", new String[]{"tag"}, new String[]{"加油站"});
                openMapSearchByType(4);
                break;

            case R.id.iv_sign_fix:
            case R.id.tv_sign_fix:
                presenter.updateEvent("A_300840202", new String[]{"tag"}, new String[]{"维修店"});
                openMapSearchByType(5);
                break;

            case R.id.rl_near_user:
                presenter.updateEvent("A_300840199");
                navigate2NearUserListAct();
                break;

            // The ranking event is reported before the login check, so it is counted even when the
            // user is sent to log in.
            case R.id.frame_riding_ranking:
                presenter.updateEvent("A_300840198");
                if (!Utility.checkHasLogin()) {
                    LoginActivity.startActivity(getContext());
                    return;
                }
                RideRankingPagerActivity.startActivity(getContext());
                break;

            // Acts only during a ride; when not riding, a tap from a logged-in user does nothing.
            case R.id.ll_riding_container:
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(context);
                    return;
                }
                if (RidingMemoryCache.getInstance().isRiding()) {
                    presenter.updateEvent("A_300840196");
                    navigate2RidingAct();
                }
                break;

            // The energy figure opens the live ride screen during a ride and the saved traces
            // otherwise.
            case R.id.tv_energy:
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(context);
                    return;
                }
                if (RidingMemoryCache.getInstance().isRiding()) {
                    navigate2RidingAct();
                    break;
                }
                TracesActivity.startActivity(context);
                break;

            // Opens the riding-users map centered on currentLocation.
            case R.id.ll_near_riding_friend:
                presenter.updateEvent("A_300840209");
                navigate2RidingUserMapAct();
                break;

            case R.id.iv_sos:
                presenter.updateEvent("A_300840204");
                navigate2SOSAct();
                break;

        }
    }


    /**
     * Map searches center on currentLocation, which holds the chosen city or the GPS position.
     */
    private void openMapSearch() {
        MapSearchActivity.newInstance(getContext(), new LatLng(presenter.currentLocation.lat, presenter.currentLocation.lon));
    }

    private void openMapSearchByType(int type) {
        MapSearchActivity.newInstance(getContext(), new LatLng(presenter.currentLocation.lat, presenter.currentLocation.lon), type);
    }

    @Override
    public void setTime(String timeText) {
        ridingTimeTV.setText(timeText);
    }

    private void updateGpsState(int gpsState) {
        // GPSState turns the raw state code into the label and icon shown in the signal row.
        GPSState state = new GPSState(gpsState);
        signalTV.setText(state.stateDescription);
        signalStatusIV.setImageResource(state.stateIcon);
    }

    @Override
    public void onRidingGet(String currentSpeed, String maxSpeed, ArrayList<AMapLocation> listMapLocation, float distance, String address, int gpsState) {
        // Live ride tick: speeds are shown as given, and distance in metres becomes kilometres
        // with two decimals, so 5230 shows as 5.23. This overwrites the server total in the energy
        // field until onResume restores it. The location list and the address are not used here.
        instantSpeedTV.setText(currentSpeed);
        averageSpeedTV.setText(maxSpeed);
        String meterText = distanceFormat.format(distance / 1000.0);
        energyTV.setText(meterText);
        updateGpsState(gpsState);
    }

    @Override
    public void onRidingPause() {

    }

    @Override
    public void onRidingGo() {

    }

    @Override
    public void onRidingStop(long time) {

    }

    @Override
    public void onRidingKill() {

    }

    @Override
    public void startRidingAnimation() {
        ridingButton.startToRidingAnimation();
    }

    private void startRefreshing() {
        // 恢复轮播
        if (null != userCarousel) userCarousel.startLoop();
        // 10s 10min 循环查询lon lat tag info
        if (null != presenter && !presenter.isInvertPerTenMinute()) {
            presenter.doInvertPerTenSecond();
            presenter.doInvertPerTenMinute();
        }
    }

    private void stopRefreshing() {
        // 停止轮播
        if (null != userCarousel) userCarousel.stopLoop();
        // 10s 10min 循环查询lon lat tag info
        if (null != presenter && presenter.isInvertPerTenMinute()) {
            presenter.stopPerTenSecond();
            presenter.stopPerTenMinute();
        }
    }

    private void startRotationAnimation(View v) {
        // Each call creates a new animator that makes one full turn about the Y axis over 1500 ms
        // with no repeat. Only the newest one is kept for cancellation.
        rotationAnimator = ObjectAnimator.ofFloat(v, "rotationY", 0f, 360f);
        rotationAnimator.setDuration(1500);
        rotationAnimator.setRepeatCount(0);
        rotationAnimator.start();
    }

    private String[] getLoadMoreParams() {
        // Builds the load-more cursor. On page 1 both values are -1; later pages use the id and
        // dateline of the last loaded item, so a last item with id 884 and dateline D gives "884"
        // and "D". With a page above 1 and no items, both entries stay null. Exceptions are only
        // printed.
        String[] params = new String[2];
        try {
            if (presenter.page == 1) {
                params[0] = "-1";
                params[1] = "-1";
            } else if (adapter != null && adapter.getData().size() > 0) {
                params[0] = "" + adapter.getData().get(adapter.getData().size() - 1).id; //id
                params[1] = "" + adapter.getData().get(adapter.getData().size() - 1).dateline;// 日期
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
