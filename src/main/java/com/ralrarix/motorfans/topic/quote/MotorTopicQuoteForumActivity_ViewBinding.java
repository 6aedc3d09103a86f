/*
 * Connects the activity's mRecyclerView field to the view with id recyclerView and clears it again
 * on unbind. The one-argument constructor searches the window's decor view. unbind nulls both the
 * field and its own target, so a second call throws IllegalStateException.
 */
package com.ralrarix.motorfans.topic.quote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorTopicQuoteForumActivity_ViewBinding implements Unbinder {
  private MotorTopicQuoteForumActivity target;

  @UiThread
  public MotorTopicQuoteForumActivity_ViewBinding(MotorTopicQuoteForumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotorTopicQuoteForumActivity_ViewBinding(MotorTopicQuoteForumActivity target, View source) {
    this.target = target;

    // Throws with the field name in the message when the view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorTopicQuoteForumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
