/*
 * Holds one brand's name, numeric id, aleph string and logo value, filled by Gson from the keys
 * named in the SerializedName annotations, and passable between Android components as a
 * Parcelable. The public fields and the getter/setter pairs reach the same data.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <p>车型对比信息bean—>BrandInfo</p>
 */
public class BrandInfo implements Parcelable {

    @SerializedName("brandName")
    public String brandName;
    @SerializedName("brandId")
    public int brandId;
    @SerializedName("aleph")
    public String aleph;
    @SerializedName("brandLogo")
    public String brandLogo;

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setAleph(String aleph) {
        this.aleph = aleph;
    }

    public String getAleph() {
        return aleph;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    @Override
    public String toString() {
        return
                "BrandInfo{" +
                        "brandName = '" + brandName + '\'' +
                        ",brandId = '" + brandId + '\'' +
                        ",aleph = '" + aleph + '\'' +
                        ",brandLogo = '" + brandLogo + '\'' +
                        "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (string, int, string, string) must match the read order in the
        // Parcel constructor; changing one without the other shifts every later field.
        dest.writeString(this.brandName);
        dest.writeInt(this.brandId);
        dest.writeString(this.aleph);
        dest.writeString(this.brandLogo);
    }

    /**
     * Gson can build instances through this no-argument constructor; fields start as null and 0.
     */
    public BrandInfo() {
    }

    protected BrandInfo(Parcel in) {
        this.brandName = in.readString();
        this.brandId = in.readInt();
        this.aleph = in.readString();
        this.brandLogo = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild a BrandInfo from a parcel, including
     * when CarDetailEntity reads its brandInfo.
     */
    public static final Parcelable.Creator<BrandInfo> CREATOR = new Parcelable.Creator<BrandInfo>() {
        @Override
        public BrandInfo createFromParcel(Parcel source) {
            return new BrandInfo(source);
        }

        @Override
        public BrandInfo[] newArray(int size) {
            return new BrandInfo[size];
        }
    };
}
