/*
 * Carries the two addresses of a post image between screens, either as a Parcelable or as a
 * Serializable; the parcel form writes and reads the same two strings in the same order.
 */
package com.ralrarix.motorfans.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One image of a post: the display (thumbnail) address and the original's address.
 */
public class ImageEntity implements Parcelable, Serializable {
    public String imgUrl;
    public String imgOrgUrl;

    public ImageEntity() {
    }

    /**
     * Reads imgUrl, then imgOrgUrl; this order must match writeToParcel, or the two addresses come
     * back swapped.
     */
    protected ImageEntity(Parcel in) {
        imgUrl = in.readString();
        imgOrgUrl = in.readString();
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgOrgUrl() {
        return imgOrgUrl;
    }

    @Override
    public int describeContents() {
        // 0 because the contents hold only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(imgOrgUrl);
    }

    /**
     * Android looks up this static CREATOR field to rebuild single objects and arrays from a
     * parcel.
     */
    public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel source) {
            return new ImageEntity(source);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };
}
