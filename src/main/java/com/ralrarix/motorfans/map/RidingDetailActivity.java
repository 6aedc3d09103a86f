/*
 * Shows one finished ride: summary figures, the route drawn on an AMap map with start, end and
 * top-speed markers, and speed and height line charts. startByNet and startByLocal put either a
 * server ride id or a local ride id into the Intent, and onCreate builds a RidingEndPresent from
 * whichever one is present. initViews must run before presenter.initData, because the
 * IRidingEndView callbacks implemented here write into the views and the map that initViews sets
 * up. After a successful upload, the local screenshot, zip file and database rows for the ride are
 * deleted, the buttons switch from upload to publish, and an UpRidingEvent is posted.
 */
package com.ralrarix.motorfans.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.dialog.LoadingProgressDialog;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.MapUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.NewLocationEntity;
import com.ralrarix.motorfans.event.PublishMomentEntity;
import com.ralrarix.motorfans.event.UpRidingEvent;
import com.ralrarix.motorfans.locationservice.LocationData;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.SatelliteImageButton;
import com.ralrarix.motorfans.view.ScrollListenerScrollView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Acts as the view half of a presenter pair: it only renders what it is handed and forwards clicks
 * to the presenter. The only decisions it makes itself are which buttons to show.
 */
public class RidingDetailActivity extends Activity implements
        View.OnClickListener, IRidingEndView {

    private RidingEndPresent presenter;

    Typeface typeface;
    LineChartView speedChart;
    LineChartView heightChart;
    ScrollListenerScrollView scrollView;
    MapContainer mapContainer;
    TextView uploadView;
    SatelliteImageButton satelliteButton;
    /**
     * Stays 0 when the ride was opened by net id. It also serves as the file-name stem and
     * database key for cleanup in upLoadRidingSuccess.
     */
    private long localRidingId;

    private AMap map;
    private MapView mapView;
    /**
     * One instance is reused across drawLine calls, so its points are cleared before every redraw.
     */
    private PolylineOptions polylineOptions;

    protected LoadingProgressDialog mLoadingDialog;

    private ImageView avatarView, shareButton;

    private TextView nameView,
            startTimeView,
            distanceView,
            avgSpeedView,
            maxSpeedView,
            brakeCountView,
            heightView,
            maxHeightView,
            shareAvgSpeedView,
            accelTimeView,
            durationView;

    private View shareArea;

    private LinearLayout publishLayout;

    /**
     * Extra keys: the net id is stored as an int and the local id as a long, and each must be read
     * back with the matching getter.
     */
    public static final String KEY_NET_ID = "n";
    public static final String KEY_LOCAL_ID = "l";

    public static void startByNet(Context context, int rideId) {
        Intent intent = new Intent(context, RidingDetailActivity.class);
        intent.putExtra(KEY_NET_ID, rideId);
        context.startActivity(intent);
    }

    public static void startByLocal(Context context, long rideId) {
        Intent intent = new Intent(context, RidingDetailActivity.class);
        intent.putExtra(KEY_LOCAL_ID, rideId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riding_detail);
        // The net id is checked first and wins when positive; only otherwise is the long local id
        // read, defaulting to 0.
        int rideId = getIntent().getIntExtra(KEY_NET_ID, 0);
        if (rideId > 0) {
            presenter = new RidingEndPresent(this, rideId);
        } else {
            localRidingId = getIntent().getLongExtra(KEY_LOCAL_ID, 0);
            presenter = new RidingEndPresent(this, localRidingId);
        }
        // The font is loaded before initViews, because initViews applies it to every statistics
        // view.
        typeface = Typeface.createFromAsset(getAssets(),
                "fonts/Haettenschweiler.ttf");

        // initViews comes first so that the map and views exist before the presenter starts
        // pushing data into them.
        initViews(savedInstanceState);
        presenter.initData();
    }

    @Override
    public AMap getMap() {
        return map;
    }

    @Override
    public void setRidingData(RidingResultEntity.Data data) {
        // 总里程
        distanceView.setText(twoDecimalFormat.format(data.sumDistance));
        // 平均速度
        avgSpeedView.setText(twoDecimalFormat.format(data.avrSpeed));
        shareAvgSpeedView.setText(twoDecimalFormat.format(data.avrSpeed));
        // 图标
        if (data.userId == MyApplication.userInfo.getUid()) {
            shareButton.setVisibility(View.VISIBLE);
            // Publish is revealed only when a trace id exists; otherwise publishLayout keeps the
            // visibility chosen in initViews.
            if(data.traceId>0){
                publishLayout.setVisibility(View.VISIBLE);
            }
        } else {
            shareButton.setVisibility(View.GONE);
            publishLayout.setVisibility(View.GONE);
            uploadView.setVisibility(View.GONE);
        }
        // 时间
        durationView.setText(data.sumTime);
        // 最高速度
        maxSpeedView.setText(twoDecimalFormat.format(data.maxSpeed));
        // 最大海拔
        maxHeightView.setText(twoDecimalFormat.format(data.height));
        // 平均海拔
        heightView.setText(twoDecimalFormat.format(data.height));
        // 0-100km/h 加速时间
        double accelTime = data.accelSpeedTime>20?0:data.accelSpeedTime;
        // Acceleration times above 20 are zeroed, and anything under 1 shows "-". For example, 25
        // becomes 0 and shows "-", while 6.43 shows "6.4".
        accelTimeView.setText(accelTime < 1 ? "-" : oneDecimalFormat
                .format(accelTime));
        // 急刹车次数
        brakeCountView.setText(String.valueOf(data.brakeNums));
        // 骑手
        nameView.setText(data.nikename);
        // 出发时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // beginTime is passed to Date, so it is treated as epoch milliseconds.
        String timeStr = format.format(new Date(data.beginTime));
        startTimeView.setText(timeStr);
        // 用户头像
            ImageLoader.Factory.with(this).loadImg(
                    avatarView, data.userImg, R.drawable.avatar);

    }

    @Override
    public void finishActivity() {
        finish();
    }

    private ValueShape pointShape = ValueShape.CIRCLE;

    /**
     * Fixed-digit formats: 3.1 becomes "3.10" with twoDecimalFormat, and 0.5 becomes "0.5" with
     * oneDecimalFormat.
     */
    DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");

    /**
     * All four show methods share one lazily created dialog. If it is already showing, the new
     * message is not applied.
     */
    protected void showLoadingDialog(String msg) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingProgressDialog(this, msg);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.setContent(msg);
            mLoadingDialog.show();
        }
    }

    /**
     * Cancelable is set to false both at creation and on every show, because a dialog first built
     * by another method could still be cancelable.
     */
    protected void showNoCancelLoadingDialog(String msg) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingProgressDialog(this, msg);
            mLoadingDialog.setCancelable(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.setContent(msg);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
        }
    }

    /**
     * Cancelability is updated even when the dialog is already visible, unlike the message-taking
     * variants.
     */
    @Override
    public void showLoadingDialog(boolean canBackKeyCancel) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingProgressDialog(this);
        }
        mLoadingDialog.setCancelable(canBackKeyCancel);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void showLoadingDialog(String msg, boolean canBackKeyCancel) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingProgressDialog(this, msg);
            mLoadingDialog.setCancelable(canBackKeyCancel);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.setContent(msg);
            mLoadingDialog.setCancelable(canBackKeyCancel);
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // A null check is needed because hide may be called before any show method has created the
        // dialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * EventBus registration happens here and is undone in onDestroy; onPublishMomentEntity depends
     * on it.
     */
    private void initViews(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        uploadView = (TextView) findViewById(R.id.tv_upload);
        uploadView.setOnClickListener(this);
        shareArea = findViewById(R.id.riding_share_linear);
        ImageView closeBtn = (ImageView) findViewById(R.id.img_close1);
        closeBtn.setOnClickListener(this);

        avatarView = (ImageView) findViewById(R.id.image_photo);
        nameView = (TextView) findViewById(R.id.tv_name);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        distanceView = (TextView) findViewById(R.id.riding_share_km);
        distanceView.setTypeface(typeface);
        shareAvgSpeedView = (TextView) findViewById(R.id.tv_share_avspeed);
        shareAvgSpeedView.setTypeface(typeface);
        avgSpeedView = (TextView) findViewById(R.id.share_avd_speed);
        avgSpeedView.setTypeface(typeface);
        heightView = (TextView) findViewById(R.id.tv_share_hb);
        heightView.setTypeface(typeface);
        durationView = (TextView) findViewById(R.id.share_time);
        durationView.setTypeface(typeface);
        maxSpeedView = (TextView) findViewById(R.id.share_max_speed);
        maxSpeedView.setTypeface(typeface);
        brakeCountView = (TextView) findViewById(R.id.share_stop_time);
        brakeCountView.setTypeface(typeface);
        maxHeightView = (TextView) findViewById(R.id.tv_share_maxhb);
        maxHeightView.setTypeface(typeface);
        accelTimeView = (TextView) findViewById(R.id.share_100_km);
        accelTimeView.setTypeface(typeface);
        shareButton = (ImageView) findViewById(R.id.img_share);
        shareButton.setOnClickListener(this);

        publishLayout = (LinearLayout) findViewById(R.id.linear_share_dt);
        publishLayout.setOnClickListener(this);

        speedChart = (LineChartView) findViewById(R.id.chart_speed);
        speedChart.setZoomEnabled(false);
        heightChart = (LineChartView) findViewById(R.id.chart_height);
        heightChart.setZoomEnabled(false);

        satelliteButton = (SatelliteImageButton) findViewById(R.id.ib_satellite);

        mapView = (MapView) findViewById(R.id.map);
        // MapView must receive onCreate with the saved state before getMap is called, and the
        // later lifecycle calls are forwarded in onResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        satelliteButton.bindMap(map);
        map.setMyLocationEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);

        polylineOptions = new PolylineOptions();
        // 设置SDK 自带定位消失按钮
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        MapUtil.setMapStyle(map, this);
        // The satellite choice stored under "m_s_l" (default false) is applied only once the map
        // has loaded, after the style from MapUtil is set.
        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                Boolean mapStyle = (Boolean) SharePrefrenceUtil.getInstance().read("m_s_l", false);
                if (mapStyle) {
                    map.setMapType(AMap.MAP_TYPE_SATELLITE);
                }
            }
        });
        scrollView = (ScrollListenerScrollView) findViewById(R.id.share_scrollview);
        mapContainer = (MapContainer) findViewById(R.id.map_container);
        // The map container is given the scroll view, so the two can coordinate touch handling
        // between map gestures and page scrolling.
        mapContainer.setScrollView(scrollView);

        // A positive local id means the ride was opened from local storage, so upload is offered
        // and publish hidden. setRidingData may later hide both.
        if (localRidingId > 0) {
            uploadView.setVisibility(View.VISIBLE);
            publishLayout.setVisibility(View.GONE);
        } else {
            uploadView.setVisibility(View.GONE);
            publishLayout.setVisibility(View.VISIBLE);
        }

        // 160 dp is converted to pixels once. The satellite button is hidden whenever the page has
        // scrolled past that height.
        final int headerHeight = Utility.dip2px(160);
        scrollView.setScrollListener(new ScrollListenerScrollView.ScrollListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                L.d("test", "l = " + l + "t = " + t);
                satelliteButton.setVisibility(t > headerHeight ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A net id below 1 means the ride never reached the server. The user is told where to find
        // it, but the screen still closes.
        if (presenter.getNetRidingId() < 1) {
            OrangeToast.showToast("轨迹上传失败，请至“我的骑行记录”查看");
        }
        super.onBackPressed();
    }

    @Override
    public void drawLine(List<NewLocationEntity> locationDatas) {
        // Empty or null lists draw nothing. Each point gets a color from its speed, and
        // colorValues lines up index-for-index with the points to form the gradient. Every call
        // adds another polyline to the map.
        if (!Check.isListNullOrEmpty(locationDatas)) {
            polylineOptions.getPoints().clear();
            polylineOptions.useGradient(true);
            List<Integer> colorValues = new ArrayList<Integer>();
            for (NewLocationEntity locationData : locationDatas) {
                polylineOptions.add(new LatLng(locationData.lat,
                        locationData.lon));
                colorValues.add(MapUtil.getSpeedColor(this,
                        locationData.speed));
            }
            polylineOptions.colorValues(colorValues);
            map.addPolyline(polylineOptions);
        }
    }

    @Override
    public void setStartAndEnd(LatLng poiStart, LatLng poiEnd) {
        // Two markers are placed: the start icon at poiStart and the stop icon at poiEnd.
        map.addMarker(new MarkerOptions()
                .position(poiStart).icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_start)));
        map.addMarker(new MarkerOptions()
                .position(poiEnd).icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.map_stop)));
    }

    @Override
    public void setMapVisibleBounds(LatLngBounds bounds) {
        // The camera fits the bounds with 50 px of padding, without animation.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
    }

    @Override
    public void setMaxSpeedPoint(LatLng latLng, double v) {
        // The marker's title carries the speed, for example "42.50km/h", and showInfoWindow opens
        // it right away instead of waiting for a tap.
        map.addMarker(
                new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.point))
                        .title(twoDecimalFormat.format(v) + "km/h"))
                .showInfoWindow();
    }

    @Override
    public void drawSpeedChart(List<CoordinateBean> list) {
        drawChart(speedChart, list);
    }

    @Override
    public void drawHeightChart(List<CoordinateBean> list) {
        drawChart(heightChart, list);
    }

    /**
     * Converts each coordinate pair to floats and builds one orange, filled, point-less line on
     * the given chart. The viewport is then widened so the values sit above a zero floor.
     */
    private void drawChart(LineChartView charView, List<CoordinateBean> xyCoordinate) {
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        for (int j = 0; j < xyCoordinate.size(); ++j) {
            values.add(new PointValue((float) xyCoordinate.get(j).x,
                    (float) xyCoordinate.get(j).y));
        }
        Line line = new Line(values);
        line.setColor(Color.parseColor("#ff8400"));
        line.setShape(pointShape);
        line.setCubic(false);
        line.setFilled(true);
        line.setHasLabels(false);
        line.setStrokeWidth(1);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        line.setHasPoints(false);
        line.setPointColor(Color.parseColor("#ff8400"));

        lines.add(line);

        LineChartData data = new LineChartData(lines);
        // A base value of negative infinity makes the filled area reach the bottom of the chart
        // rather than a fixed value.
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        Axis axisX = new Axis();

        Axis axisY = new Axis().setHasLines(true);

        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        charView.setLineChartData(data);
        // The maximum viewport is copied from the bounds the chart computed from the data. Bottom
        // is pinned to 0 and top gets 10 units of headroom; for example, data topping out at 85
        // gives a view from 0 to 95.
        Viewport v = new Viewport(charView.getMaximumViewport());
        v.bottom = 0f;
        v.top += 10;
        charView.setMaximumViewport(v);
        charView.setCurrentViewport(v);
    }

    /**
     * Hides the publish and upload buttons so they do not appear in the captured share image.
     */
    @Override
    public void beforeScreenShot() {
        L.d("test", "=====beforeScreenShot");
        publishLayout.setVisibility(View.GONE);
        uploadView.setVisibility(View.GONE);
    }

    @Override
    public void afterScreenShot() {
        L.d("test", "=====afterScreenShot");
        // Restores whichever button fits the upload state: upload if the ride has no net id yet,
        // publish otherwise.
        if (presenter.getNetRidingId() < 1) {
            uploadView.setVisibility(View.VISIBLE);
        } else {
            publishLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Publish and share both pass the map and shareArea to the presenter; the close icon
        // reuses onBackPressed so the upload warning still applies.
        switch (v.getId()) {
            case R.id.linear_share_dt:
                presenter.startPublish(map, shareArea);
                break;
            case R.id.tv_upload:
                presenter.uploadRecord();
                break;
            case R.id.img_close1:
                onBackPressed();
                break;
            case R.id.img_share:
                presenter.startShare(map, shareArea);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread. Only status 3 produces a toast, showing either a success text or
     * the message carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishMomentEntity(PublishMomentEntity entity) {
        Debug.i("MAP@JDD", entity.traceId + "----event s--- " + entity.publishSuccess + "....." + entity.status);
        if (entity.status == 3) {
            if (entity.publishSuccess)
                OrangeToast.showToast("动态发布成功");
            else
                OrangeToast.showToast(entity.msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed and dropped before the map and the EventBus subscription are
        // released.
        presenter.destroy();
        presenter = null;
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public Activity getBindActivity() {
        return this;
    }

    @Override
    public void upLoadRidingSuccess(int rideId) {
        // The net id is stored first, so that onBackPressed and afterScreenShot treat the ride as
        // uploaded from now on.
        presenter.setRidingNetId(rideId);
        // 删除截图
        File screenShot = new File(
                FileUtils.getProjectFilePath() + File.separator + localRidingId
                        + ".jpg");
        if (screenShot.exists()) {
            screenShot.delete();
        }
        File file = new File(FileUtils.getProjectFilePath(), File.separator
                + "android_" + localRidingId + ".zip");
        if (file.exists()) {
            file.delete();
        }
        // 删除已保存到数据库中的原始定位点
        DataSupport.deleteAllAsync(
                LocationData.class, "rideid = ?", String.valueOf(localRidingId))
                .listen(null);
        // 删除骑行表数据纪录
        DataSupport.deleteAllAsync(RideData.class,
                "starttime = ?", String.valueOf(localRidingId)).listen(null);

        uploadView.setVisibility(View.GONE);
        publishLayout.setVisibility(View.VISIBLE);
        // The event carries both ids, so subscribers can map the local record to its server copy.
        EventBus.getDefault().post(new UpRidingEvent(rideId, localRidingId));
        hideLoadingDialog();
    }

    @Override
    public void upLoadRidingFailed(String msg) {
        // The dialog is dismissed before the presenter's error message is shown.
        hideLoadingDialog();
        OrangeToast.showToast(msg);
    }

    @Override
    public void onScreenUploadSuccess(String url) {
        // The uploaded screenshot URL is handed back to the presenter, which keeps it for later
        // use.
        presenter.setRidingImageUrl(url);
    }
}
