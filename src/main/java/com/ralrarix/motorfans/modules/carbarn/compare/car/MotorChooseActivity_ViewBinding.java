/*
 * Wires MotorChooseActivity's four view fields by looking up their ids in a view tree, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, so it works
 * only after setContentView, which is the order MotorChooseActivity follows before
 * ButterKnife.bind.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentavan.lib.loadmore.LoadMoreListViewContainer;
import com.ralrarix.motorfans.R;

public class MotorChooseActivity_ViewBinding implements Unbinder {
  private MotorChooseActivity target;

  @UiThread
  public MotorChooseActivity_ViewBinding(MotorChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotorChooseActivity_ViewBinding(MotorChooseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or of another type, and its message names
    // the field.
    target.lvCarBrands = Utils.findRequiredViewAsType(source, R.id.motor_selector_lv_brands, "field 'lvCarBrands'", ListView.class);
    target.barImgBack = Utils.findRequiredViewAsType(source, R.id.bar_img_back, "field 'barImgBack'", ImageView.class);
    target.barTvTitle = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'barTvTitle'", TextView.class);
    target.loadMoreContainer = Utils.findRequiredViewAsType(source, R.id.motor_selector_lv_container, "field 'loadMoreContainer'", LoadMoreListViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorChooseActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCarBrands = null;
    target.barImgBack = null;
    target.barTvTitle = null;
    target.loadMoreContainer = null;
  }
}
