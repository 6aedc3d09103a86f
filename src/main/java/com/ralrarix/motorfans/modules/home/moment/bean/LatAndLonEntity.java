/*
 * A longitude and latitude pair with a place name that can be passed between Android components as
 * a Parcelable. A factory method builds a fixed fallback location.
 */
package com.ralrarix.motorfans.modules.home.moment.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LatAndLonEntity implements Parcelable {
    public double lon;// 经度
    public double lat;// 纬度
    public String location;

    /**
     * A new instance is built on each call, so a caller may change the result without affecting
     * later callers.
     */
    public static LatAndLonEntity getDefaultShangHai() {
        LatAndLonEntity latLngEntity = new LatAndLonEntity();
        latLngEntity.location = "上海";
        latLngEntity.lat = 31.24916171;
        latLngEntity.lon = 121.487899486;
        return latLngEntity;
    }

    public LatAndLonEntity() {
    }

    /**
     * Reads must follow the write order in writeToParcel (lon, lat, location); swapping the two
     * doubles would silently exchange longitude and latitude.
     */
    protected LatAndLonEntity(Parcel in) {
        lon = in.readDouble();
        lat = in.readDouble();
        location = in.readString();
    }

    public static final Creator<LatAndLonEntity> CREATOR = new Creator<LatAndLonEntity>() {

        @Override
        public LatAndLonEntity createFromParcel(Parcel in) {
            return new LatAndLonEntity(in);
        }

        @Override
        public LatAndLonEntity[] newArray(int size) {
            return new LatAndLonEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lon);
        dest.writeDouble(lat);
        dest.writeString(location);
    }
}
