/*
 * Binds the fragment's pull-to-refresh layout and RecyclerView from the inflated view. The lookup
 * fails with the given field description when an id is missing or has the wrong type. unbind nulls
 * those fields and may run only once; a second call throws because the fragment reference is
 * already cleared.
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

public class MomentNewFragment_ViewBinding implements Unbinder {
  private MomentNewFragment fragment;

  @UiThread
  public MomentNewFragment_ViewBinding(MomentNewFragment fragment, View source) {
    this.fragment = fragment;
    fragment.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    fragment.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentNewFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.vPtrFrame = null;
    fragment.vRecyclerView = null;
  }
}
