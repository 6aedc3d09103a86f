/*
 * Binds the fragment's pull-to-refresh layout and recycler view into its fields by resource id,
 * and clears those fields on unbind.
 */
package com.ralrarix.motorfans.modules.label;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class MotorLabelListFragment_ViewBinding implements Unbinder {
  private MotorLabelListFragment target;

  @UiThread
  public MotorLabelListFragment_ViewBinding(MotorLabelListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the inflated view or the view there
    // is not of the given type.
    target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorLabelListFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPtrFrame = null;
    target.vRecyclerView = null;
  }
}
