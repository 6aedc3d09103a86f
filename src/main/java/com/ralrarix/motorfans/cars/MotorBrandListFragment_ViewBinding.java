/*
 * Connects a MotorBrandListFragment to the tab strip, view pager and tab container found under a
 * root view, and later releases those three references. The constructor must run on the UI thread,
 * and a binding can be released only once.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenderen.android.ui.ScrollableViewPager;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;

public class MotorBrandListFragment_ViewBinding implements Unbinder {
  private MotorBrandListFragment target;

  @UiThread
  public MotorBrandListFragment_ViewBinding(MotorBrandListFragment target, View source) {
    this.target = target;

    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'pagerSlidingTabStrip'", MyPagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ScrollableViewPager.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorBrandListFragment target = this.target;
    // A null target means unbind already ran, so a second call fails fast here instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
    target.layoutTab = null;
  }
}
