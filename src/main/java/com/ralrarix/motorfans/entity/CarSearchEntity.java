/*
 * Car search filter and paging state. Numeric filters use -1 as "not set", and isEmpty decides
 * whether any filter is active. clearEntity resets the type, volume and spec filters back to their
 * unset values.
 */
package com.ralrarix.motorfans.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @Description: 搜索 结构体
 */
public class CarSearchEntity implements Serializable {
    public int carCount;
    public String priceMin2Max;
    public String labelName;

    //车辆类型
    public String goodType;
    /**
     * Range bounds start at -1 as a "not set" marker. isEmpty treats any value not above 0 as
     * unset, so 0 and -1 both mean no bound.
     */
    public int goodMinVolume = -1;//排量min
    public int goodMaxVolume = -1;//排量max
    public long goodMinPrice = -1;//最低价格
    public long goodMaxPrice = -1;//最高价格
    public int brandId = -1;//品牌id
    public String brandName = "";//品牌名
    public int labelId = -1; //价格label id
    public int orderBy;//排序
    public String goodCylinder;  //气缸容量id
    public String goodCoolDown;  //冷却方式id
    /**
     * Kept for isEmpty and clearEntity; saleStatus is the field actually carried alongside it.
     */
    @Deprecated public String isOnSale;//在售状态（1在售 0停售）
    public int saleStatus;
    public int page;
    public int rows;

    /**
     * 是否未设置任何筛选条件
     */
    public boolean isEmpty(){
        // Returns true only when every filter is unset. goodType counts as set when it parses to a
        // number above 0, so "3" marks it set and "0" does not; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException. Each string spec filter counts as set when
        // it is non-empty. saleStatus, orderBy, brandName, page and rows are not checked.
        return   !(
                (
                    (
                        !TextUtils.isEmpty(goodType)
                            && Integer.valueOf(goodType) > 0
                    )
                    || (goodMinVolume > 0)
                    || (goodMaxVolume > 0)
                    || (goodMinPrice > 0)
                    || (goodMaxPrice > 0)
                    || (brandId > 0)
                    || (labelId > 0)
                )
                || (
                    !TextUtils.isEmpty(goodCylinder)
                    || !TextUtils.isEmpty(goodCoolDown)
                    || !TextUtils.isEmpty(isOnSale)
                )
            );
    }

    public void clearEntity() {
        // Sets goodType to "0", which isEmpty treats as unset. The price bounds, brandId, labelId
        // and saleStatus keep their values, so isEmpty can still return false after this call.
        goodType = "0";
        goodMinVolume = -1;
        goodMaxVolume = -1;
        goodCylinder = "";
        goodCoolDown = "";
        isOnSale = "";
    }

    @Override
    public String toString() {
        return "CarSearchEntity{" +
                "carCount=" + carCount +
                ", priceMin2Max='" + priceMin2Max + '\'' +
                ", labelName='" + labelName + '\'' +
                ", goodType='" + goodType + '\'' +
                ", goodMinVolume=" + goodMinVolume +
                ", goodMaxVolume=" + goodMaxVolume +
                ", goodMinPrice=" + goodMinPrice +
                ", goodMaxPrice=" + goodMaxPrice +
                ", brandId=" + brandId +
                ", brandName='" + brandName + '\'' +
                ", labelId=" + labelId +
                ", orderBy=" + orderBy +
                ", goodCylinder='" + goodCylinder + '\'' +
                ", goodCoolDown='" + goodCoolDown + '\'' +
                ", isOnSale='" + isOnSale + '\'' +
                ", page=" + page +
                ", rows=" + rows +
                '}';
    }
}
