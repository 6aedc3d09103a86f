/*
 * Plain data holder for one car entry, filled by Gson from JSON whose keys match the
 * @SerializedName values. It has a getter and setter for each of its nine fields and a toString
 * that prints all of them.
 */
package com.ralrarix.motorfans.modules.mine.collect.bean;

import com.google.gson.annotations.SerializedName;

public class CarEntity {

    /**
     * The annotations fix the JSON key names, so renaming a Java field does not change which key
     * it is read from.
     */
    @SerializedName("brandName")
    private String brandName;
    @SerializedName("goodName")
    private String goodName;
    @SerializedName("isNewCar")
    private boolean isNewCar;
    /**
     * CarCollectedVOImpl turns this number into the string car id.
     */
    @SerializedName("goodId")
    private int goodId;
    @SerializedName("goodPic")
    private String goodPic;
    @SerializedName("saleStatus")
    private int saleStatus;
    /**
     * The value stays 0 when the key is absent from the JSON, and CarCollectedVOImpl shows 0 as a
     * placeholder instead of a price.
     */
    @SerializedName("goodPrice")
    private int goodPrice;
    @SerializedName("isOnSale")
    private boolean isOnSale;
    @SerializedName("goodCylinder")
    private String goodCylinder;

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setIsNewCar(boolean isNewCar) {
        this.isNewCar = isNewCar;
    }

    /**
     * The doubled "Is" comes from prefixing the boolean field name, and because Gson reads fields
     * directly these accessor names do not affect parsing.
     */
    public boolean isIsNewCar() {
        return isNewCar;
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

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setGoodPrice(int goodPrice) {
        this.goodPrice = goodPrice;
    }

    public int getGoodPrice() {
        return goodPrice;
    }

    public void setIsOnSale(boolean isOnSale) {
        this.isOnSale = isOnSale;
    }

    public boolean isIsOnSale() {
        return isOnSale;
    }

    public void setGoodCylinder(String goodCylinder) {
        this.goodCylinder = goodCylinder;
    }

    public String getGoodCylinder() {
        return goodCylinder;
    }

    @Override
    public String toString() {
        // Every value, numbers and booleans included, is wrapped in single quotes, for example
        // goodId = '7'.
        return
                "Response{" +
                        "brandName = '" + brandName + '\'' +
                        ",goodName = '" + goodName + '\'' +
                        ",isNewCar = '" + isNewCar + '\'' +
                        ",goodId = '" + goodId + '\'' +
                        ",goodPic = '" + goodPic + '\'' +
                        ",saleStatus = '" + saleStatus + '\'' +
                        ",goodPrice = '" + goodPrice + '\'' +
                        ",isOnSale = '" + isOnSale + '\'' +
                        ",goodCylinder = '" + goodCylinder + '\'' +
                        "}";
    }
}
