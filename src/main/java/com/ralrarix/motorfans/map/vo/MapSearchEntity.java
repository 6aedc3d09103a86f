/*
 * A map search result for a shop: its location, contact details, images, store types and brands,
 * plus list state (index, isCheck, typeBySearch). It implements Parcelable so a result can be put
 * in an Intent or Bundle. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order. getCompleteAddress joins the address parts into one display string.
 */
package com.ralrarix.motorfans.map.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MapSearchEntity implements Parcelable {

    public String addr;

    public String city;

    public String distance;

    public String district;

    public int imgNums;

    public double latitude;

    public String logo;

    public double longitude;

    public String province;

    public int shopId;

    public String shopName;

    public boolean isFavorite;

    public String tel;

    public List<String> imgUrls;

    public List<StoreType> types;

    public List<BrandInfo> brands;

    public int index;

    public boolean isCheck;

    public int typeBySearch;

    /**
     * Joins province, city, district and addr with no separators, turning each null into an empty
     * string. For example, province "A", city null, district "C" and addr "D" give "ACD". If all
     * four are null the result is an empty string.
     */
    public String getCompleteAddress() {
        return TextUtils.concat(
                this.province == null ? "" : this.province,
                this.city == null ? "" : this.city,
                this.district == null ? "" : this.district,
                this.addr == null ? "" : this.addr
        ).toString();
    }

    public MapSearchEntity() {
    }

    /**
     * Parcelable factory that Android uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MapSearchEntity> CREATOR = new Creator<MapSearchEntity>() {
        @Override
        public MapSearchEntity createFromParcel(Parcel in) {
            return new MapSearchEntity(in);
        }

        @Override
        public MapSearchEntity[] newArray(int size) {
            return new MapSearchEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to the order or types of these writes must be made in the Parcel constructor too,
     * or every field after the change is read wrongly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addr);
        dest.writeString(city);
        dest.writeString(distance);
        dest.writeString(district);
        dest.writeInt(imgNums);
        dest.writeDouble(latitude);
        dest.writeString(logo);
        dest.writeDouble(longitude);
        dest.writeString(province);
        dest.writeInt(shopId);
        dest.writeString(shopName);
        dest.writeString(tel);
        dest.writeStringList(imgUrls);
        // writeList writes each element by its runtime type, and StoreType is written through Java
        // serialization. That is why the read side passes StoreType's class loader.
        dest.writeList(types);
        // writeTypedList needs BrandInfo to be Parcelable, and the read side rebuilds it with
        // BrandInfo.CREATOR.
        dest.writeTypedList(brands);
        dest.writeInt(index);
        // Parcel has no boolean writer here, so the flag is stored as the byte 1 or 0.
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeInt(typeBySearch);
    }

    protected MapSearchEntity(Parcel in) {
        addr = in.readString();
        city = in.readString();
        distance = in.readString();
        district = in.readString();
        imgNums = in.readInt();
        latitude = in.readDouble();
        logo = in.readString();
        longitude = in.readDouble();
        province = in.readString();
        shopId = in.readInt();
        shopName = in.readString();
        tel = in.readString();
        imgUrls = in.createStringArrayList();
        // readList adds to an existing list, so an empty list has to be created first.
        types = new ArrayList<>();
        in.readList(types, StoreType.class.getClassLoader());
        brands = in.createTypedArrayList(BrandInfo.CREATOR);
        index = in.readInt();
        isCheck = in.readByte() != 0;
        typeBySearch = in.readInt();
    }
}
