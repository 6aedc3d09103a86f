/*
 * Binds the label-group row's holder to its views: the title, the flow container for the label
 * chips, and the five star images in order. Unbind nulls those references and refuses a second
 * call once the target has been cleared.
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
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;

public class CarPraiseLabelAdapter$LabelViewHolder_ViewBinding implements Unbinder {
  private CarPraiseLabelAdapter.LabelViewHolder target;

  @UiThread
  public CarPraiseLabelAdapter$LabelViewHolder_ViewBinding(CarPraiseLabelAdapter.LabelViewHolder target,
      View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textTitle'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.view_auto_flow, "field 'flowLayout'", AutoFlowLayout.class);
    // The list order fixes the star numbering the adapter relies on: element 0 is the first star,
    // so a score of 2 fills elements 0 and 1.
    target.listImageStar = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_start_1, "field 'listImageStar'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_start_2, "field 'listImageStar'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_start_3, "field 'listImageStar'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_start_4, "field 'listImageStar'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_start_5, "field 'listImageStar'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CarPraiseLabelAdapter.LabelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail the check above.
    this.target = null;

    target.textTitle = null;
    target.flowLayout = null;
    target.listImageStar = null;
  }
}
