/*
 * Connects CarItemVH's four @BindView fields to the views in a row, and clears them again. The
 * constructor looks each id up in source and casts the view to the field's type; unbind drops the
 * holder reference and nulls every field.
 */
package com.ralrarix.motorfans.modules.global.vh.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CarItemVH_ViewBinding implements Unbinder {
    private CarItemVH holder;

    @UiThread
    public CarItemVH_ViewBinding(CarItemVH target, View source) {
        this.holder = target;
        // Each lookup is required, and the quoted field name labels the failure if the id is
        // missing from the layout.
        holder.carIV = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'carIV'", ImageView.class);
        holder.carNameTV = Utils.findRequiredViewAsType(source, R.id.tv_name_car, "field 'carNameTV'", TextView.class);
        holder.carCylinderTV = Utils.findRequiredViewAsType(source, R.id.tv_cylinder_car, "field 'carCylinderTV'", TextView.class);
        holder.carPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'carPriceTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarItemVH holder = this.holder;
        // A second unbind finds holder already null and throws, so each binding can be cleared
        // only once.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.carIV = null;
            holder.carNameTV = null;
            holder.carCylinderTV = null;
            holder.carPriceTV = null;
        }
    }
}
