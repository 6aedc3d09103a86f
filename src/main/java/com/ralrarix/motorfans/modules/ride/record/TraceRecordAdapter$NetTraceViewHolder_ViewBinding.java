/*
 * Fills the route image and info text fields of a server trace holder from its item view. On
 * unbind it clears them again, so the holder no longer refers to those views.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public final class TraceRecordAdapter$NetTraceViewHolder_ViewBinding implements Unbinder {
  private TraceRecordAdapter.NetTraceViewHolder target;

  @UiThread
  public TraceRecordAdapter$NetTraceViewHolder_ViewBinding(TraceRecordAdapter.NetTraceViewHolder target,
      View source) {
    this.target = target;

    target.imgRoute = Utils.findRequiredViewAsType(source, R.id.trace_item_net_img, "field 'imgRoute'", ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.trace_item_net_tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    TraceRecordAdapter.NetTraceViewHolder target = this.target;
    // Because target is cleared before the fields, a second unbind call finds it null and fails
    // here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRoute = null;
    target.tvInfo = null;
  }
}
