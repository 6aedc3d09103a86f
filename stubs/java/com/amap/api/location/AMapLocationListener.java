// Stand-in for the AMap location SDK (a device): receives the fixes AMapLocationClient delivers.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
