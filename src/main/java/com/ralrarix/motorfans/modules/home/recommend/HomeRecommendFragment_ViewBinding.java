/*
 * Assigns the fragment's pull-to-refresh layout and recycler view fields by looking up their ids
 * in the given root view, and sets them back to null in unbind. The fragment reference is dropped
 * on the first unbind, so a second call throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class HomeRecommendFragment_ViewBinding implements Unbinder {
  private HomeRecommendFragment fragment;

  @UiThread
  public HomeRecommendFragment_ViewBinding(HomeRecommendFragment target, View source) {
    this.fragment = target;

    // Butterknife's required lookup throws if the id is missing from the layout; the type argument
    // sets the class the view is cast to.
    target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecommendFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.vPtrFrame = null;
    target.vRecyclerView = null;
  }
}
