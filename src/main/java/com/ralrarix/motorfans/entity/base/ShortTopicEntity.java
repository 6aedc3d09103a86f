/*
 * Short topic with an id and a short text, mapped by Gson and passed between Android components as
 * a Parcelable.
 */
package com.ralrarix.motorfans.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShortTopicEntity implements Parcelable {
    @SerializedName("id") public int id;
    @SerializedName("shortContent") public String shortContent;


    public ShortTopicEntity() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as id then shortContent; the Parcel constructor reads in the same order, so both
        // must change together when a field is added.
        dest.writeInt(this.id);
        dest.writeString(this.shortContent);
    }

    protected ShortTopicEntity(Parcel in) {
        this.id = in.readInt();
        this.shortContent = in.readString();
    }

    public static final Creator<ShortTopicEntity> CREATOR = new Creator<ShortTopicEntity>() {
        @Override
        public ShortTopicEntity createFromParcel(Parcel source) {return new ShortTopicEntity(source);}

        @Override
        public ShortTopicEntity[] newArray(int size) {return new ShortTopicEntity[size];}
    };
}
