/*
 * Drives the live riding screen: while a ride runs it shows the map, the growing track, speed,
 * distance, elapsed time and GPS status, and offers pause, resume, end and quick-publish controls.
 * Ride state lives in the RidingMemoryCache singleton. The activity registers as its listener,
 * sends it commands (go, pause, stop, kill) and redraws itself from its callbacks, chiefly
 * onRidingGet, which appends track segments and moves the current-position marker. When reopened
 * mid-ride it rebuilds the track from the stored LocationData rows of the unfinished RideData.
 * Each resume scans the camera folder for photos taken since the ride began and offers them for
 * publishing, and an optional two-second timer keeps the camera centred on the rider while the map
 * is shown.
 */
package com.ralrarix.motorfans.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.BaseRecyclerViewAdapter;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.MapUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.po.MotionPublishData;
import com.ralrarix.motorfans.event.PublishMapEntity;
import com.ralrarix.motorfans.event.PublishMomentEntity;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.locationservice.LocationData;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.map.apdater.RidingPhotoAdapter;
import com.ralrarix.motorfans.map.dialog.RideTipDialog;
import com.ralrarix.motorfans.map.vo.GPSState;
import com.ralrarix.motorfans.mine.SingletonPositionShare;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.SatelliteImageButton;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

@SuppressWarnings("ALL")
public class RidingActivity extends Activity
        implements View.OnClickListener, RidingMemoryCache.RidingStateListener {

    private final String TAG = "RidingActivity";

    /**
     * Convenience launcher; the given context must be able to start an activity (a non-activity
     * context may need a new-task flag, which is not added here).
     */
    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, RidingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.riding_activity);
        // The typeface must be loaded before initViews, which applies it to every numeric text
        // view; loading it later would leave those views in the default font.
        numberTypeface = Typeface.createFromAsset(getAssets(),"fonts/Haettenschweiler.ttf");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registration here is paired with the unregister call in onDestroy; the two @Subscribe
        // methods below only receive publish results while this activity is between those calls.
        EventBus.getDefault().register(RidingActivity.this);
        mapView = (MapView) findViewById(R.id.map);
        // MapView needs the activity lifecycle forwarded to it (onCreate, onResume, onPause,
        // onSaveInstanceState, onDestroy); this is the first of those calls and must come before
        // getMap in initMap.
        mapView.onCreate(savedInstanceState);

        initViews();
        countTimeText = findViewById(R.id.count_time);
        countTip1Text = findViewById(R.id.count_tip1);
        countTip2Text = findViewById(R.id.count_tip2);
        // The two count tips start hidden and are made visible by showRidingUi, which
        // initRideState always calls at the end of onCreate.
        countTip1Text.setVisibility(View.GONE);
        countTip2Text.setVisibility(View.GONE);

        // 初始化
        initMap();        // 初始化地图
        // The single PolylineOptions built here is reused by both track-drawing methods, each of
        // which clears its points before filling it again.
        initPolyline();   // 初始化polyline

        findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelpPage();
            }
        });

        satelliteButton = findViewById(R.id.ib_satellite);
        satelliteButton.bindMap(aMap);

        explainButton = findViewById(R.id.ib_explain);
        explainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RideTipDialog(RidingActivity.this, new RideTipDialog.onTextDetailClickListener() {
                    @Override
                    public void onClick() {
                        openHelpPage();
                    }
                }).showDialog();
            }
        });

        upButton = findViewById(R.id.ib_up);
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the button's selected state and writes the new value into the shared
                // position-sharing switch; the toast text says whether sharing was turned on or
                // off.
                upButton.setSelected(!upButton.isSelected());
                SingletonPositionShare.getInstance().setFriendSwitch(upButton.isSelected());
                OrangeToast.showToast(upButton.isSelected()?"开启位置共享":"关闭位置共享");
            }
        });

        // Restores the button from the stored switch so the screen reflects sharing that was
        // turned on earlier; when the switch is off the button keeps its default unselected state.
        if(SingletonPositionShare.getInstance().getFriendSwitch()){
            upButton.setSelected(true);
        }

        initPhotoRecycler();
        // Ride state is set up last because it touches views from initViews, the map and the photo
        // recycler's neighbours, all of which must already exist.
        initRideState();
    }

    private RidingPhotoAdapter photoAdapter;
    private RecyclerView photoRecycler;

    /**
     * Sets up a horizontal strip of ride photos; tapping one opens the full-screen viewer on the
     * adapter's whole list, starting at the tapped position.
     */
    private void initPhotoRecycler() {
        photoRecycler = findViewById(R.id.recycler_photo);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecycler.setLayoutManager(manager);

        photoAdapter = new RidingPhotoAdapter();
        photoRecycler.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item, int position) {
                browseImage(view,item,position);
            }
            public void browseImage(View view, String item, int position) {
                // The cast assumes the adapter's data list is an ArrayList; the viewer is not
                // opened when the list is null or empty.
                if(!Check.isListNullOrEmpty(photoAdapter.getData())){
                    ImageActivity.startSelf(RidingActivity.this,view,(ArrayList<String>)photoAdapter.getData(),position);
                }
            }
        });
    }

    /**
     * Loads photo paths on an IO thread and delivers them to the main thread, where setPhotoList
     * shows or hides the strip; it is called on every onResume, so photos taken while the app was
     * in the background appear on return.
     */
    @SuppressLint("CheckResult")
    public void checkLocalPhotoAndSet (){
        Observable
                .fromCallable(new Callable<List<String>>() {
                    @Override
                    public List<String> call() throws Exception {
                        return loadPhotoPaths();
                    }
                    public List<String> loadPhotoPaths() {
                        List<String> paths = new ArrayList<>();
                        File file;
                        // On one device brand the camera folder sits directly under the storage
                        // root; if it is missing, the empty list makes setPhotoList hide the
                        // strip.
                        if ("vivo".equalsIgnoreCase(Build.BRAND)) {
                            file = new File(FileUtils.getStorageRootPath() + File.separator + "相机");
                            if (!file.exists()) {
                                return paths;
                            }
                        } else {
                            file = new File(FileUtils.getStorageRootPath() + File.separator + "DCIM");
                            if (!file.exists()) {
                                return paths;
                            }
                            // Elsewhere the code looks under DCIM for a subdirectory whose name
                            // matches "camera" in any letter case.
                            File[] temp = file.listFiles(new FileFilter() {
                                @Override
                                public boolean accept(File pathname) {
                                    if ((pathname.isDirectory())) {
                                        String name = pathname.getName();
                                        if (name.equalsIgnoreCase("camera")) {
                                            return true;
                                        }
                                    }
                                    return false;
                                }
                            });
                            // A single match is used directly; with several, the exact name
                            // "Camera" is preferred and otherwise the first match is taken; with
                            // no match, file stays on DCIM itself and its own images are scanned.
                            if (temp != null) {
                                if (temp.length == 1) {
                                    file = temp[0];
                                } else if (temp.length >= 1) {
                                    file = null;
                                    for (File f : temp) {
                                        if (f.getName().equals("Camera")) {
                                            file = f;
                                            break;
                                        }
                                    }
                                    if (file == null) {
                                        file = temp[0];
                                    }
                                }
                            }
                        }
                        // Keeps only .jpg files modified after the current ride's start time, so
                        // photos from before the ride are ignored; listFiles can return null,
                        // which the next check handles.
                        File[] imgsFile = file.listFiles(new FileFilter() {
                            @Override
                            public boolean accept(File pathname) {
                                String absolutePath = pathname.getAbsolutePath();
                                return absolutePath.endsWith(".jpg") && pathname.lastModified() > RidingMemoryCache.getInstance().getCurrentRidingStartTime();
                            }
                        });
                        if (imgsFile != null && imgsFile.length > 0) {
                            //图片排序
                            if (imgsFile.length > 1) {
                                // Pairwise swap sort that leaves the newest file first; for
                                // example, files modified at 10, 30 and 20 end up in the order 30,
                                // 20, 10.
                                for (int i = 0; i < imgsFile.length; i++) {
                                    for (int j = i + 1; j < imgsFile.length; j++) {
                                        if (imgsFile[i].lastModified() < imgsFile[j].lastModified()) {
                                            File tmp = imgsFile[i];
                                            imgsFile[i] = imgsFile[j];
                                            imgsFile[j] = tmp;
                                        }
                                    }
                                }
                            }
                            //加载
                            for (File imgFile : imgsFile) {
                                paths.add(imgFile.getAbsolutePath());
                            }
                        }

                        return paths;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Throwable throwable = (Throwable)o;
                        reportError(throwable);
                    }
                    public void reportError(Throwable e) {
                        e.printStackTrace();
                        CrashReport.postCatchedException(e);
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onPhotosLoaded((List<String>)o);
                    }
                    public void onPhotosLoaded(List<String> photos) {
                        setPhotoList(photos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Already reported in doOnError.
                    }
                });
    }

    /**
     * An empty or null list clears the adapter and hides the strip, so the publish action later
     * falls back to posting text only.
     */
    public void setPhotoList(List<String> list){
        if(Check.isListNullOrEmpty(list)){
            photoAdapter.clearAll();
            photoRecycler.setVisibility(View.GONE);
        }else {
            photoRecycler.setVisibility(View.VISIBLE);
            photoAdapter.replaceAll(list);
        }
    }

    private void openHelpPage(){
        WebActivity.startActivity(this,
                "https://wap.ridingapp.example/desc/start-help",
                "");
    }

    /**
     * When the cache already reports a ride in progress (the screen was closed and reopened), the
     * track is rebuilt from storage; otherwise a new ride is started.
     */
    private void initRideState(){
        if(RidingMemoryCache.getInstance().isRiding()){
            // showRidingUi clears the map, so it has to run before the start marker and track are
            // added below, or they would be wiped.
            RideData rideData = DataSupport.findLast(RideData.class);
            showRidingUi();
            if(rideData != null && rideData.isEnd == 0){
                // Location rows are linked to their ride by rideid, which holds the ride's
                // startTime; only a ride whose isEnd is 0 is rebuilt.
                List<LocationData> locationData = DataSupport.where("rideid = ?", String.valueOf(rideData.startTime)).find(LocationData.class);
                if(!Check.isListNullOrEmpty(locationData)){
                    addStartMarker(new LatLng(locationData.get(0).lat,locationData.get(0).lon));
                    drawLocalTrack(locationData);
                    // Seeding lastLatLng and lastSpeed from the last stored point makes the next
                    // live segment drawn by drawTrack start where the stored track ends, with no
                    // gap.
                    lastLatLng = new LatLng(locationData.get(locationData.size() - 1).lat, locationData.get(locationData.size() - 1).lon);
                    lastSpeed = locationData.get(locationData.size() - 1).speed;
                }
            }

            RidingMemoryCache.getInstance().setListener(this);

            // A paused ride shows the paused controls, and showPausedUi starts a fresh 30-minute
            // auto-close timer counted from now, not from the original pause.
            if(RidingMemoryCache.getInstance().isPause()){
                showPausedUi();
            }

        }else {

            // The listener is registered before bindRiding, so this activity is already the
            // listener when the new ride begins.
            RidingMemoryCache.getInstance().setListener(this);

            showRidingUi();

            RidingMemoryCache.getInstance().bindRiding();
        }
    }

    /**
     * Direction marker for the rider's latest position; it is created on the first location
     * callback and only moved after that.
     */
    private Marker currentMarker;

    /**
     * Drops the start-flag marker; it is called once per ride screen, either from the first stored
     * point or from the first live location.
     */
    private void addStartMarker(LatLng position){
        aMap.addMarker(new MarkerOptions()
                .position(position).
                        icon(BitmapDescriptorFactory.fromResource( R.mipmap.icon_start)));
    }

    /**
     * Binds every view and click handler; the numeric views get numberTypeface, so this must
     * follow the typeface load in onCreate.
     */
    private void initViews(){
        dtImageLayout = (LinearLayout) findViewById(R.id.linear_dt_img);
        gpsImage = (ImageView) findViewById(R.id.img_gps);
        closeButton = (ImageView) findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);
        closeButtonSecond = findViewById(R.id.img_close1);
        closeButtonSecond.setOnClickListener(this);
        mapShowButton = (ImageView) findViewById(R.id.img_map_show);
        mapShowButton.setOnClickListener(this);
        showLayout = (LinearLayout) findViewById(R.id.linear_show);
        showLayout.setOnClickListener(this);
        tipsLayout = (LinearLayout) findViewById(R.id.linear_tips);
        ridingLayout = (LinearLayout) findViewById(R.id.linear_riding);
        statusText = (TextView) findViewById(R.id.tv_status);
        continueButton = (ImageView) findViewById(R.id.map_continue1);
        continueButton.setOnClickListener(this);
        gpsStatusDetailText= (TextView) findViewById(R.id.tv_gps_status1);
        gpsStatusText = (TextView) findViewById(R.id.tv_gps_status);
        distanceKmText = (TextView) findViewById(R.id.tv_count_km);
        distanceKmText.setTypeface(numberTypeface);
        distanceDecimalText = (TextView) findViewById(R.id.tv_count0);
        distanceDecimalText.setTypeface(numberTypeface);
        speedText = (TextView) findViewById(R.id.map_avd_speed);
        speedText.setTypeface(numberTypeface);
        addressText = (TextView) findViewById(R.id.tv_location_adress);
        maxSpeedText = (TextView) findViewById(R.id.map_avd_maxspeed);
        maxSpeedText.setTypeface(numberTypeface);
        endButton= (ImageView) findViewById(R.id.map_end);
        endButton.setOnClickListener(this);
        publishText = (TextView) findViewById(R.id.tv_fbdt);
        publishText.setOnClickListener(this);
        hideButton = (ImageView) findViewById(R.id.img_hide);
        hideButton.setOnClickListener(this);

        locationButton = (ImageView) findViewById(R.id.map_location);
        locationButton.setOnClickListener(this);
        zoomOutButton = (ImageView) findViewById(R.id.zoom_low);
        zoomInButton = (ImageView) findViewById(R.id.zoom_high);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        chronometerText = (TextView) findViewById(R.id.myChronometer);
        chronometerText.setTypeface(numberTypeface);
        pauseButton= (ImageView) findViewById(R.id.map_pause);
        pauseButton.setOnClickListener(this);

        shareLinear = (LinearLayout) findViewById(R.id.riding_share_linear);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
            case R.id.img_close1:{
                onBackPressed();
                break;
            }
            case R.id.img_hide: {
                // Hiding the map stops the recentre timer, and mapShown records the choice so
                // onResume does not restart it.
                mapShown = false;
                cancelLocationRefresh();
                showLayout.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.zoom_low:{
                Debug.i("AmapErr", "-- zoom_low-");
                aMap.moveCamera(CameraUpdateFactory.zoomOut());
                break;
            }
            case R.id.zoom_high:{
                Debug.i("AmapErr", "-- zoom_high-");
                aMap.moveCamera(CameraUpdateFactory.zoomIn());
                break;
            }
            case R.id.img_map_show: {
                // Showing the map starts the two-second recentre loop, and mapShown lets onResume
                // restart the loop after the activity comes back to the foreground.
                mapShown = true;
                startLocationRefresh();
                showLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.map_end:{
                tipsLayout.setVisibility(View.GONE);
                // currentDistance is in metres (onRidingGet divides it by 1000 for display), so a
                // ride under 200 m cannot be saved: the dialog's first button kills the ride, and
                // the second does nothing, so riding continues.
                if (currentDistance < minDistance) {
                    CommonDialog dialog = new CommonDialog(this, null,"本次骑行距离太短，无法保存，继续骑吗？","不想骑了","继续骑行",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RidingMemoryCache.getInstance().sendKill();
                        }
                    },new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog.showDialog();
                    return;
                } else {
                    // At or above the minimum, stopping is requested from the cache; the screen
                    // finishes later, when the cache calls onRidingStop.
                    RidingMemoryCache.getInstance().sendStop();
                }
                break;
            }
            case R.id.map_pause:{
                // Pause and continue only send commands; the UI changes when the cache answers
                // through onRidingPause and onRidingGo.
                RidingMemoryCache.getInstance().sendPause();
                break;
            }
            case R.id.map_continue1:{
                RidingMemoryCache.getInstance().sendGo();
                break;
            }
            case R.id.tv_fbdt: {
                // With no ride photos, only the topic text is published; otherwise at most the
                // first nine photos are attached, which are the newest because of the sort.
                if(Check.isListNullOrEmpty(photoAdapter.getData())){
                    QuickPublishActivity.newMotionPublish(this, new MotionPublishData("#骑行快乐#",null));
                }else {
                    ArrayList<String> photos = new ArrayList();
                    // For example, with 12 photos min(9, 12) gives 9, and with 4 photos it gives
                    // 4.
                    int maxPublishPhotoCount = Math.min(9,photoAdapter.getData().size());
                    for (int j =0;j < maxPublishPhotoCount;j++){
                        photos.add(photoAdapter.getData().get(j));
                    }
                    QuickPublishActivity.newMotionPublish(this, new MotionPublishData("#骑行快乐#",photos));
                }
                break;
            }
        }

    }

    @Override
    public void onDestroy() {
        // Detaching from the singleton first stops ride callbacks reaching a destroyed activity,
        // and cancelling the pause timer stops it calling finish later.
        RidingMemoryCache.getInstance().removeListener(this);
        cancelLocationRefresh();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mapView.onDestroy();
        if (null != pauseTimer) {
            pauseTimer.cancel();
        }
        EventBus.getDefault().unregister(RidingActivity.this);
        super.onDestroy();
    }

    /**
     * Hides the built-in location and zoom controls, because this screen supplies its own buttons,
     * then zooms in by the map's maximum level.
     */
    private void setupMap() {
        MapUtil.setMapStyle(aMap, this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomBy(aMap.getMaxZoomLevel()));
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Once the map has loaded, a stored preference can switch it to satellite view.
                if ((boolean) SharePrefrenceUtil.getInstance().read("m_s_l", false)) {
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                }
            }
        });
    }

    /**
     * The null check makes this idempotent, so the map is fetched and styled only once.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }

    private AMap aMap;
    private PolylineOptions polylineOptions;
    private  void initPolyline() {
        polylineOptions = new PolylineOptions();
        polylineOptions.useGradient(true);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Lets the cache adjust its elapsed time on return to the foreground before the
        // chronometer is next updated through setTime.
        RidingMemoryCache.getInstance().correctTime();
        mapView.onResume();
        // The recentre loop restarts only if the user had the map shown; onPause always cancels
        // it.
        if(mapShown){
            startLocationRefresh();
        }
        checkLocalPhotoAndSet();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the recentre loop while in the background, so it does not keep running when the
        // screen is not visible.
        cancelLocationRefresh();
        mapView.onPause();

    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void emptyHook(){}

    /**
     * Draws only the new segment as a separate polyline: it starts from the last drawn point, if
     * any, so it joins the previous segment, then adds each new location; earlier polylines stay
     * on the map.
     */
    private void drawTrack(ArrayList<AMapLocation> locationList) {
        if(!Check.isListNullOrEmpty(locationList)){
            polylineOptions.getPoints().clear();
            // Colours line up one-to-one with points for the gradient; for example, lastLatLng
            // plus three new locations gives four points and four colours.
            List<Integer> colorList = new ArrayList<>();
            if(lastLatLng != null){
                polylineOptions.add(lastLatLng);
                colorList.add(MapUtil.getSpeedColor(this, lastSpeed));
            }

            for (AMapLocation location : locationList) {

                polylineOptions.add(new LatLng(location.getLatitude(), location.getLongitude()));
                // getSpeed is multiplied by 3.6, turning metres per second into kilometres per
                // hour before it is mapped to a colour (for example, 10 m/s becomes 36).
                colorList.add(MapUtil.getSpeedColor(this, location.getSpeed() * 3.6));
            }

            polylineOptions.colorValues(colorList);
            aMap.addPolyline(polylineOptions);
        }
    }

    /**
     * Redraws a stored track in one polyline; stored speed is passed to the colour mapping as it
     * is, without the 3.6 factor used for live locations.
     */
    private void drawLocalTrack(List<com.ralrarix.motorfans.locationservice.LocationData> locationList) {
        if(!Check.isListNullOrEmpty(locationList)){
            polylineOptions.getPoints().clear();
            List<Integer> colorList = new ArrayList<>();

            for (com.ralrarix.motorfans.locationservice.LocationData location : locationList) {

                polylineOptions.add(new LatLng(location.lat, location.lon));
                colorList.add(MapUtil.getSpeedColor(this, location.speed));
            }

            polylineOptions.colorValues(colorList);
            aMap.addPolyline(polylineOptions);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onPublishMapEntity (PublishMapEntity publishMapEntity){
        // Only events with status 3 show a toast: a success message, or the event's own message on
        // failure.
        if (publishMapEntity.status == 3) {
            if (publishMapEntity.publishSuccess) {
                OrangeToast.showToast("动态发布成功");
            } else {
                OrangeToast.showToast(publishMapEntity.msg);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onPublishMomentEntity (PublishMomentEntity publishMomentEntity){
        if (publishMomentEntity.publishSuccess) {
            OrangeToast.showToast("动态发布成功！");
        } else {
            OrangeToast.showToast(publishMomentEntity.msg);
        }
    }

    /**
     * The status view's tag caches the last icon id, so the texts and drawables are replaced only
     * when the icon actually changes; the first call always updates because the tag starts null.
     */
    private void updateGpsState(int gpsState) {
        GPSState gpsState1 = new GPSState(gpsState);
        if (gpsStatusText.getTag() == null || ((Integer) gpsStatusText.getTag()).intValue() != gpsState1.stateIcon) {
            gpsStatusText.setText(gpsState1.stateDescription);
            gpsStatusText.setTag(gpsState1.stateIcon);
            gpsStatusDetailText.setText(gpsState1.stateDescription);
            Drawable drawable = getResources().getDrawable(gpsState1.stateIcon);
            // setCompoundDrawables needs explicit bounds, so the icon's intrinsic minimum size is
            // set before it is placed on the right of the detail text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            gpsStatusDetailText.setCompoundDrawables(null, null, drawable, null);
            gpsImage.setBackgroundResource(gpsState1.stateIcon);
        }
    }

    /**
     * Switches the screen to its riding layout and sets the status to "riding" (骑行中); clearing the
     * map removes all markers and polylines, so callers must add the track afterwards.
     */
    private void showRidingUi(){
        countTimeText.setVisibility(View.GONE);
        countTip1Text.setVisibility(View.VISIBLE);
        countTip2Text.setVisibility(View.VISIBLE);
        ridingLayout.setVisibility(View.VISIBLE);
        statusText.setText("骑行中");
        aMap.clear(true);
        dtImageLayout.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows end and continue in place of pause, blanks the speed and restarts the pause timer; any
     * earlier timer is cancelled first, so only one timer is counting.
     */
    private void showPausedUi(){
        speedText.setText("--");
        statusText.setText("暂停中");
        endButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);
        continueButton.setVisibility(View.VISIBLE);
        pauseSeconds = 0;
        if (null != pauseTimer) {
            pauseTimer.cancel();
        }
        final long millisInFuture = 30 * 60 * 1000L;
        final long countDownInterval = 1 * 1000;

        pauseTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            public void onTick(long millisUntilFinished) {

                Debug.i("MAAPDATA", millisUntilFinished+"--------fname-----"+pauseSeconds );

                // pauseSeconds counts ticks of about one second: at 600 (about ten minutes) the
                // tips bar appears, at 602 it hides again, and at 1800 (thirty minutes) the screen
                // closes.
                pauseSeconds++;
                if(pauseSeconds==600){
                    tipsLayout.setVisibility(View.VISIBLE);
                }
                if(pauseSeconds==600+2){
                    tipsLayout.setVisibility(View.GONE);
                }
                if(pauseSeconds==1800){
                    finish();
                }
            }
            // onFinish also closes the screen, in case ticks are skipped and the count never
            // reaches 1800 before the thirty minutes run out.
            public void onFinish() {
                finish();
            }
        };
        pauseTimer.start();
    }

    /**
     * Reverses showPausedUi and cancels the pause timer, so a resumed ride is not closed by the
     * auto-close countdown.
     */
    private void showResumedUi(){
        tipsLayout.setVisibility(View.GONE);
        endButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.GONE);
        statusText.setText("骑行中");
        pauseTimer.cancel();
    }

    LinearLayout showLayout;
    LinearLayout ridingLayout;
    LinearLayout dtImageLayout;
    LinearLayout tipsLayout;
    Typeface numberTypeface;
    CountDownTimer pauseTimer;
    /**
     * Seconds elapsed in the current pause, reset to zero each time showPausedUi runs.
     */
    int pauseSeconds = 0;
    MapView mapView;

    ImageView closeButton;
    ImageView closeButtonSecond;
    ImageView mapShowButton;
    ImageView hideButton;
    ImageView locationButton;
    ImageView endButton;
    ImageView gpsImage;
    ImageView pauseButton;
    ImageView continueButton;
    TextView distanceKmText,distanceDecimalText,speedText,maxSpeedText,gpsStatusText,gpsStatusDetailText,addressText,publishText;
    ImageView zoomOutButton,zoomInButton;
    private TextView chronometerText;
    TextView countTimeText;
    TextView countTip1Text;
    TextView countTip2Text;
    SatelliteImageButton satelliteButton;
    TextView statusText;
    ImageButton explainButton;
    ImageButton upButton;

    @Override
    public void setTime(String time) {
        chronometerText.setText(time);
    }

    double lastSpeed;
    /**
     * Shortest distance, in metres, that can be saved when ending a ride.
     */
    private final int minDistance = 200;
    /**
     * Latest ride distance in metres, read by the end-button check.
     */
    private float currentDistance;

    @Override
    public void onRidingGet(String abSpeed, String maxSpeed, ArrayList<AMapLocation> locationList, float distance, String address, int gpsState) {
        Debug.i("RidingActivity","address == " +address);
        currentDistance = distance;

        speedText.setText(abSpeed);
        maxSpeedText.setText(maxSpeed);

        updateGpsState(gpsState);

        // Locale.US guarantees a dot as the separator, so the split always gives two parts; for
        // example, 1234.5 m becomes "1.23", shown as "1" and "23".
        String s = distanceFormat.format(distance / 1000.0);
        String[] distanceSplits = s.split("\\.");
        distanceKmText.setText(distanceSplits[0]);
        distanceDecimalText.setText(distanceSplits[1]);

        if(!Check.isListNullOrEmpty(locationList)){

            AMapLocation lastLoc = locationList.get(locationList.size()-1);
            Debug.i("RidingActivity",locationList.size());
            Debug.i("RidingActivity","analysisLocationData location = "+lastLoc.toStr(1));
            LatLng currentLatLng = new LatLng(lastLoc.getLatitude(), lastLoc.getLongitude());

            // On the first batch the start marker goes on the first point; a single point cannot
            // form a line, so drawing waits until a later batch links it through lastLatLng.
            if(lastLatLng == null){   // first rev
                addStartMarker(new LatLng(locationList.get(0).getLatitude(), locationList.get(0).getLongitude()));
                if(locationList.size() > 1){  /* have points yet , just draw the first gotton*/
                    drawTrack(locationList);
                }

            }else {
                drawTrack(locationList);
            }
            lastLatLng = currentLatLng;
            // Remembers the last point and its speed in km/h, so the next drawTrack call starts
            // its segment and colour from here.
            lastSpeed = lastLoc.getSpeed() * 3.6;
        }

        // when rides start yet ,make sure that there are point to draw
        if (lastLatLng != null) {

            // The marker is created on the first position after ride start and moved on later
            // updates; when stored points were restored, it also appears at the restored last
            // point on the first callback.
            if(currentMarker == null){
                currentMarker = aMap.addMarker(new MarkerOptions()
                        .position(lastLatLng).anchor(0.5f,0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_direction)));
            }else {
                currentMarker.setPosition(lastLatLng);
            }
        }

        addressText.setText(address);
    }

    /**
     * Always two decimal places, so the kilometre value always has a fractional part to split off.
     */
    DecimalFormat distanceFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    LatLng lastLatLng;

    @Override
    public void onRidingPause() {
        showPausedUi();
    }

    @Override
    public void onRidingGo() {
        showResumedUi();
    }

    @Override
    public void onRidingStop(long timeStamp) {
        RidingDetailActivity.startByLocal(this, timeStamp);
        finish();
    }

    @Override
    public void onRidingKill() {
        finish();
    }

    private boolean mapShown;

    /**
     * Used both once when the map is shown and on every recentre tick; it does nothing until the
     * first position has set currentMarker.
     */
    private void moveCameraToMarker(){
        if(currentMarker != null){
            CameraUpdate update = CameraUpdateFactory.newLatLng(currentMarker.getPosition());
            aMap.moveCamera(update);
        }
    }

    private Disposable refreshDisposable;

    /**
     * Safe to call repeatedly: it disposes any active subscription and always clears the field, so
     * startLocationRefresh can begin a new one.
     */
    private void cancelLocationRefresh(){
        if(refreshDisposable != null){
            if(refreshDisposable.isDisposed()){
                refreshDisposable = null;
            }else {
                refreshDisposable.dispose();
                refreshDisposable = null;
            }
        }
    }

    /**
     * Cancels any running loop first so only one exists, centres the camera at once because
     * interval first emits after two seconds, then recentres every two seconds on the main thread.
     */
    private void startLocationRefresh(){
        cancelLocationRefresh();
        moveCameraToMarker();

        refreshDisposable = Observable.interval(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {

                    @Override
                    public void onNext(Object value) {
                        refreshLocation((Long)value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onComplete() {

                    }
                    public void refreshLocation(Long value){
                        moveCameraToMarker();
                    }
                });
    }

    LinearLayout shareLinear;

}
