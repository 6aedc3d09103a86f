/*
 * Binds one car cell's views to a BrandFragment.CarAdapter.SecondHolder and releases them again.
 * The constructor looks up six views inside source by id and stores them in the holder's fields.
 * Each lookup fails if its view is missing or has the wrong type, and the field name passed with
 * it is used in that error. unbind() nulls the same six fields and drops the holder.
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

public class BrandFragment$CarAdapter$SecondHolder_ViewBinding implements Unbinder {
  private BrandFragment.CarAdapter.SecondHolder target;

  @UiThread
  public BrandFragment$CarAdapter$SecondHolder_ViewBinding(BrandFragment.CarAdapter.SecondHolder target,
      View source) {
    this.target = target;

    target.imagePic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'imagePic'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textName'", TextView.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'textTip'", TextView.class);
    target.textCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'textCoin'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'textPrice'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandFragment.CarAdapter.SecondHolder target = this.target;
    // Clearing target below makes unbind single-use: a second call finds null here and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePic = null;
    target.textName = null;
    target.textTip = null;
    target.textCoin = null;
    target.textPrice = null;
    target.imgStatus = null;
  }
}
