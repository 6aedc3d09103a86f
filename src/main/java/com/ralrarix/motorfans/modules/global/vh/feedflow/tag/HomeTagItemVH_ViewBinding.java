/*
 * Butter Knife binding for HomeTagItemVH that fills its image, text and frame fields from the row
 * view and sets them back to null on unbind. Each lookup throws if its id is missing or the view
 * has another type.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HomeTagItemVH_ViewBinding implements Unbinder {
  private HomeTagItemVH target;

  @UiThread
  public HomeTagItemVH_ViewBinding(HomeTagItemVH target, View source) {
    this.target = target;

    target.vTagIV = Utils.findRequiredViewAsType(source, R.id.vh_home_tag_item_iv, "field 'vTagIV'", ImageView.class);
    target.vTagTV = Utils.findRequiredViewAsType(source, R.id.vh_home_tag_item_tv, "field 'vTagTV'", TextView.class);
    target.vTagFL = Utils.findRequiredViewAsType(source, R.id.vh_home_tag_item_fl, "field 'vTagFL'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTagItemVH target = this.target;
    // Only the first unbind succeeds; later calls throw because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTagIV = null;
    target.vTagTV = null;
    target.vTagFL = null;
  }
}
