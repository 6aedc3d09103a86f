/*
 * Models one vehicle on the comparison detail page: Gson fills the annotated fields, and the
 * object also travels between Android components as a Parcelable. A score affiliate can be
 * attached after parsing; being transient, Gson skips it, and it is also left out of the parcel.
 * Sale state comes from the integer saleStatus: getSaleStatus turns it into a label and isOnSale
 * tests it, while the deprecated onSale flag is only stored, printed and parcelled. getMotorName
 * joins the brand name, when brand info exists, with the model name.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.cars.vo.MotorScoreLabel;
import com.ralrarix.motorfans.common.base.Affiliate;
import com.ralrarix.motorfans.common.utils.Utility;

/**
 * <p>对比详情页面数据—>CarDetailEntity</p>
 */
public class CarDetailEntity implements Parcelable {

    @SerializedName("fid")
    public int fid;
    @SerializedName("fname")
    public String fname;
    @SerializedName("goodName")
    public String goodName;
    @SerializedName("totalImgs")
    public int totalImgs;
    @SerializedName("brandInfo")
    public BrandInfo brandInfo;
    @SerializedName("goodId")
    public int goodId;
    @SerializedName("goodPic")
    public String goodPic;
    /**
     * May be absent from the response, so readers must check for null before using it.
     */
    @SerializedName("attr")
    @Nullable
    public MotorAttr attr;
    @SerializedName("goodPrice")
    public int goodPrice;
    /**
     * Parsed from the isOnSale key, then kept only for toString and the parcel.
     */
    @SerializedName("isOnSale")
    @Deprecated
    private boolean onSale;
    @SerializedName("videoNum")
    public int videoNum;
    @SerializedName("newsNum")
    public int newsNum;
    @SerializedName("saleStatus")
    public int saleStatus;  //在售状态(1:在售,2:即将上市,0:停售)

    /**
     * transient keeps Gson from reading or writing it; attach it through setScoreAffiliate after
     * parsing.
     */
    private transient Affiliate<MotorScoreLabel> scoreAffiliate;

    public Affiliate<MotorScoreLabel> getScoreAffiliate() {
        return scoreAffiliate;
    }

    public void setScoreAffiliate(Affiliate<MotorScoreLabel> scoreAffiliate) {
        this.scoreAffiliate = scoreAffiliate;
    }


    public String getSaleStatus() {
        String sss = "";
        // A value other than 0, 1 or 2 matches no case, so saleStatus 5, for example, returns an
        // empty label.
        switch (saleStatus) {
            case 0:
                sss = "停售";
                break;
            case 1:
                sss = "在售";
                break;
            case 2:
                sss = "即将上市";
                break;

        }
        return sss;
    }

    /**
     * 获取品牌名+车系名
     */
    public String getMotorName() {

        // Without brand info only goodName is returned. Otherwise the result is
        // Utility.isNull(brandName), one space, then goodName, so brand "A" and model "B" give "A
        // B".
        if (null == brandInfo)
            return goodName;

        return TextUtils.concat(Utility.isNull(brandInfo.brandName), " ", goodName).toString();
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getFid() {
        return fid;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFname() {
        return fname;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setTotalImgs(int totalImgs) {
        this.totalImgs = totalImgs;
    }

    public int getTotalImgs() {
        return totalImgs;
    }

    public void setBrandInfo(BrandInfo brandInfo) {
        this.brandInfo = brandInfo;
    }

    @Nullable
    public BrandInfo getBrandInfo() {
        return brandInfo;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setGoodPic(String goodPic) {
        this.goodPic = goodPic;
    }

    public String getGoodPic() {
        return goodPic;
    }

    public void setAttr(MotorAttr attr) {
        this.attr = attr;
    }

    @Nullable
    public MotorAttr getAttr() {
        return attr;
    }

    public void setGoodPrice(int goodPrice) {
        this.goodPrice = goodPrice;
    }

    public int getGoodPrice() {
        return goodPrice;
    }

    /**
     * Sets only the deprecated onSale field, which isOnSale() does not read.
     */
    public void setIsOnSale(boolean onSale) {
        this.onSale = onSale;
    }

    public boolean isOnSale() {
        // True only for saleStatus 1; 0, 2 and unknown values give false.
        return saleStatus == 1;
    }

    @Override
    public String toString() {
        // The isOnSale entry prints the raw onSale field, and videoNum, newsNum and saleStatus are
        // not included.
        return
                "CarDetailEntity{" +
                        "fid = '" + fid + '\'' +
                        ",fname = '" + fname + '\'' +
                        ",goodName = '" + goodName + '\'' +
                        ",totalImgs = '" + totalImgs + '\'' +
                        ",brandInfo = '" + brandInfo + '\'' +
                        ",goodId = '" + goodId + '\'' +
                        ",goodPic = '" + goodPic + '\'' +
                        ",attr = '" + attr + '\'' +
                        ",goodPrice = '" + goodPrice + '\'' +
                        ",isOnSale = '" + onSale + '\'' +
                        "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * scoreAffiliate is not written. After a parcel round trip, scoreAffiliate is null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fid);
        dest.writeString(this.fname);
        dest.writeString(this.goodName);
        dest.writeInt(this.totalImgs);
        // writeParcelable writes a marker for null, so a missing brandInfo or attr comes back as
        // null on read; this call also requires MotorAttr to be Parcelable.
        dest.writeParcelable(this.brandInfo, flags);
        dest.writeInt(this.goodId);
        dest.writeString(this.goodPic);
        dest.writeParcelable(this.attr, flags);
        dest.writeInt(this.goodPrice);
        // onSale goes out as byte 1 or 0 and comes back as true for any nonzero byte.
        dest.writeByte(this.onSale ? (byte) 1 : (byte) 0);
        dest.writeInt(this.videoNum);
        dest.writeInt(this.newsNum);
        dest.writeInt(this.saleStatus);
    }

    public CarDetailEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a new field must go at the same
     * spot in both methods.
     */
    protected CarDetailEntity(Parcel in) {
        this.fid = in.readInt();
        this.fname = in.readString();
        this.goodName = in.readString();
        this.totalImgs = in.readInt();
        // Each nested object is read with its own class's loader, so the parcel can find BrandInfo
        // and MotorAttr and build them through their CREATOR fields.
        this.brandInfo = in.readParcelable(BrandInfo.class.getClassLoader());
        this.goodId = in.readInt();
        this.goodPic = in.readString();
        this.attr = in.readParcelable(MotorAttr.class.getClassLoader());
        this.goodPrice = in.readInt();
        this.onSale = in.readByte() != 0;
        this.videoNum = in.readInt();
        this.newsNum = in.readInt();
        this.saleStatus = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild entities from a parcel or to make typed
     * arrays of them.
     */
    public static final Parcelable.Creator<CarDetailEntity> CREATOR = new Parcelable.Creator<CarDetailEntity>() {
        @Override
        public CarDetailEntity createFromParcel(Parcel source) {
            return new CarDetailEntity(source);
        }

        @Override
        public CarDetailEntity[] newArray(int size) {
            return new CarDetailEntity[size];
        }
    };
}
