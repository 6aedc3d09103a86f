/*
 * Binds RichPublishActivity's views and clicks. The constructor looks up each view by id under the
 * given root, stores it in the activity's field, and routes cancel and publish clicks to
 * onViewClicked. unbind reverses this exactly once by clearing the fields and the listeners.
 */
package com.ralrarix.motorfans.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class RichPublishActivity_ViewBinding implements Unbinder {
  private RichPublishActivity target;

  private View viewCancel;

  private View viewPublish;

  @UiThread
  public RichPublishActivity_ViewBinding(RichPublishActivity target) {
    // The window's decor view is the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RichPublishActivity_ViewBinding(final RichPublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTextCancel' and method 'onViewClicked'");
    target.mTextCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTextCancel'", TextView.class);
    viewCancel = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a fast
    // double tap on publish yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTextPublish' and method 'onViewClicked'");
    target.mTextPublish = Utils.castView(view, R.id.tv_publish, "field 'mTextPublish'", TextView.class);
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextToolTip = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_tip, "field 'mTextToolTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichPublishActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCancel = null;
    target.mToolbarTitle = null;
    target.mTextPublish = null;
    target.mRecyclerView = null;
    target.mTextToolTip = null;

    // Removing the listeners drops the views' references to the activity, so a view that outlives
    // it no longer keeps it alive.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewPublish.setOnClickListener(null);
    viewPublish = null;
  }
}
