/*
 * Connects MotorPhotosActivity's tabLayout and viewPager fields to views by id and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches the given view. A view that is missing or of the wrong type makes
 * findRequiredViewAsType throw.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenderen.android.ui.ScrollableViewPager;
import com.ralrarix.motorfans.R;

public class MotorPhotosActivity_ViewBinding implements Unbinder {
  private MotorPhotosActivity target;

  @UiThread
  public MotorPhotosActivity_ViewBinding(MotorPhotosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotorPhotosActivity_ViewBinding(MotorPhotosActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ScrollableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorPhotosActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
