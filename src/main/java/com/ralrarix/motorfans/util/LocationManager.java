/*
 * Wraps one AMap location client in a lazily created singleton that takes single-shot,
 * high-accuracy fixes and caches the latest coordinates, city code and address. getLocationOnce
 * stores a callback in the inner listener and starts the client. When the fix arrives, the
 * listener updates the cache on success, reports to the callback, then drops it. Other code reads
 * the cache through the getters, and riding code can overwrite the cached point. onDestroy
 * releases the client and clears the singleton, so the next getInstance builds a fresh one.
 */
package com.ralrarix.motorfans.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.util.callback.GetLocationListener;

import java.util.Locale;

public class LocationManager {
    private final String TAG="LocationManager";

    private AMapLocationClient locationClient;
    private OnceLocationListener locationListener;
    private LatLng latestLatLng;
    private String lastestCityCode;
    private String lastestAddr;

    private static LocationManager instance ;
    /**
     * Synchronized so two threads cannot each construct an instance and a client.
     */
    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }
    private LocationManager(){
        initClient();
    }

    /**
     * Replaces any callback still waiting, so if this is called twice before a fix arrives, only
     * the latest listener hears the result. It must not be called on an instance after onDestroy,
     * which nulls locationClient.
     */
    public void getLocationOnce(GetLocationListener listener) {
        locationListener.setListener(listener);
        locationClient.startLocation();
    }

    private void initClient() {
        if(locationClient==null){
            locationClient=new AMapLocationClient(MyApplication.getInstance());
            locationListener = new OnceLocationListener();
            locationClient.setLocationListener(locationListener);
            locationClient.setLocationOption(createLocationOption());
        }
    }

    /**
     * Single-shot mode with caching off means each startLocation produces one fresh fix callback,
     * bounded by the 8000 ms network timeout.
     */
    private AMapLocationClientOption createLocationOption(){
        AMapLocationClientOption option=new AMapLocationClientOption();
        // 高精度
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setHttpTimeOut(8000); // 设置超时时间，ms
        option.setNeedAddress(true); // 需要详细地址
        option.setLocationCacheEnable(false); // 关闭定位缓存
        option.setOnceLocation(true); // 单次定位
        return option;
    }

    class OnceLocationListener implements AMapLocationListener{
        GetLocationListener listener;

        void setListener(GetLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            if(aMapLocation!=null) Debug.i(TAG,"once: "+aMapLocation.getAddress()+" ----- "
                    +aMapLocation.getLatitude()+" ----- "
                    +aMapLocation.getLongitude());

            // With no waiting callback the result is dropped and the cache is left unchanged.
            if(listener==null){
                return;
            }

            // Error code 0 means success. Coordinates are rounded to six decimals, and Locale.US
            // forces a '.' separator so parseDouble can read the text back; for example,
            // 39.9087654321 becomes 39.908765.
            if(aMapLocation!=null && aMapLocation.getErrorCode()==0){
                double lat = Double.parseDouble(String.format(Locale.US, "%.6f", aMapLocation.getLatitude()));
                double lng = Double.parseDouble(String.format(Locale.US, "%.6f", aMapLocation.getLongitude()));
                latestLatLng = new LatLng(lat, lng);
                lastestCityCode = aMapLocation.getCityCode();
                lastestAddr = aMapLocation.getAddress();
                listener.onLocationResult(aMapLocation);
            }else{
                // Both failure overloads are called, and the code is -1 when no location object
                // was delivered.
                listener.onFailed();
                listener.onFailed(aMapLocation!=null?aMapLocation.getErrorCode():-1);
            }

            // Clearing the callback means each getLocationOnce call delivers at most one result.
            listener = null;
        }
    }

    public LatLng getLatestLatLngFromCache(){
        return latestLatLng;
    }

    public String getLastestAddrFromCache(){
        return lastestAddr;
    }

    public String getLastestCityCodeFromCache() {
        return lastestCityCode;
    }

    /**
     * 更新骑行中最新的点要用到
     *
     */
    public void setLatestLanLngByRiding(LatLng latLng) {
        // A null point is ignored, so the cache keeps its previous value.
        if (latLng != null)
            this.latestLatLng = latLng;
    }

    public void onDestroy(){
        if(locationClient!=null){
            if(locationListener!=null){
                locationClient.unRegisterLocationListener(locationListener);
            }
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient=null;
        }
        // Clearing the singleton lets the next getInstance create a new client instead of
        // returning this destroyed one.
        instance = null;
    }

}
