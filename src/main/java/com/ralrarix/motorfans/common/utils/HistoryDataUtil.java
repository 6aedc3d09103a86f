/*
 * Reads cached home-screen data back from shared preferences. Each reader first checks that its
 * key holds a value, then parses the stored JSON string with the shared Gson instance into the
 * matching entity. A missing key or a parse failure yields null rather than an exception, so
 * callers must treat null as no cache. readHomeHTList skips parsing and returns the raw stored
 * string.
 */
package com.ralrarix.motorfans.common.utils;

import com.ralrarix.motorfans.entity.HomeListBannerEntity;
import com.ralrarix.motorfans.entity.HomeListEntity;
import com.ralrarix.motorfans.entity.HomeListv3Entity;

import java.util.ArrayList;
import java.util.List;

public class HistoryDataUtil {
    private static final String TAG = "HistoryDataUtil";

    public static HomeListBannerEntity readHomeBannerList(){

        HomeListBannerEntity homeListBannerEntity = null;
        // The first read serves only as a presence check, so a missing key returns before Gson is
        // used.
        if(SharePrefrenceUtil.getInstance().read("HOMEBANNER_LIST", null) == null){
            return homeListBannerEntity;
        }
        try {
            homeListBannerEntity = Utility.getGson().fromJson((String) SharePrefrenceUtil.getInstance().read("HOMEBANNER_LIST", null), HomeListBannerEntity.class);
        }catch (Exception e){
            e.printStackTrace();
            homeListBannerEntity = null;
        }
        return homeListBannerEntity;

    }


    public static HomeListv3Entity readHomeHotContent(){

        HomeListv3Entity homeListBannerEntity = null;
        if(SharePrefrenceUtil.getInstance().read("DATA_HOT_CONTENT", null) == null){
            return homeListBannerEntity;
        }
        try {
            // Unlike the other readers, this one ignores the failure without logging, and the
            // entity stays null.
            homeListBannerEntity = Utility.getGson().fromJson((String) SharePrefrenceUtil.getInstance().read("DATA_HOT_CONTENT", null), HomeListv3Entity.class);
        }catch (Exception e){
        }
        return homeListBannerEntity;

    }

    public static List<HomeListEntity.DataBean> readHomeDataList(){
        HomeListEntity homeListEntity = null;
        List<HomeListEntity.DataBean> dataList = null;
        if(SharePrefrenceUtil.getInstance().read("HOMEDATA_LIST", null) == null){
            return dataList;
        }
        try {
            homeListEntity = Utility.getGson().fromJson((String) SharePrefrenceUtil.getInstance().read("HOMEDATA_LIST", null), HomeListEntity.class);
            // Gson returns null for empty input, so homeListEntity can be null here; the resulting
            // exception is caught and null is returned. The data is copied into a fresh ArrayList.
            if(homeListEntity.data != null) {
                Debug.i(TAG, "HomeListEntity.DataBean.SIZE = " + homeListEntity.data.size());
                dataList = new ArrayList<>();
                dataList.addAll(homeListEntity.data);
            }
        }catch (Exception e){
            e.printStackTrace();
            dataList = null;
        }
        return dataList;
    }

    public static String readHomeHTList(){
        String homeHTJson = null;
        if(SharePrefrenceUtil.getInstance().read("SHARE_HT_LIST", null) != null){
            homeHTJson = (String) SharePrefrenceUtil.getInstance().read("SHARE_HT_LIST", null);
        }
        return homeHTJson;
    }


}
