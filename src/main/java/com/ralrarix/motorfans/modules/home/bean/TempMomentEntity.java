/*
 * Gson model for a temporary hot-topic list, holding only each entry's images.
 */
package com.ralrarix.motorfans.modules.home.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.util.List;

/**
 * Description:    临时的热门话题
 */
public class TempMomentEntity {

    /**
     * Filled from the JSON key "data"; each element contributes only its "imgs" array.
     */
    public List<TempHotMoment> data;

    public class TempHotMoment{
        @SerializedName("imgs")
        public List<ImageEntity> image;
    }
}
