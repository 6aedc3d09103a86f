/*
 * Location callback: subclasses must handle each result, and may override either empty failure
 * hook, one of which takes an error code.
 */
package com.ralrarix.motorfans.util.callback;

import com.amap.api.location.AMapLocation;

public abstract class GetLocationListener {

    @Deprecated
    public void onFailed() {

    }

    public void onFailed(int errCode) {

    }

    public abstract void onLocationResult(AMapLocation aMapLocation);
}
