/*
 * Drives a map search screen. prepare shows a radar indicator, asks for the user's location once,
 * and animates the camera there, or to the hint if location fails. After a 250 ms delay it selects
 * the tab for the requested type, and type 6 also starts a search at once. searchMap sends the
 * search centre and the visible map bounds, clears the old map state when the request starts, and
 * adds one marker per result. The markers, selectedMarker, pageAdapter and selectedIndex fields
 * hold the shared selection state, which marker taps, pager swipes and onBottom keep in step.
 * setMapControl must run before any method that touches the map.
 */
package com.ralrarix.motorfans.map.mvp;

import android.graphics.Point;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.map.MapConst;
import com.ralrarix.motorfans.map.apdater.MSPageAdapter;
import com.ralrarix.motorfans.map.api.SearchApiManager;
import com.ralrarix.motorfans.map.po.SearchCondition;
import com.ralrarix.motorfans.map.view.MapScrollView;
import com.ralrarix.motorfans.map.vo.MapSearchEntity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MapSearchPresenter extends BasePresenter<MapSearchContract.View> implements MapSearchContract.Presenter,
        MapScrollView.SlideBottomListener{
    /**
     * Set only by setMapControl; the camera, projection and marker calls below all dereference it
     * without a null check.
     */
    private AMap map;
    //用户当前位置的坐标
    private LatLng userLatLng;
    /**
     * The single marker drawn in the selected style, with its entity attached as the marker
     * object; null when nothing is selected.
     */
    private Marker selectedMarker;
    /**
     * Holds only unselected markers: selectMarker removes the tapped marker from this list and
     * restoreSelectedMarker appends it again.
     */
    private List<Marker> markers=new ArrayList<>();
    /**
     * Built lazily on the first marker tap after a search and set back to null by resetMapState,
     * so each new result list gets a fresh adapter.
     */
    private MSPageAdapter pageAdapter;
    /**
     * 1-based entity index of the current selection, or -1 for none; pager position p corresponds
     * to index p+1.
     */
    private int selectedIndex=-1;

    /**
     * Created on the first searchMap call; searchAgain and colorForType read its type, so both
     * need an earlier search.
     */
    public SearchCondition mCurrentSearchCondition;
    /**
     * Latest non-empty result list; an empty result leaves the previous list here even though its
     * markers are cleared.
     */
    private List<MapSearchEntity> entities;

    public MapSearchPresenter(MapSearchContract.View omaView) {
        super(omaView);
    }

    @Override
    public void prepare(final LatLng mCenterHint,final int type) {
        view.showRadar();

        // On success the location is stored in userLatLng, so later searches centre on it; on
        // failure userLatLng stays unchanged and only the camera uses the hint.
        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
            @Override
            public void onLocationResult(AMapLocation location) {
                userLatLng = new LatLng(location.getLatitude(),location.getLongitude());
                MapSearchPresenter.this.animateCameraThen(userLatLng,type);
            }

            @Override
            public void onFailed(int code) {
                MapSearchPresenter.this.animateCameraThen(mCenterHint,type);
            }
        });
    }

    private void animateCameraThen(LatLng center,final int type){
        // Both onFinish and onCancel go on to the tab selection, so the tab is still selected if
        // the camera animation is interrupted.
        this.map.animateCamera(CameraUpdateFactory.newLatLng(center),new AMap.CancelableCallback(){

            @Override
            public void onFinish() {
                MapSearchPresenter.this.scheduleTabSelect(type);
            }

            @Override
            public void onCancel() {
                MapSearchPresenter.this.scheduleTabSelect(type);
            }
        });
    }

    /**
     * 延迟选择tab
     * 定位完后
     * @param type
     */
    private void scheduleTabSelect(final int type){
        // Posts the selection to the main thread 250 ms after the camera step ends.
        view.runOnMainThread(new Runnable() {
            @Override
            public void run() {
               MapSearchPresenter.this.selectTab(type);
            }
        },250l);
    }

    /**
     * 选择type对应的tab, type为6时直接搜索
     * @param type
     */
    private void selectTab(int type){
        // Types of zero or below select nothing. Type 6 searches at once and then selects tab 0;
        // the other types only select a tab.
        if (type>0){
            if (type==6){
                view.firstSearch();
                searchMap(type);
            }

            this.view.setTabSelect(toTabIndex(type));
        }
    }

    private int toTabIndex(int type){
        int index;
        // Maps types 2 to 5 onto tabs 1 to 4 and type 6 onto tab 0; for example, type 4 gives tab
        // 3. Any other type gives -1, which is passed on to setTabSelect unchanged.
        switch (type){
            case 2:
                index = 1;
                break;
            case 3:
                index = 2;
                break;
            case 4:
                index = 3;
                break;
            case 5:
                index = 4;
                break;
            case 6:
                index = 0;
                break;
            default:
                index = -1;
                break;
        }

        return index;
    }


    /**
     * 从列表页返回
     * @param type
     */
    public void backFromList(int type){
        this.view.setTabSelect(toTabIndex(type));
    }

    private int colorForType(){
        int color;
        // Types 6 and any unlisted type share COLOR_WJ.
        switch (this.mCurrentSearchCondition.type){
            case 2:
                color = MapConst.COLOR_JXS;
                break;
            case 3:
                color = MapConst.COLOR_JLB;
                break;
            case 4:
                color = MapConst.COLOR_JYZ;
                break;
            case 5:
                color = MapConst.COLOR_WXD;
                break;
            case 6:
            default:
                color = MapConst.COLOR_WJ;
                break;

        }
        return color;
    }

    @Override
    public void setMapControl(AMap map) {
        this.map=map;
    }

    @Override
    public void searchAgain() {
        searchMap(this.mCurrentSearchCondition.type);
    }


    @Override
    public void searchMap(final int type) {
        // The condition object is reused across searches, so any field not assigned below keeps
        // its earlier value.
        if(mCurrentSearchCondition==null){
            mCurrentSearchCondition = new SearchCondition();
        }
        final CameraPosition cp = this.map.getCameraPosition();

        // The search centre is the user's last known location, or the camera target if none has
        // been found; the bounds below always come from the visible screen.
        if (this.userLatLng==null) {
             mCurrentSearchCondition.lat = cp.target.latitude;
             mCurrentSearchCondition.lon = cp.target.longitude;
        }else{
            mCurrentSearchCondition.lat = this.userLatLng.latitude;
            mCurrentSearchCondition.lon = this.userLatLng.longitude;
        }

        mCurrentSearchCondition.type = type;

        Point mapViewSize = view.getMapSize();
        //左上角的经纬度
        LatLng latLng1 = this.map.getProjection().fromScreenLocation(new Point(0,0));
        //右下角的经纬度
        LatLng latLng2 = this.map.getProjection().fromScreenLocation(new Point(mapViewSize.x,mapViewSize.y));

        // Each search asks for page 1 with 50 rows.
        mCurrentSearchCondition.page=1;
        mCurrentSearchCondition.rows = 50;
        mCurrentSearchCondition.lonLeft =latLng1.longitude;
        mCurrentSearchCondition.lonRight =latLng2.longitude;
        mCurrentSearchCondition.latTop =latLng1.latitude;
        mCurrentSearchCondition.latBottom =latLng2.latitude;

        // The request runs through applyFlowableIo, and the subscriber callbacks update the view.
        // The disposable is registered so the request can be disposed along with the presenter.
        Disposable d = SearchApiManager.getApi().getMapPoint(mCurrentSearchCondition.toParamsMap())
                .compose(RxSchedulers.<Result<List<MapSearchEntity>>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<MapSearchEntity>>(){

                    @Override
                    public void onSuccess(List<MapSearchEntity> data) {
                        handleSearchResult(data);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        view.showRadar();

                        // The map is cleared as soon as the request starts, so old markers are
                        // gone even if the search then fails.
                        MapSearchPresenter.this.resetMapState();
                    }

                    @Override
                    protected void onFailureCode(int code, Result result) {
                        String tip = "";
                        // Codes -1, 1001 and 1002 show the generic load-error string; any other
                        // code shows the message from the server result.
                        switch (code) {
                            case -1:
                            case 1001:
                            case 1002:
                                tip = MyApplication.getInstance().getString(R.string.base_error_load_data);
                                break;
                            default:
                                tip = result.msg;
                                break;
                        }
                        view.hideRadar(tip);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        view.hideRadar("搜索失败，请重试！");
                    }

                    public void handleSearchResult(List<MapSearchEntity> data) {
                        // A null or empty list shows the "nothing found" tip, and the map stays
                        // empty because onStart already cleared it.
                        if (Check.isListNullOrEmpty(data)) {
                            view.hideRadar("什么都没搜到，换个地方试试~");
                        } else {

                            MapSearchPresenter.this.entities=data;

                            addEntityMarkers(MapSearchPresenter.this.entities);

                            view.hideRadar("");
                        }
                    }
                });


        disposableHelper.addDisposable(d);
    }

    private void resetMapState(){
        // map.clear removes every marker from the map, including the selected one, so the
        // references are dropped to match.
        this.map.clear();
        this.selectedMarker = null;
        this.pageAdapter = null;

        this.markers.clear();

        view.closeViewPager();

        this.selectedIndex = -1;
    }

    private void addEntityMarker(MapSearchEntity entity){
        // Markers re-added here are always unselected. Results with index 1 to 10 get the top
        // marker and later ones the normal marker; for example, the 11th result is drawn normal.
        entity.isCheck = false;
        Marker toM =null;
        if (entity.index>10){
            toM =view.addNormalMark(entity);
        }else{
            toM =view.addTopMark(entity);
        }
        // The entity is attached to the marker so that selection and the pager lookup can read it
        // back.
        toM.setObject(entity);
        this.markers.add(toM);
    }
    private void addEntityMarkers(List<MapSearchEntity> entities){
        for (int i = 0; i < entities.size(); i++) {
            MapSearchEntity e = entities.get(i);
            // Indices are 1-based in list order: the first result gets index 1.
            e.index = i+1;
            e.typeBySearch = mCurrentSearchCondition.type;
            addEntityMarker(e);
        }
    }

    private void restoreSelectedMarker(){
        if (this.selectedMarker!=null){
            MapSearchEntity seletedE = (MapSearchEntity)this.selectedMarker.getObject();
            // The selected-style marker is replaced by a freshly added unselected one, which is
            // appended to markers, so list order can differ from index order.
            this.selectedMarker.remove();

            this.selectedMarker = null;

            addEntityMarker(seletedE);
        }
    }

    /**
     * 只 控制 icon 更变
     * @param toMark 选中的marker
     * @return null 点了自已, 刷新无需
     */
    private MapSearchEntity selectMarker(Marker toMark) {
        MapSearchEntity selected = (MapSearchEntity)toMark.getObject();
        // Tapping the marker that is already selected returns null, and markSelected then does
        // nothing.
        if (selected.isCheck) {
            return null;
        }else {
            //恢复原先的
            restoreSelectedMarker();

            //移除被点击的
            toMark.remove();
            this.markers.remove(toMark);
            //新增被点击的
            selected.isCheck = true;
            // The selected-style marker is kept outside the markers list.
            this.selectedMarker = view.addSelectMark(selected);
            this.selectedMarker.setObject(selected);
        }
        return selected;
    }

    @Override
    public void markSelected(Marker marker) {
        MapSearchEntity selected = this.selectMarker(marker);
        if (selected !=null) {
            this.selectedIndex = selected.index;

            // The adapter gets the current entities, the type colour and the search centre point,
            // and is created once per result set.
            if(this.pageAdapter==null) {
                this.pageAdapter = new MSPageAdapter(entities,this.colorForType(),
                        new LatLng(mCurrentSearchCondition.lat,mCurrentSearchCondition.lon));
                view.setPagerAdapter(this.pageAdapter);

            }

            // Pager pages are 0-based; for example, the entity with index 3 opens page 2.
            view.setPagerVisible(selected.index - 1);
        }
    }

    private void onMarkerSelected(Marker marker){
        // Swaps only the marker icons, without touching the pager or selectedIndex.
        this.selectMarker(marker);
    }

    public void pagerChangeMarker(int position) {
        // A swipe to the page that is already selected is ignored. Otherwise the marker whose
        // entity index is position+1 is found by a linear scan and swapped in. If no marker
        // matches, nothing is selected.
        if (position+1==this.selectedIndex){
            return;
        }
        this.selectedIndex = -1;

        for (Marker m : markers){
            final MapSearchEntity e = (MapSearchEntity)m.getObject();
            if (e.index==position+1){
                onMarkerSelected(m);
                return;
            }
        }
    }

    /**
     * 回到当前定位
     */
    public void onLocationClick() {
         // Only a successful fix is handled; the camera jumps without animation, and userLatLng is
         // updated so the next search centres there.
         LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
             @Override
             public void onLocationResult(AMapLocation location) {
                 MapSearchPresenter.this.userLatLng = new LatLng(location.getLatitude(),location.getLongitude());
                 map.moveCamera(CameraUpdateFactory.newLatLng(userLatLng));
             }
         });
    }

    @Override
    public void onBottom() {
       // Called when the scroll view reaches the bottom; the selected marker goes back to its
       // normal icon and the selection is cleared.
       this.restoreSelectedMarker();
       this.selectedIndex = -1;
    }
}
