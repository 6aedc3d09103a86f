/*
 * Looks up the views of a MedalListActivity by id and stores them in the activity's fields. It
 * also wires the back icon to a debounced click that calls onBackIconClick. unbind reverses this:
 * it clears those fields, detaches the click listener and drops the activity reference, so a
 * second call fails.
 */
package com.ralrarix.motorfans.medal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MedalListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private MedalListActivity activity;

  /**
   * Kept only so that unbind can remove the click listener attached to it.
   */
  private View backView;

  @UiThread
  public MedalListActivity_ViewBinding(MedalListActivity target) {
    // Binds against the window's decor view, so ids anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedalListActivity_ViewBinding(final MedalListActivity target, View source) {
    this.activity = target;

    View view;
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
    target.mTvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mRecyclerMedalList = Utils.findRequiredViewAsType(source, R.id.recycler_medal, "field 'mRecyclerMedalList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackIconClick'");
    backView = view;
    // The debouncing listener ignores a rapid repeat tap, so one press does not trigger
    // onBackIconClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIconClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalListActivity target = this.activity;
    // Unbinding twice fails loudly instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mTvPercent = null;
    target.mTvComplete = null;
    target.mTvTotal = null;
    target.mRecyclerMedalList = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
