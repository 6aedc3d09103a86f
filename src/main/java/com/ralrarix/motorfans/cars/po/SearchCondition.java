/*
 * Holds the parameters of a map-area search (centre point, brand filter, paging and a bounding
 * box) and flattens them into string request parameters in toParamsMap. Fields are public and are
 * set either one by one or all at once through the full constructor, with no checks on their
 * values.
 */
package com.ralrarix.motorfans.cars.po;

import android.support.annotation.IntRange;

import java.util.HashMap;

public class SearchCondition{
    public static final int DEFAULT_ROWS = 50; // 每页记录数

    public double lon;
    public double lat;

    /* 品牌 */
    public int brandId;

    /**
     * The annotation is only a lint hint: the no-arg constructor leaves page at 0 and nothing here
     * rejects it.
     */
    @IntRange(from = 1) public int page;
    public int rows;

    /* 范围 */
    public double lonLeft;
    public double lonRight;

    public double latTop;
    public double latBottom;
    public SearchCondition() {
    }

    public SearchCondition(double lon, double lat
            , int brandId
            , int page, int rows
            , double lonLeft, double lonRight
            , double latTop, double latBottom) {
        this.lon = lon;
        this.lat = lat;
        this.brandId = brandId;
        this.page = page;
        this.rows = rows;
        this.lonLeft = lonLeft;
        this.lonRight = lonRight;
        this.latTop = latTop;
        this.latBottom = latBottom;
    }

    /**
     * 地图区域查询参数
     */
    public HashMap<String, String> toParamsMap() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("lon", String.valueOf(lon));
        paramsMap.put("lat", String.valueOf(lat));

        // Only a negative id leaves out the brandId key, so -1 means no brand filter, while 0, the
        // default from the no-arg constructor, is still sent as "0".
        if (brandId > -1)
            paramsMap.put("brandId", String.valueOf(brandId));

        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("rows", String.valueOf(rows));

        paramsMap.put("lon_left", String.valueOf(lonLeft));
        paramsMap.put("lon_right", String.valueOf(lonRight));
        paramsMap.put("lat_top", String.valueOf(latTop));
        paramsMap.put("lat_bottom", String.valueOf(latBottom));
        return paramsMap;
    }

}
