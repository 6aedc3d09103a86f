/*
 * Extends the base map search condition with a keyword string for location keyword searches.
 * toParamsMap takes the base request map, adds the keywords and drops the type entry. It refuses
 * to build when the keywords are empty. fromSearchCondition copies every base field with an empty
 * keyword, so setKeywords must be called before toParamsMap. resetPage puts paging back to page 1
 * with 50 rows.
 */
package com.ralrarix.motorfans.modules.ride.map.search.bean;

import android.text.TextUtils;

import com.ralrarix.motorfans.map.po.SearchCondition;

import java.util.HashMap;

/**
 * @描述 封装地址位置搜索条件
 */
public class LocusKeyWordSearchConditionDto extends SearchCondition {

    private String keywords;

    public LocusKeyWordSearchConditionDto(String keywords) {
        this.keywords = keywords;
    }

    public LocusKeyWordSearchConditionDto(double lon, double lat, int type,
                                          int page, int rows,
                                          double lonLeft, double lonRight,
                                          double latTop, double latBottom, String keywords) {
        super(lon, lat, type, page, rows, lonLeft, lonRight, latTop, latBottom);
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }


    @Override
    public HashMap<String, String> toParamsMap() {
        // Null or empty keywords throw here instead of sending a request.
        if (TextUtils.isEmpty(keywords)){
            throw new IllegalStateException("null keywords! prevent it in view-layer");
        }

        HashMap<String, String> hashMap = super.toParamsMap();
        hashMap.put("keywords", keywords);
        // The keyword request goes out without the type entry, even when the base map includes
        // one.
        if (hashMap.containsKey("type")){
            hashMap.remove("type");
        }

        return hashMap;
    }

    public static LocusKeyWordSearchConditionDto fromSearchCondition(SearchCondition searchCondition){
        // Starts with an empty keyword, so toParamsMap would throw until setKeywords supplies one.
        LocusKeyWordSearchConditionDto keyWordSearchConditionDto = new LocusKeyWordSearchConditionDto(
                searchCondition.lon,
                searchCondition.lat,
                searchCondition.type,

                searchCondition.page,
                searchCondition.rows,

                searchCondition.lonLeft,
                searchCondition.lonRight,

                searchCondition.latTop,
                searchCondition.latBottom,

                ""
        );
        return keyWordSearchConditionDto;
    }

    public void resetPage(){
        // Returns to the first page with 50 rows per request.
        page = 1;
        rows = 50;
    }
}
