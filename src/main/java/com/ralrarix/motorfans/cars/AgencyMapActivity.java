/*
 * Hosts the dealer map and acts as the view of AgencyMapPresenter. The presenter decides which
 * dealers to show and calls back here to add markers, fill the card pager, slide the card panel
 * and run the search animation. This class forwards marker taps, page changes, the locate and
 * search buttons and the panel's slide-to-bottom events to the presenter. The AMap MapView gets
 * every lifecycle call of the screen passed on. The presenter must be created and given the map
 * before prepare hands it the intent's dealers, brand and position.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.adapter.MapPageAdapter;
import com.ralrarix.motorfans.cars.mvp.AgencyMapContract;
import com.ralrarix.motorfans.cars.mvp.AgencyMapPresenter;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.utils.MapUtil;
import com.ralrarix.motorfans.map.MapConst;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.view.MapScrollViewV2;

import java.util.ArrayList;

/**
 * Map of motorcycle dealers: shows the given dealers, or searches the area around the user, with
 * one numbered marker per dealer and a pager of dealer cards for the selected one.
 */
public class AgencyMapActivity extends CommonActivity implements AgencyMapContract.View {

    /**
     * Intent keys for the dealer list, the brand id and the starting position; newInstance and
     * onCreate must use the same ones.
     */
    private static final String EXTRA_AGENCIES = "l";
    private static final String EXTRA_BRAND_ID = "b";
    private static final String EXTRA_LAT_LNG = "p";

    private MapView mMapView;
    private MapScrollViewV2 mMapScrollView;
    private ViewPager mViewPager;
    private TextView mTextRuler;
    private TextView mTextSearch;
    private View mViewSearchLoading;

    private AgencyMapPresenter presenter;

    /**
     * agencies and latLng may be null; the map then locates the user and searches there.
     */
    public static void newInstance(Context context, @Nullable ArrayList<Agency> agencies, int brandId,
                                   @Nullable LatAndLonEntity latLng) {
        // Null extras are stored as they are and read back as null in onCreate.
        Intent intent = new Intent(context, AgencyMapActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_AGENCIES, agencies);
        intent.putExtra(EXTRA_BRAND_ID, brandId);
        intent.putExtra(EXTRA_LAT_LNG, latLng);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // mMapScrollView and mMapView are used right after super.onCreate, so initView must have
        // set them before it returns, or these calls fail on null.
        mMapScrollView.setSlideBottomListener(presenter);
        presenter.setMapControl(mMapView.getMap());
        ArrayList<Agency> agencies = getIntent().getParcelableArrayListExtra(EXTRA_AGENCIES);
        // A missing brand id reads as -1.
        presenter.prepare(agencies, getIntent().getIntExtra(EXTRA_BRAND_ID, -1),
                (LatAndLonEntity) getIntent().getParcelableExtra(EXTRA_LAT_LNG));
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_agency_map;
    }

    @Override
    public void initPresenter() {
        // Creates the presenter at most once, so a repeated call keeps the existing one.
        if (presenter == null) {
            presenter = new AgencyMapPresenter(this);
        }
    }

    @Override
    protected void initView() {
        mMapView = (MapView) findViewById(R.id.map_view);
        mMapScrollView = (MapScrollViewV2) findViewById(R.id.view_map_scroll);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTextRuler = (TextView) findViewById(R.id.tv_scale);
        mTextSearch = (TextView) findViewById(R.id.tv_map_search);
        mViewSearchLoading = findViewById(R.id.v_search_loading);
        // Hidden below its resting place until a dealer is selected; the height is known after
        // layout.
        mMapScrollView.post(new Runnable() {
            @Override
            public void run() {
                // Places the panel's top at its own height in the parent, the hidden position that
                // closeViewPager returns to.
                mMapScrollView.setY(mMapScrollView.getHeight());
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // MapView needs onCreate with the saved state before getMap and any map setup.
        mMapView.onCreate(savedInstanceState);
        final AMap aMap = mMapView.getMap();
        MapUtil.setMapStyle(aMap, this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Taps on markers without an attached object are ignored; returning true in both
                // cases consumes the tap, so the map does not run its own marker handling.
                if (marker.getObject() != null) {
                    presenter.markSelected(marker);
                }
                return true;
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(com.amap.api.maps.model.CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(com.amap.api.maps.model.CameraPosition cameraPosition) {
                // Recomputes the scale label only when a camera move ends, from the map length per
                // pixel and the label's current width.
                mTextRuler.setText(MapUtil.getMapRuler(aMap.getScalePerPixel(), mTextRuler.getWidth()));
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLocationClick();
            }
        });
        mTextSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.searchAgain();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                presenter.pagerChangeMarker(position);
            }
        });
    }

    @Override
    protected void onResume() {
        // MapView does not follow the activity lifecycle on its own, so each lifecycle call is
        // passed on.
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
        // Lets the map store its state in the same bundle that initData later gives to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Stops the endless radar rotation and lets the presenter clean up before the map it was
        // given is destroyed.
        mViewSearchLoading.clearAnimation();
        presenter.onDestroy();
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public Point getMapSize() {
        // Both sizes are 0 until the map view has been laid out.
        return new Point(mMapView.getWidth(), mMapView.getHeight());
    }

    @Override
    public void showRadar() {
        // Guarded by visibility so repeated calls while searching do not restart the animation.
        if (mViewSearchLoading.getVisibility() != View.VISIBLE) {
            mTextSearch.setText(R.string.motor_map_searching);
            mViewSearchLoading.setVisibility(View.VISIBLE);
            // One full turn around the view's centre every 2000 ms, repeated forever at constant
            // speed until hideRadar or onDestroy clears it.
            RotateAnimation rotate = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(2000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            mViewSearchLoading.startAnimation(rotate);
        }
    }

    @Override
    public void hideRadar(String hint) {
        // A null or empty hint hides the radar without a toast.
        if (!TextUtils.isEmpty(hint)) {
            OrangeToast.showToast(hint);
        }
        mViewSearchLoading.clearAnimation();
        mViewSearchLoading.setVisibility(View.GONE);
        mTextSearch.setText(R.string.motor_map_search);
    }

    @Override
    public void setPagerVisible(int index) {
        mViewPager.setCurrentItem(index);
        // Moves the panel up from its hidden Y by MapConst.SCROLL_BASE pixels after switching the
        // pager to index.
        mMapScrollView.setY(mMapScrollView.getHeight() - MapConst.SCROLL_BASE);
    }

    @Override
    public void closeViewPager() {
        mMapScrollView.setY(mMapScrollView.getHeight());
    }

    private Marker addMarker(Agency agency, int layoutId, boolean selected, boolean needNumber) {
        // The inflated view has no parent and is drawn into the marker bitmap by fromView;
        // selected markers get a different dot background.
        View markView = getLayoutInflater().inflate(layoutId, null);
        markView.setBackgroundResource(selected ? R.drawable.icon_dot_j_pre : R.drawable.icon_dot_j_60);
        if (needNumber) {
            ((TextView) markView.findViewById(R.id.tv_number)).setText(String.valueOf(agency.index));
        }
        return mMapView.getMap().addMarker(new MarkerOptions()
                .position(new LatLng(agency.latitude, agency.longitude))
                .icon(BitmapDescriptorFactory.fromView(markView)));
    }

    @Override
    public Marker addTopMark(Agency agency) {
        // Unselected marker with the dealer's number.
        return addMarker(agency, R.layout.mark_number_normal, false, true);
    }

    @Override
    public Marker addNormalMark(Agency agency) {
        // Smallest marker, without a number.
        return addMarker(agency, R.layout.mark_small, false, false);
    }

    @Override
    public Marker addSelectMark(Agency agency) {
        // Large numbered marker with the selected dot background.
        return addMarker(agency, R.layout.mark_number_big, true, true);
    }

    @Override
    public void setPagerAdapter(MapPageAdapter pageAdapter) {
        mViewPager.setAdapter(pageAdapter);
    }
}
