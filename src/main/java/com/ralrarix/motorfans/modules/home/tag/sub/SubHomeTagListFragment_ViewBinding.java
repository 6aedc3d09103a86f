/*
 * Binds the list fragment's pull-to-refresh layout and RecyclerView fields to their views by id,
 * and clears those fields again on unbind.
 */
package com.ralrarix.motorfans.modules.home.tag.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class SubHomeTagListFragment_ViewBinding implements Unbinder {
  private SubHomeTagListFragment target;

  @UiThread
  public SubHomeTagListFragment_ViewBinding(SubHomeTagListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, so the fragment never starts
    // with these fields null.
    target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubHomeTagListFragment target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind call throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPtrFrame = null;
    target.vRecyclerView = null;
  }
}
