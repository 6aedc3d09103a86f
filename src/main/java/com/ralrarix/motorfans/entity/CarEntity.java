package com.ralrarix.motorfans.entity;

/**
 * A brand (brandId, brandName, brandLogo, aleph: its first letter) or a model (goodId, goodName,
 * goodPic) from the car lists. The brand picker fills name, pinyin and section itself, and marks
 * its letter header rows with type 1.
 */
public class CarEntity {
    public int brandId;
    public String brandName;
    public String brandLogo;
    public String aleph;
    public int goodId;
    public String goodName;
    public String goodPic;

    public String name;
    public String pinyin;
    public String section;
    public int type;

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public int getGoodId() {
        return goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public String getGoodPic() {
        return goodPic;
    }
}
