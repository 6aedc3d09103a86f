/*
 * Butter Knife binding that fills HomeTagVH's RecyclerView field from the card view and sets it
 * back to null on unbind. The lookup throws if the id is missing or the view is not a
 * RecyclerView.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HomeTagVH_ViewBinding implements Unbinder {
  private HomeTagVH target;

  @UiThread
  public HomeTagVH_ViewBinding(HomeTagVH target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.vh_home_tag_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTagVH target = this.target;
    // A repeated unbind throws instead of running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
