/*
 * Adapts a collected-car record to the CarItemVO display contract so the shared car list row can
 * render it. Picture, brand-plus-model name, cylinder text, price and id all come from the
 * inherited CarEntity fields, and setToViewHolder hands the object itself to the holder.
 */
package com.ralrarix.motorfans.modules.mine.collect.bean;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.car.CarItemVO;
import com.ralrarix.motorfans.util.Transformation;

import java.util.Locale;

public class CarCollectedVOImpl extends CarEntity implements CarItemVO {


    @Override
    public String getCarPicUrl() {
        return getGoodPic();
    }

    @Override
    public CharSequence getDisplayName() {
        // Brand and model are joined with one space, and string concatenation turns a null field
        // into the text "null".
        return getBrandName() + " " + getGoodName();
    }

    @Override
    public String getGoodCylinder() {
        return super.getGoodCylinder();
    }

    @Override
    public CharSequence getDisplayPrice() {
        // A price of zero is never formatted and shows a fixed placeholder text instead.
        if (getGoodPrice() == 0) {
            return "暂无";
        }

        String s = String.format(Locale.CHINA, "￥%s", Transformation.getPriceStr(getGoodPrice()));
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        // Only index 0, the ￥ sign, is shrunk to 80% of the text size, so the currency mark
        // renders smaller than the digits.
        builder.setSpan(new RelativeSizeSpan(.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;

    }

    @Override
    public String getCarId() {
        // The numeric id becomes the string id, for example 1024 becomes "1024".
        return String.valueOf(getGoodId());
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> target) {
        target.setData(this);
    }
}
