/*
 * Looks up the fragment's pull-to-refresh layout and recycler view by id in the inflated view and
 * stores them in its fields. unbind nulls both fields and the stored target. A second unbind call
 * throws IllegalStateException, so each binding is released exactly once.
 */
package com.ralrarix.motorfans.modules.mine.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class RecordsListFragment_ViewBinding implements Unbinder {
  private RecordsListFragment target;

  @UiThread
  public RecordsListFragment_ViewBinding(RecordsListFragment target, View source) {
    this.target = target;

    target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordsListFragment target = this.target;
    // Clearing target first lets a repeated unbind reach this check and fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPtrFrame = null;
    target.vRecyclerView = null;
  }
}
