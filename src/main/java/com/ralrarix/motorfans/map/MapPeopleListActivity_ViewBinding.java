/*
 * Looks up the views of a MapPeopleListActivity's layout, stores them on its fields and attaches
 * the back and right click handlers. Views are found by id under a root view, and a missing id
 * fails at once. The clickable views are also kept in private fields so unbind can remove their
 * listeners. unbind may run only once after construction; a second call throws.
 */
package com.ralrarix.motorfans.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;

public class MapPeopleListActivity_ViewBinding implements Unbinder {
  private MapPeopleListActivity target;

  private View viewRight;

  private View viewBack;

  @UiThread
  public MapPeopleListActivity_ViewBinding(MapPeopleListActivity target) {
    // The decor view is used as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapPeopleListActivity_ViewBinding(final MapPeopleListActivity target, View source) {
    this.target = target;

    View view;
    // The right icon is both a field and a click target, so a single lookup covers both and the
    // description names both.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mImageRight' and method 'onRightClick'");
    target.mImageRight = Utils.castView(view, R.id.iv_right, "field 'mImageRight'", ImageView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewpager'", ViewPager.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textTitle'", TextView.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'mTabStrip'", MyPagerSlidingTabStrip.class);
    // The back icon has no field, so only its listener is kept, in viewBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapPeopleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw at the check above.
    this.target = null;

    target.mImageRight = null;
    target.mViewpager = null;
    target.textTitle = null;
    target.mTabStrip = null;

    // The listeners capture the activity, so they are removed before the references are dropped.
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
