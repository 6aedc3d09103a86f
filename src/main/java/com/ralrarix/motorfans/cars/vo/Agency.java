/*
 * Holds one dealer shop as parsed by Gson from the serialized names, plus the client-side index,
 * isCheck and otherFlag fields. It builds a display address and a styled shop name, and it travels
 * between components as a Parcelable. writeToParcel and the Parcel constructor must handle fields
 * in exactly the same order, because values are read back by position.
 */
package com.ralrarix.motorfans.cars.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.RadiusBackgroundSpan;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

/**
 * 经销商模块
 */
public class Agency implements Parcelable {
    @SerializedName("shopId")
    public int shopId;
    @SerializedName("shopName")
    public String shopName;
    @SerializedName("is4s")
    public String is4s;
    @SerializedName("logo")
    public String logo;
    @SerializedName("tel")
    public String tel;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("district")
    public String district;
    @SerializedName("addr")
    public String address;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("distance")
    public String distance;
    @SerializedName("imgNums")
    public int imgNums;
    @SerializedName("imgUrls")
    public List<String> imgUrls;
    @SerializedName("saleMode")
    public String saleMode;
    @SerializedName("brands")
    public List<BrandInfo> brandInfoList;

    /**
     * Annotated as starting from 1, so the position is 1-based.
     */
    @IntRange(from = 1)
    public int index;
    public boolean isCheck;

    /**
     * Null parts become empty strings and no separator is inserted; e.g. province "A", city "B",
     * null district and address "C" give "ABC".
     */
    public String getCompleteAddress() {
        return TextUtils.concat(province == null ? "" : province, city == null ? "" : city,
                district == null ? "" : district, address == null ? "" : address).toString();
    }

    // "认证"标签的长度
    private static final int TAG_LENGTH = 2;

    public Spannable getNameWith4sFlag() {
        Spannable content;

        // Only the exact string "1" marks a 4S shop; any other value, including null, takes the
        // plain name.
        if ("1".equals(is4s)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(CommonUtil.isNull(shopName));
            int startIndex = builder.length();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                    ApplicationContext.getApplicationContext().getResources().getColor(R.color.cdddddd));
            builder.setSpan(foregroundColorSpan, 0, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("  ").append("认证");

            RadiusBackgroundSpan backgroundSpan = new RadiusBackgroundSpan(ApplicationContext.getApplicationContext().getResources().getColor(R.color.cff8400), 12);
            // The rounded background covers the second space and the tag; e.g. a 5-character name
            // gives the text "name  认证", a grey name span over 0 to 5 and a background over 6 to
            // 9.
            builder.setSpan(backgroundSpan, startIndex + 1, startIndex + TAG_LENGTH + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            content = builder;
        } else {
            content = new SpannableString(shopName);
        }
        return content;
    }

    public boolean isBrandListEmpty() {
        return Check.isListNullOrEmpty(brandInfoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.distance);
        dest.writeString(this.logo);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.address);
        dest.writeString(this.saleMode);
        dest.writeInt(this.shopId);
        dest.writeString(this.shopName);
        dest.writeString(this.is4s);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.tel);
        // Field order here differs from declaration order; the Parcel constructor mirrors this
        // exact sequence.
        dest.writeTypedList(this.brandInfoList);
        dest.writeInt(this.imgNums);
        dest.writeStringList(this.imgUrls);
        dest.writeInt(this.index);
        dest.writeInt(this.isCheck ? 1 : 0);
    }

    /**
     * Not written to the parcel, so it comes back false after unparcelling; being transient, Gson
     * also skips it by default.
     */
    public transient boolean otherFlag;

    protected Agency(Parcel in) {
        this.distance = in.readString();
        this.logo = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.address = in.readString();
        this.saleMode = in.readString();
        this.shopId = in.readInt();
        this.shopName = in.readString();
        this.is4s = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.tel = in.readString();
        this.brandInfoList = in.createTypedArrayList(BrandInfo.CREATOR);
        this.imgNums = in.readInt();
        // readStringList fills an existing list, so a fresh one is created first.
        this.imgUrls = new ArrayList<>();
        in.readStringList(this.imgUrls);
        this.index = in.readInt();
        this.isCheck = in.readInt() == 1;
    }

    public static final Parcelable.Creator<Agency> CREATOR = new Parcelable.Creator<Agency>() {
        @Override
        public Agency createFromParcel(Parcel source) {
            return new Agency(source);
        }

        @Override
        public Agency[] newArray(int size) {
            return new Agency[size];
        }
    };
}
