/*
 * Defines the calls a riding-result screen must support so a separate controller can drive it:
 * marking start, end and top-speed points, drawing the route and fitting the map bounds, plotting
 * speed and height charts, filling in the summary data, and managing a loading dialog. It also
 * receives upload callbacks, because it extends UpRideDataPresent.UpLoadListener.
 */
package com.ralrarix.motorfans.map;

import android.app.Activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.ralrarix.motorfans.entity.NewLocationEntity;
import com.ralrarix.motorfans.locationservice.UpRideDataPresent;

import java.util.List;

public interface IRidingEndView extends UpRideDataPresent.UpLoadListener {
    void setStartAndEnd(LatLng startCb, LatLng endCb);

    void drawLine(List<NewLocationEntity> locationEntities);

    void setMaxSpeedPoint(LatLng latLng, double speed);

    void setMapVisibleBounds(LatLngBounds bounds);

    /**
     * Exposes the map and the host activity so a caller can work on them directly as well as
     * through the drawing methods.
     */
    AMap getMap();

    Activity getBindActivity();

    void finishActivity();

    void showLoadingDialog(String msg,boolean isCancel);

    void showLoadingDialog(boolean isCancel);

    void hideLoadingDialog();

    void drawSpeedChart(List<CoordinateBean> data);

    void drawHeightChart(List<CoordinateBean> data);

    void setRidingData(RidingResultEntity.Data data);

    /**
     * Paired with afterScreenShot, giving the screen hooks on either side of a capture.
     */
    void beforeScreenShot();

    void afterScreenShot();
}
