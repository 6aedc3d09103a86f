// Stand-in for the AMap map SDK: a marker image, kept as its source (a resource id or a view).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }
}
