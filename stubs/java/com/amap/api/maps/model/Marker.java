// Stand-in for the AMap map SDK (a renderer): a marker on the map, keeping its options and attached object.
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private LatLng position;
    private final Runnable onRemove;
    private Object object;
    private boolean infoWindowShown;

    /** onRemove takes the marker off the map that made it. */
    public Marker(MarkerOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void remove() {
        onRemove.run();
    }
}
