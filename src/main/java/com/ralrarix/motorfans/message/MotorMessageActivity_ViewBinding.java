/*
 * Binds the view_pager and tv_cancel views from a source view into MotorMessageActivity's
 * annotated fields, using the window's decor view when no source is given. unbind nulls both
 * fields and works once; a second call throws IllegalStateException.
 */
package com.ralrarix.motorfans.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorMessageActivity_ViewBinding implements Unbinder {
  private MotorMessageActivity target;

  @UiThread
  public MotorMessageActivity_ViewBinding(MotorMessageActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotorMessageActivity_ViewBinding(MotorMessageActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.vCancelTV = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'vCancelTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.vCancelTV = null;
  }
}
