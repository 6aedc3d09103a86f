/*
 * Binds the fragment's pull-to-refresh layout and RecyclerView fields to views found by id in the
 * inflated layout, and clears them again. The constructor fills both fields. unbind nulls them and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.home.moment.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class MomentWaterFallFragment_ViewBinding implements Unbinder {
  private MomentWaterFallFragment target;

  @UiThread
  public MomentWaterFallFragment_ViewBinding(MomentWaterFallFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with an exception naming the field when the id is missing
    // or the view has a different type.
    target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentWaterFallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPtrFrame = null;
    target.vRecyclerView = null;
  }
}
