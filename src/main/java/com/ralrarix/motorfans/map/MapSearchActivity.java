/*
 * Map screen that searches points of interest by store type around a starting location and draws
 * them as markers. The activity is the passive view of MapSearchPresenter. Tab selections, marker
 * clicks, pager swipes and button clicks go to the presenter. The presenter calls back through the
 * contract to add markers, show or hide the radar animation, fill and reveal the bottom pager and
 * select tabs. The AMap MapView is given each lifecycle callback. While the radar spins, touch
 * input is swallowed until the delayed part of hideRadar runs.
 */
package com.ralrarix.motorfans.map;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.MapUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.event.map.MapSatelliteEvent;
import com.ralrarix.motorfans.map.apdater.MSPageAdapter;
import com.ralrarix.motorfans.map.mvp.MapSearchContract;
import com.ralrarix.motorfans.map.mvp.MapSearchPresenter;
import com.ralrarix.motorfans.map.view.MapScrollView;
import com.ralrarix.motorfans.map.vo.MapSearchEntity;
import com.ralrarix.motorfans.map.vo.StoreType;
import com.ralrarix.motorfans.modules.ride.map.nearby2.MapNearbyListModeActivity;
import com.ralrarix.motorfans.modules.ride.map.search.LocusKeywordSearchActivity;
import com.ralrarix.motorfans.view.SatelliteImageButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity of searching related Point of Interests
 */
public class MapSearchActivity extends CommonActivity implements MapSearchContract.View {

    /**
     * Bound views, assigned by MapSearchActivity_ViewBinding; its unbind sets them back to null.
     */
    @BindView(R.id.map_view) MapView mMapView;
    @BindView(R.id.bottom_tab) TabLayout mTabBottom;
    @BindView(R.id.view_map_scroll) MapScrollView mMapScrollView;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.tv_scale) TextView mTextRuler;
    @BindView(R.id.v_search_loading) View mViewSearchLoading;
    @BindView(R.id.tv_map_search) TextView mTextSearch;
    @BindView(R.id.ib_satellite) SatelliteImageButton mSatelliteButton;

    /**
     * Intent extra keys for the start location and the store type id; getIntentInfo falls back to
     * -1 when the type is absent.
     */
    private static final String LOCATION_EXTRA_KEY = "l";
    private static final String TYPE_EXTRA_KEY = "t";
    /**
     * Request code that lets onActivityResult recognise the reply from the list screen.
     */
    private static final int REQUEST_CODE_LIST = 0x65;

    /**
     * Opens the search with type 6, the type id of the first tab built in setupTabs.
     */
    public static void newInstance(Context c, LatLng location) {
        newInstance(c, location, 6);
    }

    /**
     * A null location shows a toast instead of starting anything; otherwise the LatLng goes in as
     * a parcelable extra and the type as an int.
     */
    public static void newInstance(Context c, LatLng location, int type) {
        if (location == null)
            OrangeToast.showToast("请打开定位！");

        else {
            Intent intent = new Intent(c, MapSearchActivity.class);
            intent.putExtra(LOCATION_EXTRA_KEY, location);
            intent.putExtra(TYPE_EXTRA_KEY, type);
            c.startActivity(intent);
        }
    }

    /**
     * True from showRadar until the delayed part of hideRadar runs; read by dispatchTouchEvent.
     */
    private boolean radarRunning;
    /**
     * Store type id read from the intent, or -1; passed to the presenter's prepare.
     */
    private int searchType;

    /**
     * Created once in initPresenter; its mCurrentSearchCondition is handed to the keyword and list
     * screens.
     */
    MapSearchPresenter presenter;

    /**
     * Uses bound views and searchType right after super.onCreate, so both must be set by then. The
     * presenter gets the AMap control before prepare, and is itself the slide listener. EventBus
     * registration here pairs with the unregister at the start of onDestroy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        mMapScrollView.setSlideBottomListener(presenter);
        presenter.setMapControl(mMapView.getMap());
        presenter.prepare((LatLng) getIntent().getParcelableExtra(LOCATION_EXTRA_KEY),searchType);
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // touches are blocked while the radar search animation runs
        return radarRunning ? true : super.dispatchTouchEvent(event);
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        searchType = getIntent().getIntExtra(TYPE_EXTRA_KEY,-1);
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_search)
    void onSearchClick() {
        LocusKeywordSearchActivity.startActivity(this, presenter.mCurrentSearchCondition);
    }

    /**
     * Started for a result so that a marker picked in the list can be highlighted on return; see
     * onActivityResult.
     */
    @OnClick(R.id.iv_list)
    void onSearchListClick() {
        MapNearbyListModeActivity.startActivityForResult(this, REQUEST_CODE_LIST, presenter.mCurrentSearchCondition);
    }

    @OnClick(R.id.iv_location)
    void onLocationClick() {
        presenter.onLocationClick();
    }

    @OnClick(R.id.tv_map_search)
    void onMapSearchClick() {
        presenter.searchAgain();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_map_search;
    }

    @Override
    protected boolean needShowToolbar() {
        return false;
    }

    /**
     * The null check keeps the same presenter across repeated calls.
     */
    @Override
    public void initPresenter() {
        if (presenter == null)
            presenter = new MapSearchPresenter(this);
    }

    @Override
    protected void initView() {
        setupTabs();
        setupScrollView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupMap(savedInstanceState);
    }

    @Override
    protected void initListener() {
        setupTabListener();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                L.d(TAG, "onPageSelected position = " + position);
                // The presenter is given position plus one, so page 0 selects entry 1.
                presenter.pagerChangeMarker(position+1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onResume() {
        // AMap's MapView requires each activity lifecycle call to be passed on to it; onPause and
        // onSaveInstanceState below do the same.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * The radar animation is cancelled first, so its end listener does not chain another turn. The
     * MapView and presenter are released afterwards.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mViewSearchLoading.animate().cancel();
        mMapView.onDestroy();
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Only replies from the list screen are handled. An int extra "bundle_type" other than -1 is
     * treated as a marker id and passed to backFromList. A cancelled result, null data or a
     * missing extra is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_LIST:
                if (resultCode == RESULT_OK && data != null) {
                    int markId = data.getIntExtra("bundle_type", -1);
                    if (markId != -1)
                        presenter.backFromList(markId);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * MapView.onCreate runs before getMap is used. The location layer, zoom buttons and rotation
     * are turned off. Marker clicks go to the presenter, and the scale ruler is refreshed after
     * each camera move. The map starts at zoom level 10. Once loaded, it switches to satellite if
     * the flag stored under "m_s_l" is true.
     */
    private void setupMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        final AMap aMap = mMapView.getMap();
        mSatelliteButton.bindMap(aMap);
        MapUtil.setMapStyle(aMap,this);//样式

        aMap.getUiSettings().setMyLocationButtonEnabled(false); // Not used
        aMap.setMyLocationEnabled(false); // Initially disabled

        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                if (marker.getObject() != null)
                    presenter.markSelected(marker);
                // Returning true consumes the click, so the map's own marker handling does not
                // run; markers with no attached object are ignored.
                return true;
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                L.d("test", "onCameraChangeFinish == " + cameraPosition.target);

                // The ruler text is derived from the map's scale per pixel at the new zoom and the
                // ruler view's width in pixels.
                mTextRuler.setText(MapUtil.getMapRuler(aMap.getScalePerPixel(), mTextRuler.getWidth()));
            }
        });

        aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The stored value defaults to false, so with no saved flag the normal map type
                // stays.
                if((Boolean)SharePrefrenceUtil.getInstance().read("m_s_l",false)){
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                }
            }
        });


    }

    /**
     * Only indices from 1 to tabCount-1 are accepted; with the five tabs from setupTabs that is 1
     * to 4, so 0 does nothing. tab.select fires onTabSelected, which starts a search for that
     * tab's type.
     */
    @Override
    public void setTabSelect(int typeId) {
        if (typeId > 0 && typeId < mTabBottom.getTabCount()) {
            TabLayout.Tab tab = mTabBottom.getTabAt(typeId);
            if (tab != null)
                tab.select();
        }
    }

    /**
     * Builds one custom tab per store type, in the order shown, with the StoreType stored as the
     * custom view's tag; the listeners and firstSearch read the type id and colour back from that
     * tag. Tab index and type id differ: index 0 holds type 6, index 1 holds type 2.
     */
    private void setupTabs() {
        for (StoreType type : new StoreType[]{
                new StoreType(6, "接待站", MapConst.COLOR_WJ),
                new StoreType(2, "经销商", MapConst.COLOR_JXS),
                new StoreType(3, "俱乐部", MapConst.COLOR_JLB),
                new StoreType(4, "加油站", MapConst.COLOR_JYZ),
                new StoreType(5, "维修点", MapConst.COLOR_WXD),
                }) {
            TabLayout.Tab tab = mTabBottom.newTab();
            tab.setCustomView(R.layout.tab_map_search);
            View customView = tab.getCustomView();
            if(null!=customView){
                ((TextView)customView.findViewById(R.id.tv_tab)).setText(type.typeName);
                tab.getCustomView()
                        .findViewById(R.id.view_indicator)
                        .setBackgroundColor(type.selectedColor);
                tab.getCustomView()
                        .setTag(type);

                mTabBottom.addTab(tab);
            }
        }
    }

    /**
     * Posted so it runs after layout, when getHeight is no longer 0; setting Y to the view's own
     * height is the closed position that closeViewPager also uses.
     */
    private void setupScrollView() {
        mMapScrollView.post(new Runnable() {
            @Override
            public void run() {
                L.d(TAG, "MapScrollView height = " + mMapScrollView.getHeight());
                mMapScrollView.setY(mMapScrollView.getHeight());
            }
        });
    }

    /**
     * Styles the first tab as selected (indicator shown, text in its colour) without selecting it,
     * so no tab listener fires and no search starts here.
     */
    @Override
    public void firstSearch() {
        TabLayout.Tab firstTab = mTabBottom.getTabAt(0);
        StoreType firstType = (StoreType) firstTab.getCustomView().getTag();
        firstTab.getCustomView().findViewById(R.id.view_indicator).setVisibility(View.VISIBLE);
        TextView tabText = (TextView) firstTab.getCustomView().findViewById(R.id.tv_tab);
        tabText.setTextColor(firstType.selectedColor);

    }

    /**
     * Selection shows the indicator, colours the text and starts a search for the tab's type.
     * Unselection hides the indicator and greys the text. Reselecting the current tab does
     * nothing, so tapping it again does not search.
     */
    private void setupTabListener() {
        mTabBottom.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                StoreType storeType = (StoreType) tab.getCustomView().getTag();

                tab.getCustomView().findViewById(R.id.view_indicator).setVisibility(View.VISIBLE);
                TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                tabText.setTextColor(storeType.selectedColor);

                presenter.searchMap(storeType.typeId);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView()
                        .findViewById(R.id.view_indicator)
                        .setVisibility(View.GONE);
                TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                tabText.setTextColor(getResources().getColor(R.color.c999999));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Both dimensions are 0 before the map view has been laid out.
     */
    @Override
    public Point getMapSize() {
        return new Point(mMapView.getWidth(), mMapView.getHeight());
    }

    /**
     * The visibility check turns repeat calls into no-ops while the radar shows, so only one chain
     * of rotations runs. Rotation restarts from -45 degrees on each show.
     */
    @Override
    public void showRadar() {
        if (mViewSearchLoading.getVisibility() != View.VISIBLE) {
            radarRunning = true;
            mTextSearch.setText(R.string.motor_map_searching);
            mViewSearchLoading.setVisibility(View.VISIBLE);
            mViewSearchLoading.setRotation(-45);
            rotateRadar();
        }
    }

    /**
     * Each call spins the view 360 degrees over 2000 ms at constant speed. It installs a fresh
     * listener with its own cancelled flag.
     */
    private void rotateRadar() {
        mViewSearchLoading.animate()
                .rotationBy(360)
                .setDuration(2000)
                .setInterpolator(new LinearInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    private boolean cancelled;

                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // A new turn is chained each time one ends without being cancelled, so the
                        // radar keeps spinning.
                        if (!cancelled)
                            rotateRadar();
                    }

                    // Animator also calls onAnimationEnd after a cancel, so this flag is what
                    // stops the chain.
                    @Override
                    public void onAnimationCancel(Animator animator) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
    }

    /**
     * The radar stays 1500 ms longer. Then any non-empty error text is toasted, the view is
     * hidden, the label restored and the spin cancelled, and touches are re-enabled. The null
     * check covers a delayed run after the bindings are cleared.
     */
    @Override
    public void hideRadar(final String errorTip) {
        mTabBottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mViewSearchLoading != null) {
                    if (!TextUtils.isEmpty(errorTip))
                        OrangeToast.showToast(errorTip);
                    mViewSearchLoading.setVisibility(View.GONE);
                    mTextSearch.setText(R.string.motor_map_search);
                    mViewSearchLoading.animate().cancel();
                    radarRunning = false;
                }
            }
        }, 1500);
    }

    /**
     * Inflates layoutId and gives it the selected or normal icon for poi.typeBySearch. When
     * needNumber is set, it writes poi.index into tv_number. The view is rendered into a bitmap
     * icon, and a marker is added at the poi's latitude and longitude.
     */
    private Marker createMarker(MapSearchEntity poi, int layoutId, boolean selected,
                              boolean needNumber) {
        View markV = getLayoutInflater().inflate(layoutId, null);
        markV.setBackgroundResource(selected ?
                getSelectedMarkerIcon(poi.typeBySearch) :
                getNormalMarkerIcon(poi.typeBySearch));
        if (needNumber)
            ((TextView) markV.findViewById(R.id.tv_number)).setText(String.valueOf(poi.index));

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(poi.latitude, poi.longitude));
        markerOptions.icon(BitmapDescriptorFactory.fromView(markV));
        return mMapView.getMap().addMarker(markerOptions);
    }

    @Override
    public Marker addNormalMark(MapSearchEntity poi) {
        return createMarker(poi, R.layout.mark_small, false, false);
    }

    @Override
    public Marker addTopMark(MapSearchEntity poi) {
        return createMarker(poi, R.layout.mark_number_normal, false, true);
    }

    /**
     * Only this variant uses the selected icon set and the big numbered layout; the other two use
     * normal icons.
     */
    @Override
    public Marker addSelectMark(MapSearchEntity poi) {
        return createMarker(poi, R.layout.mark_number_big, true, true);
    }

    @Override
    public void setPagerAdapter(MSPageAdapter pagerAdapter) {
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * Shows page position and raises the panel so that SCROLL_BASE pixels sit above its closed
     * position.
     */
    @Override
    public void setPagerVisible(int position) {
        mViewPager.setCurrentItem(position);
        mMapScrollView.setY(mMapScrollView.getHeight() - MapConst.SCROLL_BASE);
    }

    @Override
    public void closeViewPager() {
        mMapScrollView.setY(mMapScrollView.getHeight());
    }

    /**
     * Both overloads queue work on the scroll view's handler, giving the presenter a route to the
     * UI thread; the delay is in milliseconds.
     */
    @Override
    public void runOnMainThread(Runnable runnable) {
        mMapScrollView.post(runnable);
    }

    @Override
    public void runOnMainThread(Runnable runnable, long l) {
        mMapScrollView.postDelayed(runnable, l);
    }

    /**
     * Delivered on the main thread between register in onCreate and unregister in onDestroy; the
     * button updates itself from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapSatelliteEvent(MapSatelliteEvent event) {
        mSatelliteButton.onMapSatelliteEvent(event);
    }

    /**
     * Maps a search type to its unselected icon, e.g. 2 gives icon_dot_j_60; type 5 and any
     * unknown type keep the default icon_dot_x_60.
     */
    private int getNormalMarkerIcon(int type) {
        int markId = R.drawable.icon_dot_x_60;
        switch (type) {
            case 2:
                markId = R.drawable.icon_dot_j_60;
                break;
            case 3:
                markId = R.drawable.icon_dot_c_60;
                break;
            case 4:
                markId = R.drawable.icon_dot_y_60;
                break;
            case 6:
                markId = R.drawable.icon_dot_w_60;
                break;
        }
        return markId;
    }

    /**
     * Same mapping as getNormalMarkerIcon but for selected icons; 5 or an unknown type gives
     * icon_dot_x_pre.
     */
    private int getSelectedMarkerIcon(int type) {
        int markId = R.drawable.icon_dot_x_pre;
        switch (type) {
            case 2:
                markId = R.drawable.icon_dot_j_pre;
                break;
            case 3:
                markId = R.drawable.icon_dot_c_pre;
                break;
            case 4:
                markId = R.drawable.icon_dot_y_pre;
                break;
            case 6:
                markId = R.drawable.icon_dot_w_pre;
                break;
        }
        return markId;
    }
}
