package com.ralrarix.motorfans.cars.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Photo categories of a motor; each {@link ConfBean} is one tab of the photos screen.
 */
public class MotorPhotoCategory {

    public static class ConfBean {
        @SerializedName("typeId")
        public int typeId;
        @SerializedName("typeName")
        public String typeName;
    }
}
