/*
 * Describes a typed map search: a centre point, a result type, paging and a bounding box.
 * toParamsMap turns these into string request parameters, one key per field. The same nine fields
 * are written to and read back from a Parcel in a fixed order. clone gives an independent copy
 * that a caller can change without touching the original.
 */
package com.ralrarix.motorfans.map.po;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;

import com.ralrarix.motorfans.modules.ride.map.nearby2.SearchType;

import java.util.HashMap;

public class SearchCondition implements Parcelable, Cloneable {

    public static final int DEFAULT_ROWS = 50;

    public double lon;

    public double lat;

    /**
     * Lint limits this to the SearchType constants, and it is sent as the type parameter.
     */
    @SearchType
    public int type;

    /**
     * Pages start at 1, but this is only a lint hint; the no-argument constructor leaves page at
     * 0, so callers set it before sending.
     */
    @IntRange(from = 1)
    public int page;

    public int rows;

    public double lonLeft;

    public double lonRight;

    public double latTop;

    public double latBottom;

    public SearchCondition() {
    }

    public SearchCondition(double lon, double lat, int type, int page, int rows, double lonLeft, double lonRight, double latTop, double latBottom) {
        this.lon = lon;
        this.lat = lat;
        this.type = type;
        this.page = page;
        this.rows = rows;
        this.lonLeft = lonLeft;
        this.lonRight = lonRight;
        this.latTop = latTop;
        this.latBottom = latBottom;
    }

    public static final Creator<SearchCondition> CREATOR = new Creator<SearchCondition>() {
        @Override
        public SearchCondition createFromParcel(Parcel in) {
            // Arguments evaluate left to right, so the reads match writeToParcel's order field for
            // field; changing one side alone misassigns values.
            return new SearchCondition(in.readDouble(), in.readDouble(), in.readInt(), in.readInt(), in.readInt(), in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
        }

        @Override
        public SearchCondition[] newArray(int size) {
            return new SearchCondition[size];
        }
    };

    public HashMap<String, String> toParamsMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("lon", String.valueOf(lon));
        params.put("lat", String.valueOf(lat));
        // Every field becomes a key, so the map always has nine entries; String.valueOf renders
        // doubles, so 116.4 becomes "116.4".
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("rows", String.valueOf(rows));
        params.put("lon_left", String.valueOf(lonLeft));
        params.put("lon_right", String.valueOf(lonRight));
        params.put("lat_top", String.valueOf(latTop));
        params.put("lat_bottom", String.valueOf(latBottom));
        return params;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lon);
        dest.writeDouble(lat);
        dest.writeInt(type);
        dest.writeInt(page);
        dest.writeInt(rows);
        dest.writeDouble(lonLeft);
        dest.writeDouble(lonRight);
        dest.writeDouble(latTop);
        dest.writeDouble(latBottom);
    }

    @Override
    public SearchCondition clone() {
        SearchCondition condition;
        try {
            // Object.clone already copies every primitive field, so the assignments below store
            // the same values again.
            condition = (SearchCondition) super.clone();
            condition.lon = lon;
            condition.lat = lat;
            condition.type = type;
            condition.page = page;
            condition.rows = rows;
            condition.lonLeft = lonLeft;
            condition.lonRight = lonRight;
            condition.latTop = latTop;
            condition.latBottom = latBottom;
        } catch (CloneNotSupportedException e) {
            // Reached only if Object.clone throws; it builds the same copy through the
            // constructor.
            return new SearchCondition(lon, lat, type, page, rows, lonLeft, lonRight, latTop, latBottom);
        }
        return condition;
    }
}
