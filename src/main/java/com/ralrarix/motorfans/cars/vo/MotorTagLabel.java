/*
 * One selectable label with its id, display name and a boolean tag flag, as parsed by Gson.
 */
package com.ralrarix.motorfans.cars.vo;

import com.google.gson.annotations.SerializedName;

public class MotorTagLabel {
    @SerializedName("labelId")
    public String labelId;
    @SerializedName("labelName")
    public String labelName;
    @SerializedName("tag")
    public boolean tag;
}
