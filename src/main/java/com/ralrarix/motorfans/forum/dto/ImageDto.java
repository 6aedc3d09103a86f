/*
 * Gson-mapped pair of image URLs, carried in the image list of a topic.
 */
package com.ralrarix.motorfans.forum.dto;

import com.google.gson.annotations.SerializedName;

public class ImageDto {
    @SerializedName("imgOrgUrl")
    public String imgOrgUrl;
    @SerializedName("imgUrl")
    public String imgUrl;
}
