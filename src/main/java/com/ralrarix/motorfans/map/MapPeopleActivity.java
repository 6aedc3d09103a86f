/*
 * Map screen that shows riders near a point or the user's riding friends under two tabs with type
 * ids 1 and 2; it is the view side of MapPeopleContract. The launchers put the type and a start
 * LatLng into the intent, and onCreate builds MapPeoplePresenter and calls prepare with the map,
 * that point and the type. Tab selection, pager swipes, marker taps and button clicks are passed
 * to the presenter, which calls back through the view methods to show the pager, pick tabs and
 * pages, and show or hide the loading spinner. While a search runs, every touch on the screen is
 * swallowed.
 */
package com.ralrarix.motorfans.map;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.MapUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.map.apdater.MapPeoplePageAdapter;
import com.ralrarix.motorfans.map.mvp.MapPeopleContract;
import com.ralrarix.motorfans.map.mvp.MapPeoplePresenter;
import com.ralrarix.motorfans.map.vo.PeopleType;
import com.ralrarix.motorfans.view.SatelliteImageButton;

/**
 * 地图-附近摩友/骑行好友
 */
public class MapPeopleActivity extends CommonActivity implements MapPeopleContract.View {

    /**
     * Both keys are written by startActivity and read in onCreate; type 1 is nearby riders and
     * type 2 is riding friends.
     */
    private static final String KEY_TYPE = "t";
    private static final String KEY_LATLNG = "l";
    /**
     * The list screen is started with this code; onActivityResult reads the tab index it returns.
     */
    private static final int LIST_REQUEST_CODE = 101;

    private MapPeoplePresenter presenter;

    @BindView(R.id.bottom_tab)      TabLayout mTabLayout;
    @BindView(R.id.view_map)        MapView mMapView;
    @BindView(R.id.page_map_people) ViewPager mViewPager;
    @BindView(R.id.tv_map_search)   TextView mTextSearch;
    @BindView(R.id.tv_scale)        TextView mTextRuler;
    @BindView(R.id.ib_satellite)    SatelliteImageButton mSatelliteButton;
    @BindView(R.id.coordinatorLayout) CoordinatorLayout mLayout;
    @BindView(R.id.v_search_loading)  View mViewSearchLoading;
    @BindColor(R.color.cff8400)       int mColorTabSelected;

    /**
     * Set to true in showSearchLoadingView and back to false in the delayed hide; while it is
     * true, dispatchTouchEvent drops all touches.
     */
    private boolean isSearching;

    /**
     * Private, so each launch goes through one of the two wrappers, which fix the type at 2 or 1.
     */
    private static void startActivity(Context context , LatLng latLng, int type){
        Intent starter = new Intent(context, MapPeopleActivity.class);
        starter.putExtra(KEY_TYPE,type);
        starter.putExtra(KEY_LATLNG,latLng);
        context.startActivity(starter);
    }

    public static void newInstanceByRide(Context context, LatLng latLng){
        startActivity(context,latLng,2);
    }

    public static void newInstanceByNear(Context context, LatLng latLng){
        startActivity(context,latLng,1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted so that it runs after layout, when mLayout has a height; setting Y to that height
        // puts the pager just below the visible area.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setY(mLayout.getHeight());
            }
        });
        // initPresenter is called here explicitly, so the presenter exists before onStart and
        // onResume forward to it; the type defaults to 1 when the extra is missing.
        initPresenter();
        presenter.prepare(mMapView.getMap(),(LatLng) getIntent().getParcelableExtra(KEY_LATLNG),getIntent().getIntExtra(KEY_TYPE,1));
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map's state is saved into outState before the framework adds its own.
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case LIST_REQUEST_CODE:
                if (resultCode == RESULT_OK && data!=null){
                    // The extra "r" carries a tab index, and -1 means none was returned; for
                    // example, r = 1 asks the presenter to select the second tab.
                    int type = data.getIntExtra("r",-1);
                    if(type!=-1) {
                        presenter.selectTab(type);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new MapPeoplePresenter(this);
    }


    @Override
    protected int setContentViewId() {
        return R.layout.activity_map_people;
    }

    @Override
    protected void initView() {
        initTabs();
        mViewPager.setPageMargin(Utility.dip2px(14));
    }

    private void initTabs() {
        // The type ids match the launcher types, so tab index 0 holds type 1 and index 1 holds
        // type 2.
        PeopleType[] types = {new PeopleType("附近摩友",1),new PeopleType("骑行好友",2)};
        for (PeopleType type : types) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(R.layout.tab_map_search);
            // The indicator is given the selected color up front; the tab listener and firstType
            // only toggle its visibility.
            tab.getCustomView().findViewById(R.id.view_indicator).setBackgroundColor(mColorTabSelected);
            ((TextView) tab.getCustomView().findViewById(R.id.tv_tab)).setText(type.typeName);
            // The PeopleType is stored as the tag of both the tab and its custom view; the tab
            // listener reads the tab's tag.
            tab.getCustomView().setTag(type);
            tab.setTag(type);
            mTabLayout.addTab(tab);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initMap(savedInstanceState);
    }

    private void initMap(Bundle bundle) {
        mMapView.onCreate(bundle);
        final AMap aMap = mMapView.getMap();
        mSatelliteButton.bindMap(aMap);
        MapUtil.setMapStyle(aMap,this);

        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        // After each camera move, the scale label is rebuilt from the map's meters per pixel and
        // the label's current width.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                L.d("test","onCameraChangeFinish == "+cameraPosition.target);
                mTextRuler.setText(MapUtil.getMapRuler(aMap.getScalePerPixel(),mTextRuler.getWidth()));
            }
        });

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                presenter.onMarkClick(marker);
                // Returning true marks the tap as handled, so the map's default marker reaction is
                // skipped and the presenter decides what happens.
                return true;
            }
        });
        // The map starts at zoom level 10.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                if (((Boolean)SharePrefrenceUtil.getInstance().read("m_s_l",false))){
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                }
            }
        });
    }


    @Override
    protected void initListener() {
        initTabListener();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                L.d(TAG,"onPageSelected position = "+position);
                // Each swipe to a new page tells the presenter that page's index so that it can
                // update the markers to match.
                presenter.pagerChangeMarker(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.view_indicator).setVisibility(View.VISIBLE);
                ((TextView)tab.getCustomView().findViewById(R.id.tv_tab)).setTextColor(mColorTabSelected);
                PeopleType type = (PeopleType) tab.getTag();
                // If the tab has no tag, the search falls back to type 1.
                presenter.search(type!=null?type.typeId:1);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.view_indicator).setVisibility(View.GONE);
                ((TextView)tab.getCustomView().findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.c999999));
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the spin sets the listener's cancelled flag, which ends the restart loop in
        // startLoadingAnimation.
        mViewSearchLoading.animate().cancel();
        presenter.onDestroy();
        mMapView.onDestroy();
        super.onDestroy();
    }


    @OnClick(R.id.iv_back)
    void onBackClick(){
        onBackPressed();
    }

    @OnClick(R.id.iv_list)
    void onListClick(){
        // The list screen needs a logged-in user; otherwise the login flow starts instead.
        if (!Utility.checkHasLogin()){
            Utility.startLogin(this);
        } else {
            // Passes the presenter's current search condition; the tab the list returns comes back
            // through onActivityResult.
            MapPeopleListActivity.newInstanceForResult(this,LIST_REQUEST_CODE,presenter.mSearchCondition);
        }
    }

    @OnClick(R.id.iv_location)
    void onLocationClick(){
        presenter.onLocationClick();
    }

    @OnClick(R.id.ll_search)
    void onSearchClick(){
        presenter.searchCurrentType();
    }


    @Override
    public Point getMapSize() {
        // The size is in pixels and is 0 by 0 before the map view has been laid out.
        return new Point(mMapView.getWidth(), mMapView.getHeight());
    }

    @Override
    public void firstType() {
        // Styles tab 0 as selected without calling select(), so onTabSelected does not run and no
        // search is started.
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        tab.getCustomView().findViewById(R.id.view_indicator).setVisibility(View.VISIBLE);
        ((TextView)tab.getCustomView().findViewById(R.id.tv_tab)).setTextColor(mColorTabSelected);
    }

    @Override
    public void selectTab(int index) {
        // select() fires onTabSelected and starts a search for that tab's type; for a tab that is
        // already selected it goes to onTabReselected, which does nothing.
        mTabLayout.getTabAt(index).select();
    }

    @Override
    public void showViewPager(MapPeoplePageAdapter adapter) {
        mViewPager.setAdapter(adapter);
        // Slides the pager up over 300 ms until its bottom sits 20 dp above the layout's bottom.
        // For example, with a 1920 px layout, a 400 px pager and 20 dp = 60 px, the target Y is
        // 1460.
        mViewPager.animate().y(mLayout.getHeight()- Utility.dip2px(20)-mViewPager.getHeight()).setDuration(300);
    }

    @Override
    public void hideViewPager() {
        // Hides the pager at once by moving it below the layout, with no animation.
        mViewPager.setY(mLayout.getHeight());
    }

    @Override
    public void mainThreadRun(Runnable runnable) {
        mTabLayout.post(runnable);
    }

    @Override
    public void mainThreadRun(Runnable runnable, long delay) {
        // Posting is skipped when the tab view reference is null.
        if (mTabLayout!=null){
            mTabLayout.postDelayed(runnable,delay);
        }
    }

    @Override
    public void selectPager(int pos) {
        mViewPager.setCurrentItem(pos);
    }

    @Override
    public Activity getBingActivity() {
        return this;
    }

    @Override
    public int getCurrentSelectedTabIndex() {
        return mTabLayout.getSelectedTabPosition();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so no child view or map sees it while a search is
        // running.
        if (isSearching){
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void showSearchLoadingView() {
        // The visibility check keeps a second call from starting another spin; each start resets
        // the rotation to -45 degrees.
        if (mViewSearchLoading.getVisibility()!=View.VISIBLE){
            isSearching = true;
            mTextSearch.setText(R.string.motor_map_searching);
            mViewSearchLoading.setVisibility(View.VISIBLE);
            mViewSearchLoading.setRotation(-45);
            startLoadingAnimation();
        }
    }

    private void startLoadingAnimation() {
        mViewSearchLoading.animate()
                .rotationBy(360)
                .setDuration(2000)
                .setInterpolator(new LinearInterpolator())
                .setListener(new Animator.AnimatorListener() {
            // Each restart sets a new listener, so this flag covers only the current turn;
            // cancel() reports a cancel before the end, and the flag stops the restart.
            private boolean cancelled;
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each 2-second, 360° turn starts the next one, which makes an endless linear
                // spin until the animation is cancelled.
                if (!cancelled) {
                    startLoadingAnimation();
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
    }

    @Override
    public void hideSearchLoadingView(final String errorTip) {
        // Hiding is delayed by 1500 ms, so the spinner stays for at least that long; an error tip
        // is shown only when it is not empty, and the null check skips the work if the views are
        // already gone.
        mainThreadRun(new Runnable() {
            @Override
            public void run() {
                if (mViewSearchLoading!=null){
                    if (!TextUtils.isEmpty(errorTip)){
                        OrangeToast.showToast(errorTip);
                    }
                    mTextSearch.setText(R.string.motor_map_search);
                    mViewSearchLoading.setVisibility(View.GONE);
                    mViewSearchLoading.animate().cancel();
                    isSearching = false;
                }
            }
        },1500);
    }


}
