/*
 * Shows one shop on a map next to the user's own position, with the shop's name and address as
 * text. newInstance packs the shop data into intent extras, and getIntentInfo reads them back into
 * fields. initMap starts the MapView, adds the shop marker and sets the map options, and then a
 * one-time location request adds the user's marker and frames the camera. The locate button asks
 * for a new fix and redraws the user marker only when the position has changed. The MapView
 * follows the activity lifecycle by hand, and shopLatLng must be set before initMap adds the shop
 * marker.
 */
package com.ralrarix.motorfans.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.MapUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.map.dialog.MapSelectDialog;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;
import com.ralrarix.motorfans.view.SatelliteImageButton;

public class MapLocationActivity extends CommonActivity {

    /**
     * These short keys are written by newInstance and read by getIntentInfo, so a change to one
     * key must be made in both places.
     */
    private static final String KEY_SHOP_NAME="n";
    private static final String KEY_SHOP_ADDRESS="a";
    private static final String KEY_LATITUDE ="l";
    private static final String KEY_LONGITUDE ="o";
    private static final String KEY_IS_FLOW="f";

    /**
     * The binding class fills these fields in its constructor and sets them to null again in
     * unbind.
     */
    @BindView(R.id.map_view)       MapView mMapView;
    @BindView(R.id.tv_name)        TextView mTextName;
    @BindView(R.id.tv_location)    TextView mTextAddress;
    @BindView(R.id.ib_satellite)   SatelliteImageButton mSatelliteButton;

    /**
     * Holds the user's position marker so that a newer fix can remove it before adding a new one;
     * without this the map would show two such markers.
     */
    private Marker myMarker;
    /**
     * shopLatLng is never null once getIntentInfo has run; myLatLng stays null until the first
     * location fix succeeds.
     */
    private LatLng shopLatLng,myLatLng;

    private String shopName;
    private String shopAddress;
    private boolean isFlow;

    /**
     * Puts each argument in an extra under the key that getIntentInfo reads back.
     */
    public static void newInstance(Context context, String shopName, String shopAddress, double lat, double lon, boolean isFlow) {
        Intent starter = new Intent(context, MapLocationActivity.class);
        starter.putExtra(KEY_SHOP_NAME,shopName);
        starter.putExtra(KEY_SHOP_ADDRESS,shopAddress);
        starter.putExtra(KEY_LATITUDE,lat);
        starter.putExtra(KEY_LONGITUDE,lon);
        starter.putExtra(KEY_IS_FLOW,isFlow);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Saves the map's state into the same bundle that initMap later passes to MapView.onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown runs.
        mMapView.onDestroy();
        super.onDestroy();
    }
    @Override
    public void initPresenter() {}

    @Override
    protected int setContentViewId() {
        return R.layout.activity_map_location;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        Intent intent = getIntent();
        shopName = intent.getStringExtra(KEY_SHOP_NAME);
        shopAddress = intent.getStringExtra(KEY_SHOP_ADDRESS);
        isFlow = intent.getBooleanExtra(KEY_IS_FLOW,false);
        // If the coordinate extras are missing, both default to 0, so the shop is placed at (0,
        // 0).
        shopLatLng = new LatLng(intent.getDoubleExtra(KEY_LATITUDE,0),intent.getDoubleExtra(KEY_LONGITUDE,0));
    }

    @Override
    protected void initView() {
        mTextName.setText(shopName);
        mTextAddress.setText(shopAddress);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initMap(savedInstanceState);
    }

    @Override
    protected void initListener() {
        // Runs one location request at startup; both success and failure end in fitCameraToBounds,
        // so the camera is framed either way.
        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
            @Override
            public void onLocationResult(AMapLocation mapLocation) {
                // A user marker from an earlier locate tap may already be on the map, so it is
                // removed first.
                myLatLng = new LatLng(mapLocation.getLatitude(),mapLocation.getLongitude());
                if (myMarker!=null){
                    myMarker.remove();
                }
                addMyLocationMarker();
                fitCameraToBounds();
            }
            @Override
            public void onFailed(int errCode) {
                // On failure, the camera frames only the points already known, which is just the
                // shop when no fix has come in yet.
                fitCameraToBounds();
            }
        });
    }

    @OnClick(R.id.iv_back)
    void onBackClick(){
        onBackPressed();
    }

    @OnClick(R.id.iv_location)
    void onLocationClick(){
        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
            @Override
            public void onLocationResult(AMapLocation mapLocation) {
                // The first fix adds the marker. A later fix redraws it only if the new LatLng is
                // not equal to the old one, so a tap at the same spot keeps the existing marker,
                // while the camera is still refit at the end.
                if (myLatLng==null){
                    myLatLng = new LatLng(mapLocation.getLatitude(),mapLocation.getLongitude());
                    addMyLocationMarker();
                } else {
                    LatLng newLatLng = new LatLng(mapLocation.getLatitude(),mapLocation.getLongitude());
                    if (!myLatLng.equals(newLatLng)){
                        myLatLng = newLatLng;
                        if (myMarker!=null){
                            myMarker.remove();
                        }
                        addMyLocationMarker();
                    }
                }
                fitCameraToBounds();
            }
            @Override
            public void onFailed(int errCode) {
                fitCameraToBounds();
            }
        });
    }

    @OnClick(R.id.iv_go)
    void onGoClick(){
        // The dialog receives only the shop's name and position, not the user's.
        new MapSelectDialog(this,shopName,shopLatLng).show();
    }


    /**
     * The bounds always include the shop and include the user's point when it is known.
     * newLatLngBoundsRect pads 300 px on the left and right and 450 px on the top and bottom.
     */
    private void fitCameraToBounds(){
        final LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(shopLatLng);
        if (myLatLng!=null){
            builder.include(myLatLng);
        }
        mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 300, 300, 450, 450));
    }

    private void addMyLocationMarker() {
        // Does nothing until a location fix has set myLatLng.
        if(myLatLng==null) return;
        MarkerOptions options = new MarkerOptions();
        options.position(myLatLng);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_dingwei_me));
        // The returned marker is kept so that the next fix can remove it.
        myMarker = mMapView.getMap().addMarker(options);
    }

    private void addShopMarker() {
        MarkerOptions options = new MarkerOptions();
        options.position(shopLatLng);
        // isFlow chooses which of the two shop icons is used.
        options.icon(BitmapDescriptorFactory.fromResource(isFlow?R.drawable.icon_shoucangdian: R.drawable.icon_dingwei_wojju));
        mMapView.getMap().addMarker(options);
    }

    private void initMap(Bundle bundle) {
        // MapView.onCreate must receive the saved bundle before getMap or any other map call.
        mMapView.onCreate(bundle);
        final AMap aMap = mMapView.getMap();
        mSatelliteButton.bindMap(aMap);
        MapUtil.setMapStyle(aMap,this);

        // Turns off the built-in location layer and its button, because the user's position is
        // drawn with the activity's own marker from LocationManager.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);


        addShopMarker();

        // The satellite preference is applied once the map has loaded; with the default of false
        // the normal map type stays. The cast requires the stored value to be a Boolean.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                if (((Boolean) SharePrefrenceUtil.getInstance().read("m_s_l", false))) {
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                }
            }
        });
    }

}
