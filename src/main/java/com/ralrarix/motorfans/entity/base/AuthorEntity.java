/*
 * Author summary mapped by Gson from auther, autherimg, autherid and gender, and passed between
 * Android components as a Parcelable. Identity rests on the numeric id alone: equals and hashCode
 * ignore name, image and gender.
 */
package com.ralrarix.motorfans.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AuthorEntity implements Parcelable {
    @SerializedName("auther") public String auther;
    @SerializedName("autherimg") public String autherimg;
    @SerializedName("autherid") public int autherid;
    @SerializedName("gender") public int gender;



    public AuthorEntity() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is auther, autherid, autherimg, gender; the Parcel constructor must read in
        // exactly this order, or fields receive each other's values.
        dest.writeString(this.auther);
        dest.writeInt(this.autherid);
        dest.writeString(this.autherimg);
        dest.writeInt(this.gender);
    }

    protected AuthorEntity(Parcel in) {
        this.auther = in.readString();
        this.autherid = in.readInt();
        this.autherimg = in.readString();
        this.gender = in.readInt();
    }

    public static final Creator<AuthorEntity> CREATOR = new Creator<AuthorEntity>() {
        @Override
        public AuthorEntity createFromParcel(Parcel source) {return new AuthorEntity(source);}

        @Override
        public AuthorEntity[] newArray(int size) {return new AuthorEntity[size];}
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a plain AuthorEntity,
        // even with the same id.
        if (o == null || getClass() != o.getClass()) return false;
        AuthorEntity that = (AuthorEntity) o;
        return autherid == that.autherid;
    }

    @Override
    public int hashCode() {
        // Returning autherid keeps hashCode consistent with equals, e.g. two entities with id 7
        // both hash to 7.
        return autherid;
    }
}
