/*
 * Describes a base motorcycle model with fields filled by Gson, and formats its price and short
 * display name for the UI. isNewCar and isOnSale are boxed, so they stay null when the JSON omits
 * them.
 */
package com.ralrarix.motorfans.cars.vo;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.util.Transformation;

import java.util.Locale;

/**
 * 摩托车车型基础车型信息
 */
public class MotorItemInfo {
    @SerializedName("goodId")
    public int goodId;
    @SerializedName("goodName")
    public String goodName;
    @SerializedName("brandName")
    public String brandName;
    @SerializedName("goodPic")
    public String goodPic;
    @SerializedName("goodPrice")
    public int goodPrice;
    @SerializedName("goodCylinder")
    public String goodCylinder;
    @SerializedName("isNewCar")
    public Boolean isNewCar;
    @SerializedName("isOnSale")
    public Boolean isOnSale;


    /**
     * 显示价格的时候使用
     */
    public CharSequence getDisplayPrice() {
        CharSequence result;
        // A price of 0 means no price is known, so a placeholder text is shown instead of a
        // formatted amount.
        if (goodPrice == 0) {
            result = "暂无";
        } else {
            String price = Transformation.getPriceStr(goodPrice);
            String content = String.format(Locale.CHINA, "¥%s", price);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
            // The 1.5x size covers everything after the currency sign, from index 1 to the end;
            // INCLUSIVE_EXCLUSIVE lets text inserted at index 1 take the larger size too.
            stringBuilder.setSpan(sizeSpan, 1, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            result = stringBuilder;
        }
        return result;
    }

    /**
     * 获取车型简称
     */
    public String getDisplayName() {
        // Brand and model name are joined by one space.
        return TextUtils.concat(brandName, " ", goodName).toString();
    }

}
