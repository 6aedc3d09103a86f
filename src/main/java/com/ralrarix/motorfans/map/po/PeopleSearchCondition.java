/*
 * Holds the parameters of a nearby-people map query: a centre point, paging, a longitude and
 * latitude bounding box, and a search type. It travels between components as a Parcelable.
 * toParamsMap flattens it into string request parameters.
 */
package com.ralrarix.motorfans.map.po;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrarix.motorfans.MyApplication;

import java.util.HashMap;

public class PeopleSearchCondition implements Parcelable {
    public double lon;
    public double lat;
    public int uid;
    public int page;
    public int rows;
    public double lonLeft;
    public double lonRight;
    public double latTop;
    public double latBottom;
    public int searchType;

    public PeopleSearchCondition() {
    }

    public PeopleSearchCondition(double lon, double lat, int uid, int page, int rows, double lonLeft, double lonRight, double latTop, double latBottom, int searchType) {
        this.lon = lon;
        this.lat = lat;
        this.uid = uid;
        this.page = page;
        this.rows = rows;
        this.lonLeft = lonLeft;
        this.lonRight = lonRight;
        this.latTop = latTop;
        this.latBottom = latBottom;
        this.searchType = searchType;
    }

    public static final Creator<PeopleSearchCondition> CREATOR = new Creator<PeopleSearchCondition>() {
        @Override
        public PeopleSearchCondition createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow the constructor's
            // parameter order, the same order writeToParcel writes; reordering either side
            // silently swaps values.
            return new PeopleSearchCondition(in.readDouble(), in.readDouble(), in.readInt(), in.readInt(), in.readInt(), in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble(), in.readInt());
        }

        @Override
        public PeopleSearchCondition[] newArray(int size) {
            return new PeopleSearchCondition[size];
        }
    };

    public HashMap<String, String> toParamsMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("lon", String.valueOf(lon));
        params.put("lat", String.valueOf(lat));
        // The uid sent comes from MyApplication.userInfo, not the uid field, and is left out when
        // that id is zero or below, so a user id of 0 yields no uid key.
        if (MyApplication.userInfo.getUid() > 0) {
            params.put("uid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        params.put("page", String.valueOf(page));
        params.put("rows", String.valueOf(rows));
        params.put("lon_left", String.valueOf(lonLeft));
        params.put("lon_right", String.valueOf(lonRight));
        params.put("lat_top", String.valueOf(latTop));
        params.put("lat_bottom", String.valueOf(latBottom));
        // searchType is never added, so the map holds eight entries, or nine with uid.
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
        dest.writeInt(uid);
        dest.writeInt(page);
        dest.writeInt(rows);
        dest.writeDouble(lonLeft);
        dest.writeDouble(lonRight);
        dest.writeDouble(latTop);
        dest.writeDouble(latBottom);
        dest.writeInt(searchType);
    }

    @Override
    public PeopleSearchCondition clone() {
        // Copies through the constructor rather than Object.clone, since the class does not
        // declare Cloneable; every field is primitive, so the copy shares nothing with the
        // original.
        return new PeopleSearchCondition(lon, lat, uid, page, rows, lonLeft, lonRight, latTop, latBottom, searchType);
    }
}
