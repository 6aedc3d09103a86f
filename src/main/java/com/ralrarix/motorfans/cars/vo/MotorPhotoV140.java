/*
 * Holds one page of motorcycle photos as parsed by Gson: the total count and the photos in the
 * list.
 */
package com.ralrarix.motorfans.cars.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MotorPhotoV140 {
    @SerializedName("total")
    public int total;
    @SerializedName("list")
    public List<MotorPhoto> list;
}
