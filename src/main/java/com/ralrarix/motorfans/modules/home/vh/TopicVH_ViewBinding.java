/*
 * Binds TopicVH's AutoTextView field to its view by id, and clears it on unbind.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.home.AutoTextView;

public class TopicVH_ViewBinding implements Unbinder {
  private TopicVH target;

  @UiThread
  public TopicVH_ViewBinding(TopicVH target, View source) {
    this.target = target;

    // The lookup throws if the view is missing or has another type.
    target.autoTextView = Utils.findRequiredViewAsType(source, R.id.autoTextView, "field 'autoTextView'", AutoTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicVH target = this.target;
    // The target is set to null first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoTextView = null;
  }
}
