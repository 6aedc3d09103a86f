/*
 * Binds the right-button and title fields of BaseSimpleTitleCenterFragmentActivity and routes
 * right-button and back-button clicks to onRightClick and onBack. The clicks go through
 * DebouncingOnClickListener, which ignores repeat clicks that arrive before it re-enables itself
 * on the main thread. Both clicked views are kept in fields so unbind can remove their listeners
 * after nulling the target's fields; a second unbind throws.
 */
package com.ralrarix.motorfans.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class BaseSimpleTitleCenterFragmentActivity_ViewBinding implements Unbinder {
  private BaseSimpleTitleCenterFragmentActivity target;

  private View rightButtonView;
  private View backButtonView;

  @UiThread
  public BaseSimpleTitleCenterFragmentActivity_ViewBinding(
      BaseSimpleTitleCenterFragmentActivity target) {
    // For an activity the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSimpleTitleCenterFragmentActivity_ViewBinding(final BaseSimpleTitleCenterFragmentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mRightTV' and method 'onRightClick'");
    target.mRightTV = Utils.castView(view, R.id.btn_reset, "field 'mRightTV'", TextView.class);
    // Kept only so unbind can detach this listener.
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_back, "method 'onBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSimpleTitleCenterFragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightTV = null;
    target.mTvTitle = null;

    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
