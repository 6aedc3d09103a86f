/*
 * Snapshot of a position fix. The constructor copies latitude, longitude, height, time and speed
 * from a LocationData.
 */
package com.ralrarix.motorfans.entity;

import com.ralrarix.motorfans.locationservice.LocationData;

public class NewLocationEntity {

    public double lat;
    public double lon;

    public double height;
    public long time;
    public double speed;

    /**
     * Copies primitive values when it is built, so later changes to locationData do not reach this
     * object. A null argument throws NullPointerException.
     */
    public NewLocationEntity(LocationData locationData) {
        this.lat = locationData.lat;
        this.lon = locationData.lon;
        this.height = locationData.height;
        this.time = locationData.time;
        this.speed = locationData.speed;
    }
    
}
