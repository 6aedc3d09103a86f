/*
 * Adapts a flat list of cars to rows of pairs. getCount halves the size, rounding up, and getItem
 * pairs neighbouring cars into a CarDouble. getView binds each half of a reused row through
 * bindCar, which also clears a half with no car and wires the tap to that car's detail screen.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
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

/**
 * Car list of CarSelectListFragment: two cars per row, so row i holds cars 2i and 2i+1 and the
 * item of a row is a {@link CarSelectListFragment.CarDouble}.
 */
class CarAdapter extends BasePtrLoadMoreListAdapter<CarBriefDetail> {

    private final Context context;

    CarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Rounds up so an odd count still gets a last row: 5 cars give (5+1)/2 = 3 rows, 4 give 2,
        // an empty list gives 0.
        return (mDataList.size() + 1) / 2;
    }

    @Override
    public CarBriefDetail getItem(int position) {
        // CarDouble is returned as a CarBriefDetail, so getView must cast it back; a new pair is
        // built on every call.
        CarSelectListFragment.CarDouble pair = new CarSelectListFragment.CarDouble();
        pair.first = mDataList.get(position * 2);
        // Only the last row of an odd list lacks a second car: with 5 cars, row 2 takes index 4,
        // and index 5 is past the end, so second is null.
        pair.second = position * 2 + 1 < mDataList.size() ? mDataList.get(position * 2 + 1) : null;
        return pair;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused; only a fresh row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_double, parent, false);
        }
        CarSelectListFragment.CarDouble pair = (CarSelectListFragment.CarDouble) getItem(position);
        bindCar(convertView.findViewById(R.id.view_car_1), pair.first);
        bindCar(convertView.findViewById(R.id.view_car_2), pair.second);
        return convertView;
    }

    /**
     * An empty half (no second car) is cleared, since a recycled row may still show an old car.
     */
    private void bindCar(View itemView, final CarBriefDetail car) {
        ImageView imagePic = (ImageView) itemView.findViewById(R.id.iv_pic);
        TextView textName = (TextView) itemView.findViewById(R.id.tv_name);
        TextView textPrice = (TextView) itemView.findViewById(R.id.tv_price);
        ImageView imgStatus = (ImageView) itemView.findViewById(R.id.img_status);
        int detailVisibility = car == null ? View.GONE : View.VISIBLE;
        itemView.findViewById(R.id.tv_tip).setVisibility(detailVisibility);
        itemView.findViewById(R.id.tv_coin).setVisibility(detailVisibility);
        if (car == null) {
            imagePic.setImageDrawable(null);
            textName.setText("");
            textPrice.setText("");
            imgStatus.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
            return;
        }
        // Status 0 (stopped) and 2 (coming) show a badge; on sale (1) shows none.
        if (car.saleStatus == 0 || car.saleStatus == 2) {
            imgStatus.setImageResource(car.saleStatus == 0 ? R.drawable.icon_tingshou : R.drawable.icon_shangshi);
            imgStatus.setVisibility(View.VISIBLE);
        } else {
            imgStatus.setVisibility(View.GONE);
        }
        ImageLoader.Factory.with(context).loadImg(imagePic, car.goodPic, R.mipmap.article_details);
        textName.setText(car.goodName);
        // Prices below 1 show as 暂无 instead of a formatted price.
        textPrice.setText(car.goodPrice < 1 ? "暂无" : Transformation.getPriceStr(car.goodPrice));
        // The listener is set on each bind so it opens the car now in this half, not the one a
        // recycled row held before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorDetailActivity.Starter.start(context, car.goodName, String.valueOf(car.goodId), car.goodPic);
            }
        });
    }
}
