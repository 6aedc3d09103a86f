/*
 * Loads one finished ride, either from the server by ride id or from the local LitePal database by
 * start time, and renders its summary, track, start, end and max-speed markers, and speed and
 * height charts through IRidingEndView. Track points are fetched one page at a time. Each page is
 * split into map points and chart points, and its speed and then height series are compressed on
 * an io thread and appended. Only then is the next page requested, until an empty page triggers
 * drawing. The bounds gathered during loading are later used to frame the map for the upload
 * screenshot and for the composite share and publish images. destroy nulls the view, and every
 * asynchronous callback checks it first.
 */
package com.ralrarix.motorfans.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.presentation.BasePresenter;
import com.ralrarix.motorfans.common.presentation.view.IBaseInteractView;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.TimeUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.po.RidePublishData;
import com.ralrarix.motorfans.entity.NewLocationEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.locationservice.LocationData;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.locationservice.UpRideDataPresent;
import com.ralrarix.motorfans.util.Check;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class RidingEndPresent implements BasePresenter{

    /**
     * Set to null by destroy; every callback returns early on null, so late network, database or
     * screenshot results are dropped.
     */
    private IRidingEndView view; // 用于地图截图与界面展示
    /**
     * Zero when built with the local constructor. setRidingNetId can set it later, and it is also
     * part of the names of the captured image files.
     */
    private int rideId; // rideId > 0  本地与网络骑行只能存在一个
    /**
     * Matched against the starttime column of RideData, and zero when built with the network
     * constructor.
     */
    private long localId; // 使用 starttime 获取本地 DB 骑行记录

    /**
     * Taken from the first point of the first non-empty page and never replaced. If it is still
     * null when an empty page arrives, the ride has no track.
     */
    private  LatLng startPoint; // 骑行起点打点
    private  LatLng endPoint; // 骑行终点
    private  LatLng maxSpeedPoint; // 骑行的最大速度点
    /**
     * resetData sets it to 0, so a point becomes the max-speed point only if its speed is strictly
     * above 0.
     */
    private  double maxSpeed; // 骑行的最大速度

    /**
     * Accumulates the compressed chart points of every page in page order. The x value is minutes
     * since beginTime.
     */
    private  List<CoordinateBean> speedPoints; // 速度点数据
    private  List<CoordinateBean> heightPoints; // 高度点数据
    /**
     * Receives every loaded point. uploadRecord and startShare build camera bounds from it, so
     * they need initData to have loaded points first.
     */
    private LatLngBounds.Builder boundsBuilder; // LatLngBounds 对象生成工具

    /**
     * An empty value means startPublish must capture the images again. captureShareImages clears
     * it on failure and publishRide clears it when the file is gone.
     */
    private String motionImagePath; // 动态图路径
    private String shareImagePath; // 分享图路径

    private RidingResultEntity.Data ridingData; // 骑行汇总数据
    /**
     * Assigned only inside loadLocalRiding; uploadRecord and screenShotMapWhenLocal read its
     * imageUrl and startTime.
     */
    private RideData rideData; // 本地骑行数据 localId > 0 时才有值

    /**
     * Network mode: localId stays 0, so initData takes the server branch when checkRideId is
     * positive.
     */
    RidingEndPresent(IRidingEndView view,int checkRideId) {
        this.view = view;
        this.rideId = checkRideId;
    }

    /**
     * Local mode: rideId stays 0, so initData reads the database when localId is positive.
     */
    RidingEndPresent(IRidingEndView view,long localId) {
        this.view = view;
        this.localId = localId;
    }

    /**
     * Does nothing after destroy, so no toast appears and no finish call is made on a released
     * view.
     */
    private void showErrorAndFinish(String message){
        if(view == null) return;
        OrangeToast.showToast(message);
        view.finishActivity();
    }

    /**
     * Fresh lists, a zero max speed and a new bounds builder are needed before loading, because
     * splitPoints and the compression callbacks only ever append to them.
     */
    private void resetData(){
        speedPoints = new ArrayList<>();
        heightPoints = new ArrayList<>();
        maxSpeed = 0;
        boundsBuilder = LatLngBounds.builder();
    }

    /**
     * rideId is tested first. If neither id is positive, for example 0 or negative, the screen
     * shows an error and closes.
     */
    public void initData(){
        if(rideId > 0){
            resetData();
            loadTraceDetail(); // 加载网络数据
        }else if(localId > 0){
            resetData();
            loadLocalRiding(); // 全部读取本地数据
        }else{
            // 不支持的骑行ID
            showErrorAndFinish("抱歉，无效的骑行ID！");
        }
    }

    /**
     * Shows the dialog, then fetches the summary. Track points are requested, starting at page 1,
     * only after the summary is set, because splitPoints needs ridingData.beginTime.
     */
    private void loadTraceDetail(){
        view.showLoadingDialog(false);
        WebApi.traceDetail(rideId, new MyCallBack() {
            @Override
            public void onSuccess(String data) {
                if(view == null) return;
                // When analyzeResult returns false the activity is closed here without a toast of
                // its own.
                if(analyzeResult(data,"获取骑行详情失败！",true)){
                    RidingResultEntity result = Utility.getGson().fromJson(data,RidingResultEntity.class);
                    if(result == null || result.data == null){
                        showErrorAndFinish("服务器数据出错！");
                    }else{
                        ridingData = result.data;
                        view.setRidingData(ridingData);
                        getPointData(1);
                    }
                }else{
                    view.finishActivity();
                }

            }

            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                showErrorAndFinish(s);
            }
        });
    }

    /**
     * 分页加载网络打点数据，page > 0 时处理完当前页后继续加载下一页
     */
    public void getPointData(int page){
        WebApi.getRidingPoint(rideId,page, new MyCallBack() {
            @Override
            public void onSuccess(String data) {
                if(view == null) return;
                try{
                    // Only the "data" array of the response is parsed. Any JSON or Gson failure
                    // lands in the catch below, which reports it and closes the screen.
                    String points = new JSONObject(data).getJSONArray("data").toString();
                    List<NewLocationEntity> temp =  new Gson().fromJson(points, new TypeToken<List<NewLocationEntity>>() {}.getType());
                    // An empty page ends paging: if page 1 was already empty there is no track,
                    // otherwise every page has been appended and the results can be drawn.
                    if(Check.isListNullOrEmpty(temp)){
                        if(startPoint == null){
                            showErrorAndFinish("没有获取到轨迹");
                        }else{ // 所有分页已加载完毕
                            //continue to Paint
                            drawResults();
                            view.hideLoadingDialog();
                            // 界面刷新完成后才回收内存
                            clearCharts();
                        }
                    }else{
                        // Each page gets its own lists, which compressSpeedThenHeight appends to
                        // the shared chart lists after compression.
                        List<CoordinateBean> upSpeedPoints = new ArrayList<>();
                        List<CoordinateBean> upHeightPoints = new ArrayList<>();
                        splitPoints(temp,upSpeedPoints,upHeightPoints);
                        compressSpeedThenHeight(upSpeedPoints,upHeightPoints,page);
                    }
                }catch (Exception e){
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                    showErrorAndFinish("解析服务器数据出错！");
                }
            }

            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                showErrorAndFinish(s);
            }
        });

    }

    // 由本地骑行数据生成骑行汇总数据
    private RidingResultEntity.Data buildRidingResult(RideData rideData){
        RidingResultEntity.Data data = new RidingResultEntity.Data();
        data.accelSpeedTime = rideData.accelerateTime;

        int timeSec = (int) (rideData.continueTime / 1000 - rideData.pauseTime);
        // A timeSec of 0 or below gives an average speed of 0, and that value is also written back
        // to the DB.
        data.avrSpeed = timeSec > 0 ? 3.6 * rideData.distance / timeSec : 0; // m/s 转 km/h

        // update DB
        rideData.averageSpeed = data.avrSpeed;
        // Persists the computed averageSpeed for this row through updateAsync, without waiting for
        // the write.
        rideData.updateAsync(rideData.getLitePalId());

        data.brakeNums = rideData.brakeCount;

        data.height = rideData.maxHeight;
        // Local rides carry no angle data here, so maxAngle is always 0.
        data.maxAngle = 0 ;
        data.maxSpeed = rideData.maxSpeed;

        data.sumDistance = rideData.distance / 1000.0;
        data.sumTime = TimeUtils.secToTime(timeSec); // 骑行时间
        data.beginTime = rideData.startTime;
        // User fields come from MyApplication.userInfo, not from the stored ride.
        data.userId = MyApplication.userInfo.getUid();
        data.nikename = MyApplication.userInfo.getUsername();
        data.userImg = MyApplication.userInfo.getAvatar();

        return data;
    }

    /**
     * The query and buildRidingResult run on an io thread, and the result is handled on the main
     * thread. rideData is assigned on the io thread before the result is emitted.
     */
    private void loadLocalRiding(){
        view.showLoadingDialog(false);
        Observable.fromCallable(new Callable<RidingResultEntity.Data>() {
            @Override
            public RidingResultEntity.Data call() throws Exception {
                // Only the first matching row is used.
                List<RideData> datas = DataSupport.where("starttime = ?", String.valueOf(localId))
                        .find(RideData.class);
                if(Check.isListNullOrEmpty(datas)){
                    RidingResultEntity.Data data = new RidingResultEntity.Data();
                    // A userId of -100 marks "no row found" for the main-thread consumer, because
                    // fromCallable cannot emit null.
                    data.userId = -100;
                    return data;
                }else{
                    //build rideData
                    rideData = datas.get(0);
                    return buildRidingResult(rideData);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                CrashReport.postCatchedException(throwable);
                showErrorAndFinish("抱歉，读取本地数据出错！");
            }
        }).subscribe(new Consumer<RidingResultEntity.Data>() {
            @Override
            public void accept(RidingResultEntity.Data localData) throws Exception {
                if(view == null) return;
                if(localData.userId == -100){
                    showErrorAndFinish("抱歉，读取本地数据出错！");
                }else{
                    ridingData = localData;
                    view.setRidingData(ridingData);
                    loadLocalPoints(1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // 已在 doOnError 中处理
            }
        });
    }

    /** 分页读取本地打点数据，每页 5000 条，page > 0 时处理完当前页后继续读取下一页
      */
    private void loadLocalPoints(int page){
        final int limit = 5000;
        Observable.fromCallable(new Callable<List<NewLocationEntity>>() {
            @Override
            public List<NewLocationEntity> call() throws Exception {
                List<NewLocationEntity> result = new ArrayList<NewLocationEntity>();
                List<LocationData> localData;

                if(page == 1){
                    localData = DataSupport.select()
                            .where("rideid = ?", String.valueOf(ridingData.beginTime))
                            .limit(limit)
                            .find(LocationData.class);
                }else{
                    int offset = (page-1) * limit;
                    localData = DataSupport.select()
                            .where("rideid = ?", String.valueOf(ridingData.beginTime))
                            .limit(limit)
                            .offset(offset)
                            .find(LocationData.class);
                }

                if(localData != null){
                    for (LocationData data : localData) {
                        result.add(new NewLocationEntity(data));
                    }
                }
                return result;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                CrashReport.postCatchedException(throwable);
                showErrorAndFinish("抱歉，读取本地打点数据出错！");
            }
        }).subscribe(new Consumer<List<NewLocationEntity>>() {
            @Override
            public void accept(List<NewLocationEntity> pointData) throws Exception {
                if(view == null) return;
                // Unlike the network path, the chart lists are not cleared after drawing here.
                if(Check.isListNullOrEmpty(pointData)){// 本地数据加载完毕
                    if(startPoint == null){
                        showErrorAndFinish("没有获取到轨迹");
                    }else{
                        //continue to Paint
                        drawResults();
                        view.hideLoadingDialog();
                    }
                }else{
                    List<CoordinateBean> upSpeedPoints = new ArrayList<>();
                    List<CoordinateBean> upHeightPoints = new ArrayList<>();
                    splitPoints(pointData,upSpeedPoints,upHeightPoints);
                    compressSpeedThenHeight(upSpeedPoints,upHeightPoints,page);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // 已在 doOnError 中处理
            }
        });
    }

    /** 分割点数据： 打点与速度、高度数据
     * List<NewLocationEntity> points,新数据源
     * List<CoordinateBean> speedPoints,添加速度数据源
     * List<CoordinateBean> heightPoints 添加高度数据源
     */
    private void splitPoints(List<NewLocationEntity> points, List<CoordinateBean> speedPoints, List<CoordinateBean> heightPoints){
        if(startPoint == null){
            startPoint = new LatLng(points.get(0).lat,points.get(0).lon);
        }
        endPoint = new LatLng(points.get(points.size() - 1).lat,points.get(points.size() - 1).lon);
        view.drawLine(points);

        for (NewLocationEntity entity : points) {
            boundsBuilder.include(new LatLng(entity.lat,entity.lon));

            // Points at or before beginTime, or with time of 1000 or less, still widen the bounds
            // and count for max speed but are left out of the charts. Example: a time 90,000 after
            // beginTime gives x = 1.5.
            if(entity.time > 1000 && entity.time > ridingData.beginTime){
                double distanceSeconds = (entity.time - ridingData.beginTime) / 60000.0; // 单位：分钟
                speedPoints.add(new CoordinateBean(distanceSeconds,entity.speed));
                heightPoints.add(new CoordinateBean(distanceSeconds,entity.height));
            }

            // 最大速度点
            if (entity.speed > maxSpeed){
                maxSpeedPoint = new LatLng(entity.lat,entity.lon);
                maxSpeed = entity.speed;
            }
        }
    }

    /**
     * Called only after an empty page, once every page's chart points have been appended.
     */
    private void drawResults(){
        view.setStartAndEnd(startPoint,endPoint);
        if(maxSpeedPoint != null){
            view.setMaxSpeedPoint(maxSpeedPoint,maxSpeed);
        }
        view.setMapVisibleBounds(boundsBuilder.build());
        view.drawSpeedChart(speedPoints);
        view.drawHeightChart(heightPoints);
    }

    private void clearCharts() {
        speedPoints.clear();
        heightPoints.clear();
    }

    /**
     * Runs Douglas on an io thread and hands on the same list object it was given, so the result
     * is whatever Douglas leaves in that list. If view is not null, exactly one of the listener's
     * methods runs: onFailed from doOnError, or onSuccess on the main thread.
     */
    private void compressAndApply(final List<CoordinateBean> points, final ComPressListener listener){
        Observable.fromCallable(new Callable<List<CoordinateBean>>() {
            @Override
            public List<CoordinateBean> call() throws Exception {
                Debug.i("test","list size = " + points.size());
                Douglas douglas = new Douglas(points);
                douglas.startCompress();
                return points;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // After destroy neither listener method runs, so the paging chain stops here.
                if(view == null) return;
                throwable.printStackTrace();
                listener.onFailed();
            }
        }).subscribe(new Consumer<List<CoordinateBean>>() {
            @Override
            public void accept(List<CoordinateBean> coordinateBeans) throws Exception {
                if(view == null) return;
                Debug.i("test","list after size = " + coordinateBeans.size());
                listener.onSuccess(coordinateBeans);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // 已在 doOnError 中处理
            }
        });
    }

    /** 先压缩速度数据，再压缩高度数据，结果追加到图表数据中
     * @param speedPoints 速度打点数据
     * @param heightPoints 高度打点数据
     * @param page 当前页，大于 0 时继续加载下一页
     */
    private void compressSpeedThenHeight(final List<CoordinateBean> speedPoints,
                                         final List<CoordinateBean> heightPoints, final int page){
        compressAndApply(speedPoints, new ComPressListener() {
            @Override
            public void onSuccess(List<CoordinateBean> result) {
                RidingEndPresent.this.speedPoints.addAll(result);
                compressHeightPage(heightPoints,page);
            }

            @Override
            public void onFailed() {
                RidingEndPresent.this.speedPoints.addAll(speedPoints);
                compressHeightPage(heightPoints,page);
            }
        });
    }

    // 开始一个线程，压缩高度数据
    private void compressHeightPage(final List<CoordinateBean> heightPoints, final int page){
        compressAndApply(heightPoints, new ComPressListener() {
            @Override
            public void onSuccess(List<CoordinateBean> result) {
                RidingEndPresent.this.heightPoints.addAll(result);
                if(page > 0){
                    if(rideId > 0){ // 网络数据
                        getPointData(page + 1);
                    }else if(localId > 0){// 本地加载数据
                        loadLocalPoints(page + 1);
                    }
                }
            }

            @Override
            public void onFailed() {
                RidingEndPresent.this.heightPoints.addAll(heightPoints);
                if(page > 0){
                    if(rideId > 0){ // 网络数据
                        getPointData(page + 1);
                    }else if(localId > 0){// 本地加载数据
                        loadLocalPoints(page + 1);
                    }
                }
            }
        });
    }


    /**
     * 压缩List<CoordinateBean> 数组点
     */
    public interface ComPressListener{
        void onSuccess(List<CoordinateBean> result);
        void onFailed();
    }

    // 保存骑行记录
    // 1、本地骑行，还没有截图，所以截图上传保存
    // 2、图片已是网络地址，直接上传骑行数据。
    public void uploadRecord(){
        view.showLoadingDialog("努力保存中...", false);
        if (!TextUtils.isEmpty(rideData.imageUrl) && rideData.imageUrl.startsWith("http")) {
            // 图片已经上传过了，骑行数据上传到服务器
            UpRideDataPresent present = new UpRideDataPresent(view, rideData.startTime);
            present.startUpload();
        } else {
            // 骑行图片截图并缓存，然后上传
            if (TextUtils.isEmpty(rideData.imageUrl)) {
                rideData.imageUrl = rideData.createImageLocalPath();
                // The new local path is written to the database at once, so the stored record
                // names the file the screenshot will be saved to.
                rideData.update(rideData.getLitePalId());
            }

            // 地图移动到轨迹范围
            view.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50), new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    // 动画完成后截图
                    L.d("test", "===onFinish");
                    screenShotMapWhenLocal();
                }

                @Override
                public void onCancel() {
                    L.d("test", "===onCancel");
                    screenShotMapWhenLocal();
                }
            });
        }
    }

    /**
     * Only the two-argument callback acts. It replaces any existing file at rideData.imageUrl,
     * creates the missing parent folders, saves the bitmap, recycles it and then starts the upload
     * keyed by rideData.startTime.
     */
    public void screenShotMapWhenLocal(){
        if(view == null) return;
        view.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                // no use
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {
                if(view == null) return;
                    if(bitmap == null){
                        view.upLoadRidingFailed("地图截图失败，请重试！");
                    }else{
                        L.d("test", "===onMapScreenShot");
                        File file = new File(rideData.imageUrl);
                        if (file.exists()) {
                            file.delete();
                        }
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        FileUtils.savePhotoBitmap(bitmap,file);
                        bitmap.recycle();
                        // 图片截图并上传，
                        new UpRideDataPresent(view, rideData.startTime).startUpload();
                    }
            }
        });
    }

    /**
     * Ends the screenshot session begun by showLoadingDialog and beforeScreenShot in
     * captureShareImages.
     */
    private void onShotFinished(){
        view.afterScreenShot();
        view.hideLoadingDialog();
    }

    // 获取骑行动态图 & 分享图
    private void captureShareImages(final AMap aMap, final View shareView, final ScreenShotListener shotListener){
        view.showLoadingDialog(false);
        view.beforeScreenShot();

        this.motionImagePath = FileUtils.getProjectFilePath() + File.separator
                + "trace_long_motion" + rideId + ".jpg";
        deleteFile(this.motionImagePath);

        this.shareImagePath = FileUtils.getProjectFilePath() + File.separator
                + "trace_long_share" + rideId + ".jpg";
        deleteFile(this.shareImagePath);

        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            @Override
            public void onMapScreenShot(Bitmap mapBitmap, int status) {
                if(view == null) return;
                try {
                    // With no share view only motionImagePath is cleared, and neither listener
                    // method nor onShotFinished runs on this branch.
                    if(shareView == null){
                        motionImagePath = "";
                    }else{
                        Bitmap expenseViewBitmap =
                                Bitmap.createBitmap(shareView.getWidth(), shareView.getHeight(),
                                        Bitmap.Config.ARGB_8888);
                        Canvas expenseCanvas = new Canvas(expenseViewBitmap);
                        shareView.draw(expenseCanvas);

                        int bitmapWidth = Math.max(mapBitmap.getWidth(), expenseViewBitmap.getWidth());
                        int bitmapHeight = mapBitmap.getHeight() + expenseViewBitmap.getHeight();
                        int bottomHeight = Utility.dip2px(140);
                        // 分享视图与地图底部重叠 34dp
                        int expenseViewTop = mapBitmap.getHeight() - Utility.dip2px(34);

                        // 保存动态图
                        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawBitmap(mapBitmap, 0, 0, null);
                        canvas.drawBitmap(expenseViewBitmap, 0, expenseViewTop, null);
                        // 保存分享图
                        Bitmap shareBitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmapWidth,bitmapHeight - bottomHeight);
                        FileUtils.decodeFile(bitmap,new File(motionImagePath),100);
                        FileUtils.decodeFile(shareBitmap,new File(shareImagePath),100);

                        mapBitmap.recycle();
                        expenseViewBitmap.recycle();
                        onShotFinished();
                        shotListener.onSuccess();
                    }
                } catch (Exception e) {
                    motionImagePath = "";
                    shareImagePath = "";
                    onShotFinished();
                    shotListener.onFailed();
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Frames the track on view.getMap() with 50 px padding. The image is then ensured on either
     * animation outcome, using the aMap argument for the screenshot.
     */
    public void startShare(final AMap aMap, final View shareView){
        view.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                ensureShareImage(aMap,shareView);
            }

            @Override
            public void onCancel() {
                ensureShareImage(aMap,shareView);
            }
        });
    }

    /**
     * A non-empty shareImagePath reuses the earlier capture. Otherwise the images are captured
     * first, and sharing starts only on success.
     */
    private void ensureShareImage(final AMap aMap, final View shareView){
        if(view == null) return;
        if(TextUtils.isEmpty(shareImagePath)){
            captureShareImages(aMap, shareView, new ScreenShotListener() {
                @Override
                public void onSuccess() {
                    shareImage();
                }

                @Override
                public void onFailed() {
                    OrangeToast.showToast("截图失败，请重试！");
                }
            });
        }else{
            shareImage();
        }
    }

    /**
     * Keyed on motionImagePath and, unlike startShare, captures the map as it is without framing
     * the track first.
     */
    public void startPublish(AMap aMap, View shareView){
        if(TextUtils.isEmpty(motionImagePath)){
            captureShareImages(aMap, shareView, new ScreenShotListener() {
                @Override
                public void onSuccess() {
                    publishRide();
                }

                @Override
                public void onFailed() {
                    OrangeToast.showToast("截图失败，请重试！");
                }
            });
        }else{
            publishRide();
        }
    }

    /**
     * A missing file clears the path, so the next share captures the images again.
     */
    private void shareImage(){
        File imageFile = new File(shareImagePath);
        if(imageFile.exists()){
            RidingShareActivity.start(view.getBindActivity(),shareImagePath);
        }else{
            shareImagePath = "";
            OrangeToast.showToast("分享图片不存在，请重试！");
        }
    }

    /**
     * An unauthenticated user is sent to login and must publish again afterwards. The content
     * combines the formatted begin time, sumDistance and sumTime. The post carries rideId, the
     * remote image url1 and the local motion image. A missing motion file just clears the path
     * without any message.
     */
    private void publishRide(){
        File imageFile = new File(motionImagePath);
        if(imageFile.exists()){ // 发布骑行动态
            if(!Utility.checkHasLogin()){
                Utility.startLogin(view.getBindActivity());
            }else{
                SimpleDateFormat sdf    = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                String              time = sdf.format(new Date(ridingData.beginTime));
                String content = TimeUtils.getRidingTimeStr(time,String.valueOf(ridingData.sumDistance),ridingData.sumTime);
                String extra = "#骑行快乐#";
                RidePublishData data = new RidePublishData(""+rideId,this.ridingData.url1,content,extra,motionImagePath);
                QuickPublishActivity.newRidePublish(view.getBindActivity(),data);
            }
        }else{
            motionImagePath = "";
        }
    }

    /** 1. 设置远程的图片地址
     */
    public void setRidingImageUrl(String remoteImageUrl) {
        this.ridingData.url1 = remoteImageUrl;
    }

    // 动态图 或者分享图 “被截图”成功
    public interface ScreenShotListener {
        void onSuccess();
        void onFailed();
    }

    /** 2. 设置远程骑行记录ID
     */
    public void setRidingNetId(int rideId){
        this.rideId = rideId;
        this.ridingData.traceId = rideId;
    }

    public int getNetRidingId(){
        return this.rideId;
    }


    /**
     * The BasePresenter lifecycle hooks do nothing here; the presenter is driven by initData and
     * destroy.
     */
    @Override
    public void bindView(IBaseInteractView view) {

    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    /**
     * A null or empty path is ignored, so this is safe to call before any image was captured.
     */
    private void deleteFile(String path){
        if(!TextUtils.isEmpty(path)){
            File imageFile = new File(path);
            if(imageFile.exists()){
                imageFile.delete();
            }
        }

    }

    @Override
    public void destroy() {
        // The temporary share and motion images are deleted together with the presenter. Loads and
        // screenshots still pending find view null and stop there.
        view = null;
        deleteFile(shareImagePath);
        deleteFile(motionImagePath);
    }
}
