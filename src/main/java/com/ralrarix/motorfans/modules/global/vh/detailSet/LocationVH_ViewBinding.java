/*
 * Binds and clears the three views of a location row in LocationVH, using the same ButterKnife
 * pattern. Views are looked up by id with a type check on construction, and the fields are nulled
 * on unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class LocationVH_ViewBinding implements Unbinder {
  private LocationVH target;

  @UiThread
  public LocationVH_ViewBinding(LocationVH target, View source) {
    this.target = target;

    target.tvNearby = Utils.findRequiredViewAsType(source, R.id.tv_nearby, "field 'tvNearby'", TextView.class);
    // The view with id text is bound to the field tvLocaiton. The field name must match LocationVH
    // exactly.
    target.tvLocaiton = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvLocaiton'", TextView.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationVH target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNearby = null;
    target.tvLocaiton = null;
    target.space = null;
  }
}
