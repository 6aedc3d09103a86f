package com.ralrarix.motorfans.cars.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one photo: the thumbnail shown in lists and the original image opened on tap.
 */
public class MotorPhoto {
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("imgOrgUrl")
    public String imgOrgUrl;
}
