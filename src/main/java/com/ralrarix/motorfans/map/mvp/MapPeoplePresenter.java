/*
 * Keeps the rider map in step with search results. prepare locates the user and opens a tab, and
 * each search clears the map, asks the server for riders inside the visible rectangle and adds one
 * numbered marker per rider. users and markers are parallel lists, marker i standing for rider i,
 * and selectedPos points into both. Marker taps and pager swipes both go through selectMarker, so
 * map and pager agree. searchSeq tags each request so only the newest may update the view, and
 * prepare must run before search because search reads map.
 */
package com.ralrarix.motorfans.map.mvp;

import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.map.apdater.MapPeoplePageAdapter;
import com.ralrarix.motorfans.map.po.PeopleSearchCondition;
import com.ralrarix.motorfans.modules.home.center.HomeCenterApi;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RindingUserEntity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the map of riders: centres the camera, searches the visible area for nearby riders
 * (type 1) or riding friends (type 2), keeps one marker per rider and one selected rider whose
 * card the pager shows.
 */
public class MapPeoplePresenter extends BasePresenter<MapPeopleContract.View> implements MapPeopleContract.Presenter {

    private AMap map;
    private LatLng userLatLng;
    /**
     * Riders of the last successful search in server order; each search replaces the list, and it
     * is the list handed to the page adapter.
     */
    private List<RindingUserEntity> users = new ArrayList<>();
    /**
     * Marker i shows users.get(i); redrawMarker replaces entries in place to keep that pairing.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Built on the first marker tap after a search and dropped by resetMapState, so each result
     * set gets a fresh adapter.
     */
    private MapPeoplePageAdapter pageAdapter;
    /**
     * Position in users of the selected rider; -1 when none is selected.
     */
    private int selectedPos = -1;
    /**
     * Bumped on each search; responses of earlier searches are ignored.
     */
    private int searchSeq;

    /**
     * Created on the first search and then reused, each search overwriting its position, user,
     * type, paging and bounds fields.
     */
    public PeopleSearchCondition mSearchCondition;

    public MapPeoplePresenter(MapPeopleContract.View view) {
        super(view);
    }

    /**
     * Centres on the user's fix, or on centerHint if locating fails, then shows the tab of type.
     */
    @Override
    public void prepare(AMap map, final LatLng centerHint, final int type) {
        // Stored first because moveThenSelect and search both read it.
        this.map = map;
        view.showSearchLoadingView();
        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
            @Override
            public void onLocationResult(AMapLocation location) {
                // Remembered so later searches centre on the user instead of on the camera target.
                userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                moveThenSelect(userLatLng, type);
            }

            @Override
            public void onFailed(int code) {
                // centerHint may be null, and moveThenSelect then leaves the camera where it is.
                moveThenSelect(centerHint, type);
            }
        });
    }

    private void moveThenSelect(LatLng center, final int type) {
        if (center != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(center));
        }
        // Runs 250 ms later on the main thread, so the search reads the projection after
        // moveCamera.
        view.mainThreadRun(new Runnable() {
            @Override
            public void run() {
                // The view may have detached during the delay.
                if (view == null) return;
                // The first tab is already selected when the tabs are built, so selecting it
                // again would not search.
                if (type == 2) {
                    view.selectTab(1);
                } else {
                    view.firstType();
                    search(1);
                }
            }
        }, 250L);
    }

    /**
     * Selects the tab of a type returned from the list screen.
     */
    @Override
    public void selectTab(int type) {
        // Type 2 maps to tab 1, any other type to tab 0.
        view.selectTab(type == 2 ? 1 : 0);
    }

    @Override
    public void searchCurrentType() {
        // Inverse of selectTab: tab 1 searches type 2, any other tab type 1.
        search(view.getCurrentSelectedTabIndex() == 1 ? 2 : 1);
    }

    /**
     * Searches the rectangle on screen, from page 1 with up to RindingUserEntity.PAGE rows.
     */
    @Override
    public void search(final int type) {
        if (mSearchCondition == null) {
            mSearchCondition = new PeopleSearchCondition();
        }
        CameraPosition cp = map.getCameraPosition();
        // Once the user is located, that fix is sent as the centre, so panning changes the bounds
        // but not the centre.
        LatLng center = userLatLng != null ? userLatLng : cp.target;
        mSearchCondition.lat = center.latitude;
        mSearchCondition.lon = center.longitude;
        mSearchCondition.uid = MyApplication.userInfo.getUid();
        mSearchCondition.searchType = type;
        mSearchCondition.page = 1;
        mSearchCondition.rows = RindingUserEntity.PAGE;
        Point size = view.getMapSize();
        // The area is the whole map view: for a 1080x1600 map, screen points (0,0) and (1080,1600)
        // are projected to its top-left and bottom-right corners.
        LatLng topLeft = map.getProjection().fromScreenLocation(new Point(0, 0));
        LatLng bottomRight = map.getProjection().fromScreenLocation(new Point(size.x, size.y));
        mSearchCondition.lonLeft = topLeft.longitude;
        mSearchCondition.lonRight = bottomRight.longitude;
        mSearchCondition.latTop = topLeft.latitude;
        mSearchCondition.latBottom = bottomRight.latitude;

        // Old markers, results and pager go before the request, so the map stays empty while
        // loading and after a failure.
        resetMapState();
        // Bumped before any subscriber is built, so its seq captures this new value. The login
        // branch below also bumps it, which silences any earlier request still in flight.
        searchSeq++;
        // Riding friends need a login, as in the list screen.
        if (type == 2 && !Utility.checkHasLogin()) {
            view.hideSearchLoadingView("");
            Utility.startLogin(view.getBingActivity());
            return;
        }
        view.showSearchLoadingView();
        HomeCenterApi api = HomeCenterApi.Factory.getInstance();
        if (type == 2) {
            addDisposable(api.getRidingUserList(mSearchCondition.toParamsMap())
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new SearchSubscriber<List<RindingUserEntity>>() {
                        @Override
                        public void onSuccess(List<RindingUserEntity> list) {
                            onUsersLoaded(seq, list);
                        }
                    }));
        } else {
            addDisposable(api.getNearByRidingUserList(mSearchCondition.toParamsMap())
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new SearchSubscriber<NearByRidingEntity>() {
                        @Override
                        public void onSuccess(NearByRidingEntity entity) {
                            // A null body counts as an empty result.
                            onUsersLoaded(seq, entity == null ? null : entity.getList());
                        }
                    }));
        }
    }

    private abstract class SearchSubscriber<T> extends CommonRetrofitSubscriber<T> {
        /**
         * Initialised when search creates the subscriber, after searchSeq++, so it holds that
         * search's number.
         */
        final int seq = searchSeq;

        @Override
        public void onFailure(RetrofitException e) {
            super.onFailure(e);
            // Only the newest search may hide the loading view; a stale failure changes nothing.
            if (view != null && seq == searchSeq) {
                view.hideSearchLoadingView("搜索失败，请重试！");
            }
        }
    }

    private void onUsersLoaded(int seq, List<RindingUserEntity> list) {
        // Drops responses of superseded searches and responses arriving after the view detached.
        if (view == null || seq != searchSeq) return;
        if (Check.isListNullOrEmpty(list)) {
            view.hideSearchLoadingView("什么都没搜到，换个地方试试~");
            return;
        }
        // resetMapState emptied markers before the request, so index i here lines up with marker
        // i.
        users = list;
        for (int i = 0; i < users.size(); i++) {
            RindingUserEntity user = users.get(i);
            // 1-based label drawn on the marker: the third rider shows 3.
            user.index = i + 1;
            // Every rider starts unselected, so every marker uses the normal layout.
            user.isSelected = false;
            markers.add(addMarker(user));
        }
        view.hideSearchLoadingView("");
    }

    private void resetMapState() {
        // map.clear takes the markers off the map; markers.clear then drops the stale handles.
        map.clear();
        markers.clear();
        users = new ArrayList<>();
        pageAdapter = null;
        selectedPos = -1;
        view.hideViewPager();
    }

    private Marker addMarker(RindingUserEntity user) {
        View markView = view.getBingActivity().getLayoutInflater()
                .inflate(user.isSelected ? R.layout.mark_number_big : R.layout.mark_number_normal, null);
        markView.setBackgroundResource(user.isSelected ? R.drawable.icon_dot_x_pre : R.drawable.icon_dot_x_60);
        ((TextView) markView.findViewById(R.id.tv_number)).setText(String.valueOf(user.index));
        Marker marker = map.addMarker(new MarkerOptions()
                .position(new LatLng(user.lat, user.lon))
                .icon(BitmapDescriptorFactory.fromView(markView)));
        // Attaching the rider lets onMarkClick map a tapped marker back to its position in users.
        marker.setObject(user);
        return marker;
    }

    /**
     * Redraws the marker at pos with its current selected state.
     */
    private void redrawMarker(int pos) {
        // Removes the old marker and adds a new one at the same index, so markers stays paired
        // with users.
        markers.get(pos).remove();
        markers.set(pos, addMarker(users.get(pos)));
    }

    private void selectMarker(int pos) {
        // Ignores reselecting the current rider and any position outside users, including -1. With
        // selectedPos 2 and pos 5, rider 2 is redrawn normal, rider 5 big, and selectedPos becomes
        // 5.
        if (pos == selectedPos || pos < 0 || pos >= users.size()) return;
        if (selectedPos >= 0) {
            users.get(selectedPos).isSelected = false;
            redrawMarker(selectedPos);
        }
        users.get(pos).isSelected = true;
        redrawMarker(pos);
        selectedPos = pos;
    }

    @Override
    public void onMarkClick(Marker marker) {
        Object user = marker.getObject();
        if (!(user instanceof RindingUserEntity)) return;
        // Equality lookup in the current users; a marker whose rider is not in the list gives -1.
        int pos = users.indexOf(user);
        selectMarker(pos);
        // The pager is created once per result set, on the first tap; later taps only move it.
        if (pageAdapter == null) {
            pageAdapter = new MapPeoplePageAdapter(users);
            view.showViewPager(pageAdapter);
        }
        view.selectPager(pos);
    }

    @Override
    public void pagerChangeMarker(int position) {
        // When the pager moved because of a marker tap, position equals selectedPos and nothing is
        // redrawn.
        selectMarker(position);
    }

    @Override
    public void onLocationClick() {
        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
            @Override
            public void onLocationResult(AMapLocation location) {
                // Updates userLatLng, so the next search centres here, but only moves the camera
                // and starts no search.
                userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                map.moveCamera(CameraUpdateFactory.newLatLng(userLatLng));
            }
        });
    }
}
