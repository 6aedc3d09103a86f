/*
 * Connects SearchTypeListFragment to its layout. The constructor finds each required view by id,
 * casts it into the fragment's field, and routes ask-button clicks through a debouncing listener
 * to actionAsk. unbind undoes this once and nulls the fields.
 */
package com.ralrarix.motorfans.search.essay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class SearchTypeListFragment_ViewBinding implements Unbinder {
  private SearchTypeListFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View askButton;

  @UiThread
  public SearchTypeListFragment_ViewBinding(final SearchTypeListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    target.vAskLL = Utils.findRequiredViewAsType(source, R.id.app_search_essay_ll_ask, "field 'vAskLL'", LinearLayout.class);
    target.searchFramLayout = Utils.findRequiredViewAsType(source, R.id.search_framlayout, "field 'searchFramLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.app_search_essay_ll_ask_btn, "method 'actionAsk'");
    askButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAsk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTypeListFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPtrFrame = null;
    target.vRecyclerView = null;
    target.vAskLL = null;
    target.searchFramLayout = null;

    askButton.setOnClickListener(null);
    askButton = null;
  }
}
