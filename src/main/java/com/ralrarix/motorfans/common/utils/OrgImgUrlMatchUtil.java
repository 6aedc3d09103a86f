/*
 * Maps an image URL through a list of image entities, returning the input itself when no entity
 * matches.
 */
package com.ralrarix.motorfans.common.utils;

import android.text.TextUtils;

import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.util.List;

public class OrgImgUrlMatchUtil {

    public static String matchOrgImgUrl(String thumbnails,List<ImageEntity> imageEntityList){

        // The first entity whose getImgOrgUrl equals the input wins, and its getImgUrl is
        // returned. An empty input, a null list or an empty list returns the input unchanged.
        if (!TextUtils.isEmpty(thumbnails) && imageEntityList != null && imageEntityList.size() > 0){
            for (ImageEntity imageEntity : imageEntityList) {
                if (imageEntity.getImgOrgUrl().equals(thumbnails)){
                    thumbnails = imageEntity.getImgUrl();
                    break;
                }
            }
        }

        return thumbnails;
    }
}
