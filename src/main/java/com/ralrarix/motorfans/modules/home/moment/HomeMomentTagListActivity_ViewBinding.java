/*
 * Connects HomeMomentTagListActivity's annotated fields and click handlers to views in its layout,
 * and undoes this in unbind. The constructor looks up each required view by id, fails if a view is
 * missing or has the wrong type, and attaches debouncing listeners that call toBack and toPublish.
 * unbind nulls the fields and detaches the listeners, and can run only once.
 */
package com.ralrarix.motorfans.modules.home.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;

public class HomeMomentTagListActivity_ViewBinding implements Unbinder {
  private HomeMomentTagListActivity target;

  /**
   * Clicked views are kept so that unbind can remove their listeners.
   */
  private View viewBack;

  private View viewPublish;

  @UiThread
  public HomeMomentTagListActivity_ViewBinding(HomeMomentTagListActivity target) {
    // With no source view given, lookups run against the window's decor view, so setContentView
    // must have been called first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMomentTagListActivity_ViewBinding(final HomeMomentTagListActivity target, View source) {
    this.target = target;

    View view;
    // The description strings name the field or method in the error that is raised when a required
    // view is absent.
    target.myPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tab_strip, "field 'myPagerSlidingTabStrip'", MyPagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mPubProgress = Utils.findRequiredViewAsType(source, R.id.id_pb_progress, "field 'mPubProgress'", ProgressBar.class);
    target.mTextFailed = Utils.findRequiredViewAsType(source, R.id.tv_orange_toast, "field 'mTextFailed'", TextView.class);
    target.mViewFailed = Utils.findRequiredView(source, R.id.layout_failed, "field 'mViewFailed'");
    view = Utils.findRequiredView(source, R.id.id_back, "method 'toBack'");
    viewBack = view;
    // Debouncing drops repeated taps that arrive in quick succession, so a fast double tap does
    // not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_travel_into_p, "method 'toPublish'");
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPublish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMomentTagListActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.mPubProgress = null;
    target.mTextFailed = null;
    target.mViewFailed = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPublish.setOnClickListener(null);
    viewPublish = null;
  }
}
