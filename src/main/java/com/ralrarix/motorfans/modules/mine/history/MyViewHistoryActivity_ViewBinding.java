/*
 * Finds the history RecyclerView by R.id.view_history_rv and stores it in the activity's
 * recyclerView field. unbind clears the field again.
 */
package com.ralrarix.motorfans.modules.mine.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MyViewHistoryActivity_ViewBinding implements Unbinder {
  private MyViewHistoryActivity target;

  /**
   * Uses the window's decor view as the source to search.
   */
  @UiThread
  public MyViewHistoryActivity_ViewBinding(MyViewHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyViewHistoryActivity_ViewBinding(MyViewHistoryActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView. The exception message names
    // the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_history_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyViewHistoryActivity target = this.target;
    // unbind works only once. The target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
