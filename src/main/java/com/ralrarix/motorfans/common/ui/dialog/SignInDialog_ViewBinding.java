/*
 * ButterKnife binding for SignInDialog: it fills the three annotated view fields from a source
 * view and clears them again on unbind.
 */
package com.ralrarix.motorfans.common.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SignInDialog_ViewBinding implements Unbinder {
  private SignInDialog target;

  @UiThread
  public SignInDialog_ViewBinding(SignInDialog target) {
    // With only the dialog given, the window's decor view is the lookup source, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInDialog_ViewBinding(SignInDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has a different type.
    target.circleIV = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'circleIV'", ImageView.class);
    target.consecutivelyTV = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'consecutivelyTV'", TextView.class);
    target.scoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'scoreTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInDialog target = this.target;
    // Clearing target makes unbind a one-time call; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleIV = null;
    target.consecutivelyTV = null;
    target.scoreTV = null;
  }
}
