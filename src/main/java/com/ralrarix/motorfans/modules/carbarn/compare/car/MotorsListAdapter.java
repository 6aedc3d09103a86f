/*
 * Adapter for motor rows, each showing a cover image, brand plus model name, an optional cylinder
 * text and a price. getView reuses the ViewHolder kept in a recycled view's tag, or inflates
 * item_car_choose and binds a new one. ViewHolder.setData fills every field on each call, so no
 * old values carry over from a recycled row.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.car;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.util.Transformation;

import java.util.Locale;

class MotorsListAdapter extends BasePtrLoadMoreListAdapter<CarBriefDetail> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A recycled view is reused only if its tag is a ViewHolder; any other view is replaced by
        // a freshly inflated row.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_choose, parent, false);
            holder.bindViews(convertView);
        }

        holder.setData(getItem(position));

        convertView.setTag(holder);
        return convertView;
    }

    public static class ViewHolder {
        private ImageView cover;
        private TextView nameView;
        private TextView cylinderView;
        private TextView priceView;

        private void bindViews(View itemView) {
            cover = (ImageView) itemView.findViewById(R.id.iv_car);
            nameView = (TextView) itemView.findViewById(R.id.tv_name_car);
            cylinderView = (TextView) itemView.findViewById(R.id.tv_cylinder_car);
            priceView = (TextView) itemView.findViewById(R.id.tv_car_price);
        }

        public void setData(final CarBriefDetail data) {
            ImageLoader.Factory.with(cover.getContext()).loadImg(cover, data.goodPic, R.drawable.default_grey_bg);
            // The name is the brand name and goodName joined by one space.
            nameView.setText(data.getBrandName() + " " + data.goodName);
            // The emptiness check uses getGoodCylinder but the text comes from the goodCylinder
            // field. The view is hidden when empty and made visible again otherwise, because a
            // recycled row may still be hidden.
            if (TextUtils.isEmpty(data.getGoodCylinder())) {
                cylinderView.setVisibility(View.GONE);
            } else {
                cylinderView.setVisibility(View.VISIBLE);
                cylinderView.setText(data.goodCylinder);
            }

            CharSequence priceText;

            // A price of 0 shows a fixed placeholder text instead of a formatted amount.
            if (data.goodPrice == 0) {
                priceText = "暂无";
            } else {
                // The text is "￥" followed by Transformation.getPriceStr's output. The span covers
                // only index 0 to 1, so just the currency sign is drawn at 80% size.
                String price = String.format(Locale.CHINA,"￥%s", Transformation.getPriceStr(data.goodPrice));
                SpannableStringBuilder builder = new SpannableStringBuilder(price);
                priceText = builder;
                builder.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            priceView.setText(priceText);
        }

    }
}
