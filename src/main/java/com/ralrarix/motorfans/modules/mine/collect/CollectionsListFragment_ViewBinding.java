/*
 * Fills in the fragment's pull-to-refresh frame and RecyclerView fields by id from the given root
 * view, and nulls them again on unbind.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class CollectionsListFragment_ViewBinding implements Unbinder {
  private CollectionsListFragment fragment;

  @UiThread
  public CollectionsListFragment_ViewBinding(CollectionsListFragment target, View source) {
    this.fragment = target;

    // Each lookup requires a view of the stated class under that id, and the quoted field name
    // goes into the error when it is missing.
    target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionsListFragment target = this.fragment;
    // A second unbind fails here because the first one dropped the fragment reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.fragment = null;

    target.vPtrFrame = null;
    target.vRecyclerView = null;
  }
}
