/*
 * Stores the title row's text view into a PublishTitleVH's mTextTitle and fails at bind time if
 * the id is missing or the view is not a TextView. unbind clears the field and the target, and a
 * second unbind throws IllegalStateException.
 */
package com.ralrarix.motorfans.edit.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class PublishTitleVH_ViewBinding implements Unbinder {
  private PublishTitleVH target;

  @UiThread
  public PublishTitleVH_ViewBinding(PublishTitleVH target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTitleVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
  }
}
