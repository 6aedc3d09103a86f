/*
 * Binds three views from a source view into GroupFollowFragment's fields and clears those fields
 * again on unbind.
 */
package com.ralrarix.motorfans.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class GroupFollowFragment_ViewBinding implements Unbinder {
  private GroupFollowFragment target;

  @UiThread
  public GroupFollowFragment_ViewBinding(GroupFollowFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType and findRequiredView throw if the id is not found, naming the quoted
    // field in the message.
    target.mPubProgress = Utils.findRequiredViewAsType(source, R.id.id_pb_progress, "field 'mPubProgress'", ProgressBar.class);
    target.mViewFailed = Utils.findRequiredView(source, R.id.layout_failed, "field 'mViewFailed'");
    target.mTextFailed = Utils.findRequiredViewAsType(source, R.id.tv_orange_toast, "field 'mTextFailed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFollowFragment target = this.target;
    // A second unbind throws, because the first one already set target to null; after that check,
    // the three fields are nulled so the fragment drops its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPubProgress = null;
    target.mViewFailed = null;
    target.mTextFailed = null;
  }
}
