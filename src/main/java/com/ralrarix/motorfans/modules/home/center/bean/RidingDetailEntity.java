/*
 * Holds ride statistics as display strings and binds them to a list row through the DataSet
 * contract. It also supplies an all-zero placeholder and a formatter for total distance.
 * setToViewHolder hands the whole entity to an AbsVH subclass, which decides how each field is
 * shown. getDisplayTotalDistance falls back to the placeholder when the entity or its distance is
 * missing, so callers always get text back.
 */
package com.ralrarix.motorfans.modules.home.center.bean;

import android.support.annotation.Keep;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.util.Transformation;

/**
 * 骑行详情
 */
@Keep
public class RidingDetailEntity implements DataSet.Data<RidingDetailEntity, RidingDetailEntity.AbsVH> {

    public String sumDistance; // 骑程公里
    public String avrSpeed; // 最平均速度
    public String maxSpeed;
    public String maxDistance;
    public String counts; // 多少人骑
    public String maxAngle;
    public String sumTime; // 骑程时间

    /**
     * The DataSet framework calls this to bind a row; the entity passes itself so the holder reads
     * whichever fields it needs.
     */
    @Override
    public void setToViewHolder(AbsVH viewHolder) {
        viewHolder.setData(this);
    }

    public static abstract class AbsVH extends AbsViewHolder<RidingDetailEntity> {
        public AbsVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Builds a fresh zero-valued entity each call, so callers may change it freely; time uses the
     * HH:MM:SS shape "00:00:00".
     */
    public static RidingDetailEntity getNullRidingDetail() {
        RidingDetailEntity entity = new RidingDetailEntity();
        entity.avrSpeed = "0.0";
        entity.counts = "0";
        entity.sumTime = "00:00:00";
        entity.maxAngle = "0.0";
        entity.sumDistance = "0.0";
        entity.maxDistance = "0.0";
        entity.maxSpeed = "0.0";
        return entity;
    }


    /**
     * Returns a comma-grouped distance in which the decimal part is drawn smaller. For example,
     * "12345.6" gives the integer part "12345", which insertComma groups, and ".6" is then scaled
     * to 0.6 of the text size. A value with no dot comes back as plain grouped text with no span.
     */
    public static CharSequence getDisplayTotalDistance(RidingDetailEntity entity) {
        CharSequence value = null;
        if (null == entity) entity = RidingDetailEntity.getNullRidingDetail();
        // Writes the "0.0" default back into the passed entity, so an empty sumDistance is changed
        // on the caller's object as well.
        if (TextUtils.isEmpty(entity.sumDistance)) entity.sumDistance = "0.0";
        String distance = entity.sumDistance;

        if (distance.contains(".")) {
            int dotIndex = distance.indexOf(".");
            String num = distance.substring(0, dotIndex);
            String decimal = distance.substring(dotIndex);
            String newStr = Transformation.insertComma(num) + decimal;
            // Looks the dot up again in the new string because comma insertion shifts its
            // position.
            int start = newStr.indexOf(".");
            SpannableString spannableString = new SpannableString(newStr);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
            // Inclusive-exclusive means text inserted at the dot position also picks up the
            // smaller size.
            spannableString.setSpan(sizeSpan, start, newStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            value = spannableString;
        } else {
            value = Transformation.insertComma(distance);
        }
        return value;
    }
}
