// Stand-in for the AMap map SDK: camera moves (centre, zoom, fit a box), in Web Mercator maths.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Each update computes its camera only when AMap applies it, from the camera then current and the
 * view size; each zoom it sets is clamped to 3–19.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, current.zoom);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, AMap.clampZoom(zoom));
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, AMap.clampZoom(zoom));
            }
        };
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, AMap.clampZoom(current.zoom + amount));
            }
        };
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    /** Centres the box and takes the largest zoom at which it fits inside the view less the padding. */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right,
                                                   final int top, final int bottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double west = Projection.mercatorX(bounds.southwest);
                double east = Projection.mercatorX(bounds.northeast);
                double north = Projection.mercatorY(bounds.northeast);
                double south = Projection.mercatorY(bounds.southwest);
                LatLng center = Projection.fromMercator((west + east) / 2, (north + south) / 2);
                double scale = Math.min((width - left - right) / ((east - west) * 256),
                        (height - top - bottom) / ((south - north) * 256));
                // Padding that fills the view, as in one not yet laid out, gives no positive
                // scale, so the zoom stays as it was.
                float zoom = scale > 0 ? (float) (Math.log(scale) / Math.log(2)) : current.zoom;
                return new CameraPosition(center, AMap.clampZoom(zoom));
            }
        };
    }
}
