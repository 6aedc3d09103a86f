/*
 * Shows one car in a selectable list: each bind loads the picture, sets name and price, and shows
 * the cylinder line only when it has text. One click listener is fixed in the constructor and
 * reads the last bound item when tapped, passing it to the ItemInteract given to Creator. Creator
 * inflates the row layout and hands the same ItemInteract to every holder it builds.
 */
package com.ralrarix.motorfans.modules.global.vh.car;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;

public class CarItemVH extends AbsViewHolder<CarItemVO> {

    /**
     * Written on each setData and read by the click listener; it stays null until the first bind,
     * which the listener checks before calling out.
     */
    private CarItemVO currentData;
    @BindView(R.id.iv_car)
    ImageView carIV;
    @BindView(R.id.tv_name_car)
    TextView  carNameTV;
    @BindView(R.id.tv_cylinder_car)
    TextView  carCylinderTV;
    @BindView(R.id.tv_car_price)
    TextView  carPriceTV;

    private final ItemInteract itemInteract;

    public CarItemVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.itemInteract = interact;
        // Set once here rather than in setData, because it reads currentData at click time, so a
        // recycled row reports the item bound most recently.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInteract != null && currentData != null) {
                    itemInteract.navigate2Detail(currentData);
                }
            }
        });
    }

    @Override
    public void setData(CarItemVO data) {
        this.currentData = data;

        ImageLoader.Factory.with(carIV.getContext())
                .loadImg(
                        carIV
                        , data.getCarPicUrl()
                        , R.drawable.default_grey_bg
                )
        ;

        carNameTV.setText(data.getDisplayName());
        // Null or empty cylinder text hides the view with GONE so it takes no space; the else
        // branch must set VISIBLE again, since an earlier item may have hidden this recycled row.
        if (TextUtils.isEmpty(data.getGoodCylinder())) {
            carCylinderTV.setVisibility(View.GONE);
        } else {
            carCylinderTV.setVisibility(View.VISIBLE);
            carCylinderTV.setText(data.getGoodCylinder());
        }

        carPriceTV.setText(data.getDisplayPrice());

    }


    public interface ItemInteract {
        void navigate2Detail(CarItemVO data);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract interact) {
            this.itemInteract = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_choose, null);
            return new CarItemVH(
                    view
                    , itemInteract
            );
        }
    }

}
