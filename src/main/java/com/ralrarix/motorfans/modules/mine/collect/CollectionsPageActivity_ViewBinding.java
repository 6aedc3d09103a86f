/*
 * Assigns the activity's back button, title, tab layout and ViewPager fields by id from a root
 * view, and nulls them on unbind.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ralrarix.motorfans.R;

public class CollectionsPageActivity_ViewBinding implements Unbinder {
  private CollectionsPageActivity activity;

  @UiThread
  public CollectionsPageActivity_ViewBinding(CollectionsPageActivity target) {
    // When no root view is given, the lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionsPageActivity_ViewBinding(CollectionsPageActivity target, View source) {
    this.activity = target;

    // Each lookup requires a view of the stated class under that id, and the quoted field name
    // goes into the error if the view is missing.
    target.mBarBack = Utils.findRequiredViewAsType(source, R.id.mine_collection_bar_back, "field 'mBarBack'", ImageView.class);
    target.mBarTitle = Utils.findRequiredViewAsType(source, R.id.mine_collection_bar_title, "field 'mBarTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mine_collection_pager_tab_layout, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mine_collection_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionsPageActivity target = this.activity;
    // Unbinding twice fails because the first call already cleared the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.activity = null;

    target.mBarBack = null;
    target.mBarTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
