/*
 * Looks up the location row's text and add button by id and stores them in a PublishLocationVH's
 * fields. unbind clears them and throws IllegalStateException if it is called a second time.
 */
package com.ralrarix.motorfans.edit.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class PublishLocationVH_ViewBinding implements Unbinder {
  private PublishLocationVH target;

  @UiThread
  public PublishLocationVH_ViewBinding(PublishLocationVH target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws IllegalStateException at bind time.
    target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTextLocation'", TextView.class);
    target.mTextAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTextAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishLocationVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextLocation = null;
    target.mTextAdd = null;
  }
}
