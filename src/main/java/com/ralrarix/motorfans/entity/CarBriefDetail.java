/*
 * Brief car model record used for price estimation and comparison. It is persisted through
 * LitePal's DataSupport and passed between screens as Parcelable or Serializable. It formats
 * price, name and sale status for display and can be built from a full CarDetailEntity. An
 * in-memory Affiliate rides along only while the object lives in the process.
 */
package com.ralrarix.motorfans.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import com.ralrarix.motorfans.common.base.Affiliate;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.util.Locale;

import org.litepal.crud.DataSupport;

/**
 * @desp 预估价格车辆的概要信息
 */
@Keep
public class CarBriefDetail extends DataSupport implements Parcelable, Serializable {

    /**
     * Column names for LitePal queries on this table; they must match the field names tstamp and
     * goodId.
     */
    public static final String COLUMN_TSTAMP = "tstamp";
    public static final String COLUMN_GOOD_ID = "goodId";


    public String goodCylinder; //气缸容量Id
    public int goodId;
    public String goodName;
    public String goodPic;
    public int goodPrice;
    public String brandName;
    /**
     * Boxed Boolean, so null (unknown) is kept separate from false, including across the Parcel
     * round trip.
     */
    public Boolean isNewCar;
    public long tstamp;

    public int saleStatus;

    /**
     * Transient and absent from writeToParcel, so it is lost after Java serialization or a Parcel
     * round trip. cloneUsagePropertyInto carries it over by hand.
     */
    private transient Affiliate affiliate;

    /**
     * @deprecate - 不准确
     */
    @Deprecated private Boolean isOnSale;


    public String getSaleStatus() {
        String display = "";
        // Maps 1 to "在售", 0 to "停售" and 2 to "即将上市"; any other code yields an empty string.
        switch (saleStatus) {
            case 1:
                display = "在售";
                break;
            case 0:
                display = "停售";
                break;
            case 2:
                display = "即将上市";
                break;
        }

        return display;
    }

    public boolean isOnSale() {
        // Derived from saleStatus, not from the deprecated isOnSale field returned by getOnSale().
        return saleStatus == 1;
    }

    public String getGoodCylinder() {
        return goodCylinder;
    }

    public void setGoodCylinder(String goodCylinder) {
        this.goodCylinder = goodCylinder;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodPic() {
        return goodPic;
    }

    public void setGoodPic(String goodPic) {
        this.goodPic = goodPic;
    }

    public int getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(int goodPrice) {
        this.goodPrice = goodPrice;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Boolean getNewCar() {
        return isNewCar;
    }

    public void setNewCar(Boolean newCar) {
        isNewCar = newCar;
    }

    /**
     * Returns the deprecated flag; isOnSale() reads saleStatus instead.
     */
    public Boolean getOnSale() {
        return isOnSale;
    }

    /**
     * 已弃用，使用saleStatus, not accurate
     */
    public void setOnSale(Boolean onSale) {
        isOnSale = onSale;
    }


    /**
     * @desp 生成展示 - 价格
     */
    public
    static CharSequence getDisplayPrice(@NonNull CarBriefDetail detail) {
        CharSequence tmp4Return;

        // A price of 0 means no price, shown as "暂无".
        if (detail.goodPrice == 0) {
            tmp4Return = "暂无";
        } else {
            // For example, goodPrice 12800 gives "￥12800". The span then shrinks only character 0,
            // the currency sign, to 80% size.
            String tmp = String.format(Locale.CHINA, "￥%d", detail.getGoodPrice());
            SpannableStringBuilder style = new SpannableStringBuilder(tmp);

            //缩小货币符号
            style.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tmp4Return = style;
        }
        return tmp4Return;
    }

    /**
     * @return 品牌 + 车型
     */
    public
    static CharSequence getDisplayName(@NonNull CarBriefDetail detail) {
        // Joins brand and model name with a single space, for example brand "A" and model "B" give
        // "A B".
        return detail.getBrandName() + " " + detail.getGoodName();
    }


    @NonNull
    public
    static CarBriefDetail fromCarDetailEntity(@NonNull CarDetailEntity data) {
        CarBriefDetail carBriefDetail = new CarBriefDetail();
        carBriefDetail.setGoodPrice(data.getGoodPrice());
        // The source's on-sale flag goes only into the deprecated field. saleStatus keeps its
        // default 0, which getSaleStatus shows as "停售".
        carBriefDetail.setOnSale(data.isOnSale());
        if (data.getBrandInfo() == null) {
            // A missing brand block is reported to Bugly with the whole entity as JSON, and an
            // empty brand name is used instead of failing.
            CrashReport.postCatchedException(new Throwable("车辆信息可能存在问题：" + Utility.getGson().toJson(data)));
            carBriefDetail.setBrandName("");
        } else {
            carBriefDetail.setBrandName(data.getBrandInfo().getBrandName());
        }
        carBriefDetail.setGoodPic(data.getGoodPic());
        carBriefDetail.setGoodName(data.getGoodName());
        carBriefDetail.setGoodId(data.getGoodId());
        if (data.getAttr() == null) {
            // A missing attribute block is handled the same way, with the cylinder id left empty.
            CrashReport.postCatchedException(new Throwable("车辆信息可能存在问题：" + Utility.getGson().toJson(data)));
            carBriefDetail.setGoodCylinder("");
        } else {
            carBriefDetail.setGoodCylinder(data.getAttr().getGoodCylinder());
        }

        return carBriefDetail;
    }


    public void setAffiliate(Affiliate affiliate) {
        this.affiliate = affiliate;
    }

    /**
     * @desp 系列顶替实体 临时值
     */
    public void cloneUsagePropertyInto(CarBriefDetail another) {
        // Copies the Affiliate reference, not a duplicate, so both objects share the same
        // instance.
        another.setAffiliate(this.affiliate);
    }

    public Affiliate getAffiliate() {
        return affiliate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodCylinder);
        dest.writeInt(this.goodId);
        dest.writeString(this.goodName);
        dest.writeString(this.goodPic);
        dest.writeInt(this.goodPrice);
        dest.writeString(this.brandName);
        // Encodes the Boolean as 0 for null, 1 for true and 2 for false. The constructor decodes
        // any nonzero value other than 1 as false.
        dest.writeByte((byte) (this.isNewCar == null ? 0 : this.isNewCar ? 1 : 2));
        dest.writeByte((byte) (this.isOnSale != null ? this.isOnSale ? 1 : 2 : 0));
        // The write order must match the read order in the Parcel constructor exactly; reordering
        // either side corrupts every later field.
        dest.writeInt(this.saleStatus);
        dest.writeLong(this.tstamp);
    }

    public CarBriefDetail() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; affiliate is not restored.
     */
    protected CarBriefDetail(Parcel in) {
        this.goodCylinder = in.readString();
        this.goodId = in.readInt();
        this.goodName = in.readString();
        this.goodPic = in.readString();
        this.goodPrice = in.readInt();
        this.brandName = in.readString();
        byte tmpIsNewCar = in.readByte();
        this.isNewCar = tmpIsNewCar == 0 ? null : tmpIsNewCar == 1;
        byte tmpIsOnSale = in.readByte();
        this.isOnSale = tmpIsOnSale == 0 ? null : tmpIsOnSale == 1;
        this.saleStatus = in.readInt();
        this.tstamp = in.readLong();
    }

    /**
     * Required by Parcelable to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<CarBriefDetail> CREATOR = new Creator<CarBriefDetail>() {
        @Override
        public CarBriefDetail createFromParcel(Parcel source) {
            return new CarBriefDetail(source);
        }

        @Override
        public CarBriefDetail[] newArray(int size) {
            return new CarBriefDetail[size];
        }
    };
}
