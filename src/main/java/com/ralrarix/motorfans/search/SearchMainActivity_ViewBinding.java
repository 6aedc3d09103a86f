/*
 * Binds SearchMainActivity's annotated fields to views found in its window and routes the cancel
 * button to clickFinish through a debouncing click listener. findRequired lookups fail when a view
 * is absent or of the wrong class. unbind clears those fields and the cancel listener; a second
 * call throws because the target is already cleared.
 */
package com.ralrarix.motorfans.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.ClearableEditText;

public class SearchMainActivity_ViewBinding implements Unbinder {
  private SearchMainActivity target;

  private View cancelView;

  @UiThread
  public SearchMainActivity_ViewBinding(SearchMainActivity target) {
    // Uses the decor view so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMainActivity_ViewBinding(final SearchMainActivity target, View source) {
    this.target = target;

    target.searchET = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'searchET'", ClearableEditText.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fg_post_collection_pager_tab_layout, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    // The reference is kept only so unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.id_cancel, "method 'clickFinish'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMainActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchET = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
