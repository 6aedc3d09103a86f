/*
 * Fills app_item_motor_in_brand rows from MotorItemInfo with the goodPic image, the display name,
 * a cylinder label and the display price.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.util.CommonUtil;
import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.vo.MotorItemInfo;
import com.ralrarix.motorfans.common.utils.ImageLoader;

public class MotorListInBrandAdapter extends BaseRecyclerViewAdapter<MotorItemInfo> {
    public MotorListInBrandAdapter() {
        super(R.layout.app_item_motor_in_brand);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int pos, MotorItemInfo motorItemInfo) {

        ImageView imageView = holder.getImageView(R.id.img_motor);
        ImageLoader.Factory.with(imageView).loadImg(imageView,motorItemInfo.goodPic, R.drawable.article_list);
        holder.getTextView(R.id.tv_motor_name).setText(CommonUtil.isNull(motorItemInfo.getDisplayName()));
        TextView styleView = holder.getTextView(R.id.tv_motor_style);
        styleView.setText(CommonUtil.isNull(motorItemInfo.goodCylinder));
        // A null or empty goodCylinder hides the label with GONE so the row closes up the gap.
        // Visibility is set in both branches because a recycled row keeps whatever state its
        // previous item left.
        if (!TextUtils.isEmpty(motorItemInfo.goodCylinder)) {
            styleView.setVisibility(View.VISIBLE);
        } else {
            styleView.setVisibility(View.GONE);
        }
        holder.getTextView(R.id.tv_motor_price).setText(motorItemInfo.getDisplayPrice());
    }
}
