/*
 * Binds the two views of `MoShuffViewPager` by id onto its fields and clears them again on unbind.
 */
package com.ralrarix.motorfans.common.ui.viewpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.cycleviewpager.lib.BaseViewPager;

public class MoShuffViewPager_ViewBinding implements Unbinder {
  private MoShuffViewPager target;

  @UiThread
  public MoShuffViewPager_ViewBinding(MoShuffViewPager target) {
    // Uses the target itself as the root to search for views, which works because the layout is
    // inflated into it.
    this(target, target);
  }

  @UiThread
  public MoShuffViewPager_ViewBinding(MoShuffViewPager target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is missing or has the wrong type, so the layout
    // must contain both views.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BaseViewPager.class);
    target.indicatorLL = Utils.findRequiredViewAsType(source, R.id.layout_viewpager_indicator, "field 'indicatorLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoShuffViewPager target = this.target;
    // A second `unbind` call fails loudly instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicatorLL = null;
  }
}
