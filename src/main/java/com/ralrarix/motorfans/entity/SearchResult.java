/*
 * Holds a search response: the status fields inherited from SimpleResult plus a list of ResultData
 * rows, each mixing author, brand, product and post fields, with getDisplayName joining the brand
 * and product names for display.
 */
package com.ralrarix.motorfans.entity;

import android.text.TextUtils;

import java.util.List;

public class SearchResult extends SimpleResult {

    public List<ResultData> data;

    /**
     * Inner non-static class, so each instance belongs to an enclosing SearchResult; the string
     * constants below are compile-time constants for the followType field.
     */
    public class ResultData {
        public String aleph;
        public String auther;
        public String autherId;
        public String avatar;
        public String brandId;
        public String brandLogo;
        public String brandName;
        public String createDate;

        //0：关注，1：互相关注，2：取消关注
        public static final String UN_FOLLOW = "2";
        public static final String FOLLOW = "0";
        public static final String FOLLOW_EACH = "1";
        public String followType;
        public String goodCylinder;
        public String goodId;
        public String goodName;
        public String goodPic;
        public String goodPrice;
        public String id;
        public String img;
        public boolean isNewCar;
        public boolean isOnSale;
        public String location;
        public String participateNum;
        public String title;
        public List<String> thumbImages;
        public int views;
        public String infoType;

        /**
         * Null names become empty strings, and one space always separates the two parts, e.g.
         * brandName "A" with goodName null gives "A ".
         */
        public String getDisplayName(){
            return TextUtils.concat(brandName == null ? "" : brandName, " ", goodName == null ? "" : goodName).toString();
        }
    }

}
