/*
 * Shows dealers on a map as numbered markers, searches the visible area for more, and keeps the
 * tapped marker and a swipeable pager in step. setMapControl must run before prepare or any
 * search, since those paths read aMap. Each search clears the map and then replaces the agencies
 * list, and clearMap resets markers, selectedMarker, pageAdapter and selectedIndex together.
 * Marker taps arrive through markSelected, pager swipes through pagerChangeMarker and the
 * slide-to-bottom callback through onBottom; all three rely on each agency's 1-based index.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.graphics.Point;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.cars.adapter.MapPageAdapter;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.cars.po.SearchCondition;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.map.MapConst;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;
import com.ralrarix.motorfans.view.MapScrollViewV2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AgencyMapPresenter extends BasePresenter<AgencyMapContract.View>
        implements AgencyMapContract.MapPresenter,MapScrollViewV2.SlideBottomListener {

    /**
     * Current agencies in display order; each carries a 1-based index that matches its marker
     * number and, minus one, its pager page.
     */
    private List<Agency> agencies;
    /**
     * Holds only the unselected markers; the selected one lives in selectedMarker.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * 1-based index of the agency picked on the map, or -1 when none is.
     */
    private int selectedIndex = -1;
    private AMap aMap;
    private LatLng centerLatLng;
    private Marker selectedMarker;
    private int brandId;
    private MapPageAdapter pageAdapter;
    /**
     * Reused for every search; its lat and lon are also the reference point given to the pager
     * adapter.
     */
    private SearchCondition searchCondition = new SearchCondition();

    public AgencyMapPresenter(AgencyMapContract.View view) {
        super(view);
    }

    @Override
    public void prepare(@Nullable List<Agency> agencyList, int brandId, LatAndLonEntity latLng) {
        this.brandId = brandId;
        // Without a ready list and position, the map first moves to the device location, or to the
        // default Shanghai point if locating fails, and the search starts once that move ends.
        if (Check.isListNullOrEmpty(agencyList) || latLng == null) {
            view.showRadar();
            LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
                @Override
                public void onLocationResult(AMapLocation location) {
                    centerLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    animateMapTo(centerLatLng);
                }

                @Override
                public void onFailed(int code) {
                    LatAndLonEntity latAndLonEntity = LatAndLonEntity.getDefaultShangHai();
                    centerLatLng = new LatLng(latAndLonEntity.lat,latAndLonEntity.lon);
                    animateMapTo(centerLatLng);
                }
            });
        } else {
            // At most 50 agencies are kept, matching the 50 rows a map search asks for; subList
            // shares storage with the caller's list.
            if (agencyList.size() > 50)
                this.agencies = agencyList.subList(0,50);
            else
                this.agencies = agencyList;

            searchCondition.lat = latLng.lat;
            searchCondition.lon = latLng.lon;
            centerLatLng = new LatLng(latLng.lat,latLng.lon);

            // Numbering starts at 1, so the first agency shows page 0 and gets a top marker.
            for (int i = 0; i < agencies.size(); i++) {
                agencies.get(i).index = i + 1;
            }
            addAgencyMarkers(agencies);
            fitMapToAgencies();
        }
    }


    private void fitMapToAgencies(){
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for(Agency agency : agencies){
            LatLng mapPoint = new LatLng(agency.latitude,agency.longitude);
            //边界包含
            bounds.include(mapPoint);
        }

        // Frames every agency with 100 pixels of padding; moveCamera jumps without a callback, so
        // no search follows this path.
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds.build(),100);
        aMap.moveCamera(update);
    }

    //移动到定位点
    private void animateMapTo(LatLng latLng) {
        // Both finish and cancel run searchMap, so an interrupted animation still starts the
        // search.
        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                searchMap();
            }

            @Override
            public void onCancel() {
                searchMap();
            }
        });
    }

    private int getAgencyColor(){
        return MapConst.COLOR_JXS;
    }

    @Override
    public void setMapControl(AMap aMap) {
        this.aMap = aMap;
    }

    @Override
    public void searchAgain() {
        searchMap();
    }

    @Override
    public void searchMap() {
        CameraPosition cameraPosition = aMap.getCameraPosition();
        // A known center takes priority; otherwise the camera's current target becomes the search
        // center.
        if (centerLatLng == null) {
            searchCondition.lat = cameraPosition.target.latitude;
            searchCondition.lon = cameraPosition.target.longitude;
        } else {
            searchCondition.lat = centerLatLng.latitude;
            searchCondition.lon = centerLatLng.longitude;
        }
        searchCondition.brandId = brandId;
        Point screen = view.getMapSize();
        // Screen points (0, 0) and (width, height) are projected to map coordinates, and their
        // latitudes and longitudes become the bounds sent with the query.
        LatLng leftBottom = aMap.getProjection().fromScreenLocation(new Point(0, 0));
        LatLng rightTop = aMap.getProjection().fromScreenLocation(new Point(screen.x, screen.y));
        // Only the first page of up to 50 rows is requested.
        searchCondition.page = 1;
        searchCondition.rows = 50;
        searchCondition.lonLeft = leftBottom.longitude;
        searchCondition.lonRight = rightTop.longitude;
        searchCondition.latTop = leftBottom.latitude;
        searchCondition.latBottom = rightTop.latitude;

        Disposable disposable = CarportApiManager.getApi().getMapSearchAgency(searchCondition.toParamsMap())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<Agency>>() {

                    // The old markers and pager are cleared before any result arrives, so a failed
                    // search leaves an empty map with the error hint.
                    @Override
                    protected void onStart() {
                        super.onStart();
                        view.showRadar();
                        clearMap();
                    }

                    @Override
                    public void onFailure(RetrofitException ex) {
                        super.onFailure(ex);
                        view.hideRadar(ex.msg);
                    }

                    @Override
                    public void onSuccess(List<Agency> agencies) {
                        handleAgencies(agencies);
                    }

                    // An empty or null result leaves the agencies field unchanged and shows a
                    // nothing-found hint; a non-empty one replaces the list and draws markers
                    // numbered from 1.
                    private void handleAgencies(List<Agency> agencies) {
                        if (Check.isListNullOrEmpty(agencies)) {
                            view.hideRadar("什么都没搜到，换个地方试试~");
                        } else {
                            AgencyMapPresenter.this.agencies = agencies;
                            addAgencyMarkers(AgencyMapPresenter.this.agencies);
                            view.hideRadar("");
                        }
                    }
                });
        disposableHelper.addDisposable(disposable);
    }

    /**
     * Nulling pageAdapter makes the next markSelected build a new adapter from the latest list.
     */
    private void clearMap() {
        aMap.clear();
        selectedMarker = null;
        pageAdapter = null;
        markers.clear();
        view.closeViewPager();
        selectedIndex = -1;
    }


    /**
     * Agencies numbered 1 to 10 get top markers and later ones normal markers; index 11, for
     * example, gets a normal marker.
     */
    private void addAgencyMarker(Agency agency) {
        agency.isCheck = false;
        Marker marker;
        if (agency.index > 10) {
            marker = view.addNormalMark(agency);
        } else {
            marker = view.addTopMark(agency);
        }
        marker.setObject(agency);
        markers.add(marker);
    }

    private void addAgencyMarkers(List<Agency> agencyList) {
        for (int i = 0; i < agencyList.size(); i++) {
            Agency agency = agencyList.get(i);
            agency.index = i + 1;
            addAgencyMarker(agency);
        }
    }


    /**
     * The selected marker is removed and redrawn through addAgencyMarker, which clears isCheck and
     * appends the new marker to markers.
     */
    private void restoreSelectedMarker(){
        if (selectedMarker != null) {
            Agency saleVO = (Agency) selectedMarker.getObject();
            selectedMarker.remove();
            selectedMarker = null;
            addAgencyMarker(saleVO);
        }
    }



    /**
     * Returns null when the tapped agency is already selected, so repeated taps do nothing.
     * Otherwise the old selection is restored first, the tapped marker leaves markers, and a
     * select-style marker replaces it.
     */
    private Agency selectMarker(Marker marker) {
        Agency carAgency = (Agency) marker.getObject();
        if (carAgency.isCheck) {
            return null;
        }
        restoreSelectedMarker();
        marker.remove();
        markers.remove(marker);
        carAgency.isCheck = true;


        //对选中的进行重绘
        selectedMarker = view.addSelectMark(carAgency);

        selectedMarker.setObject(carAgency);
        return carAgency;
    }

    @Override
    public void markSelected(Marker selectMarker) {
        Agency carAgency = selectMarker(selectMarker);
        if (carAgency == null) {
            return;
        }

        selectedIndex = carAgency.index;

        // The adapter is created once per result list from agencies and the search center.
        if (pageAdapter == null) {
            pageAdapter = new MapPageAdapter(agencies, getAgencyColor(),
                    new LatLng(searchCondition.lat, searchCondition.lon));
            view.setPagerAdapter(pageAdapter);
        }
        // Pager pages are 0-based and indexes 1-based, so agency 3 shows page 2.
        view.setPagerVisible(carAgency.index - 1);
    }

    private void selectMarkerFromPager(Marker selectMarker){
        selectMarker(selectMarker);
    }

    /**
     * 由pager页签联动地图选中事件
     * @param index      pager下标
     */
    public void pagerChangeMarker(int index) {
        // A swipe to the page of the agency just tapped is ignored: page 2 with selectedIndex 3
        // returns here. selectedIndex is then reset, and the pager-driven selection below does not
        // set it again.
        if (index+1 == selectedIndex) return;
        selectedIndex = -1;
        // The selected marker is never in markers, so only unselected agencies can match here.
        for (Marker marker : markers) {
            Agency carAgency = (Agency) marker.getObject();
            if (carAgency.index == index + 1) {
                selectMarkerFromPager(marker);
                break;
            }
        }
    }

    /**
     * 移动到当前定位位置
     */
    public void onLocationClick(){
        // Only the camera moves; the new center is kept for the next search, but no search starts
        // here.
        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
            @Override
            public void onLocationResult(AMapLocation location) {
                centerLatLng = new LatLng(location.getLatitude(),location.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLng(centerLatLng));
            }
        });
    }

    @Override
    public void onBottom() {
        restoreSelectedMarker();
        selectedIndex = -1;
    }
}
