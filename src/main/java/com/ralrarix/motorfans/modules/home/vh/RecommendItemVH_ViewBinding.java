/*
 * Binds RecommendItemVH's image, subject text and container fields to their views by id, and
 * clears them again on unbind.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class RecommendItemVH_ViewBinding implements Unbinder {
  private RecommendItemVH target;

  @UiThread
  public RecommendItemVH_ViewBinding(RecommendItemVH target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, so setData can use all three
    // fields without null checks.
    target.vRecommendIV = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'vRecommendIV'", ImageView.class);
    target.vRecommendTV = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'vRecommendTV'", TextView.class);
    target.vRecommendContainerLL = Utils.findRequiredViewAsType(source, R.id.vh_ll_recommend_item_container, "field 'vRecommendContainerLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendItemVH target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind call throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecommendIV = null;
    target.vRecommendTV = null;
    target.vRecommendContainerLL = null;
  }
}
