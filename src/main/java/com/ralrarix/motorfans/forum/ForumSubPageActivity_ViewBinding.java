/*
 * Binds ForumSubPageActivity's views. It finds the title and subscribe TextViews by id, stores
 * them in the activity's fields, and attaches debounced click listeners that call onReset and
 * toBack. unbind clears those fields and listeners, and it can run only once.
 */
package com.ralrarix.motorfans.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ForumSubPageActivity_ViewBinding implements Unbinder {
  private ForumSubPageActivity target;

  private View resetView;

  private View backView;

  @UiThread
  public ForumSubPageActivity_ViewBinding(ForumSubPageActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the activity's
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumSubPageActivity_ViewBinding(final ForumSubPageActivity target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'titleTV'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing; the message names the field and method that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mRightTextView' and method 'onReset'");
    target.mRightTextView = Utils.castView(view, R.id.btn_reset, "field 'mRightTextView'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_back, "method 'toBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumSubPageActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.mRightTextView = null;

    resetView.setOnClickListener(null);
    resetView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
