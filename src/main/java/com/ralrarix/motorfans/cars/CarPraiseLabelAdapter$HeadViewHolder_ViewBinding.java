/*
 * Wires the head row's holder to its layout: the constructor looks up the car image, name and
 * price views in the inflated row and stores them on the holder, and unbind clears them again.
 * Lookups go through ButterKnife's required-view helper, so a missing or mistyped view fails when
 * the holder is bound.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CarPraiseLabelAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private CarPraiseLabelAdapter.HeadViewHolder target;

  @UiThread
  public CarPraiseLabelAdapter$HeadViewHolder_ViewBinding(CarPraiseLabelAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'imageIcon'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textName'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'textPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarPraiseLabelAdapter.HeadViewHolder target = this.target;
    // A second unbind throws, because the target reference is nulled just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.textName = null;
    target.textPrice = null;
  }
}
