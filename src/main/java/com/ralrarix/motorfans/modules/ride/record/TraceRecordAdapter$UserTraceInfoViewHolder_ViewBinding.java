/*
 * Wires six text views into the user summary holder: total distance, ride count, total time,
 * average speed, longest ride and top speed. It releases them all on unbind. tvTotalTimes1 binds
 * the id ending in total_times, while tvTotalTime binds the one ending in times2, so names and ids
 * are easy to mix up when the layout changes.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public final class TraceRecordAdapter$UserTraceInfoViewHolder_ViewBinding implements Unbinder {
  private TraceRecordAdapter.UserTraceInfoViewHolder target;

  @UiThread
  public TraceRecordAdapter$UserTraceInfoViewHolder_ViewBinding(TraceRecordAdapter.UserTraceInfoViewHolder target,
      View source) {
    this.target = target;

    // If any of these ids is missing or is not a TextView, construction stops at that lookup with
    // an exception and the later fields stay unset.
    target.tvTotalLength = Utils.findRequiredViewAsType(source, R.id.trace_item_user_tv_total, "field 'tvTotalLength'", TextView.class);
    target.tvTotalTimes1 = Utils.findRequiredViewAsType(source, R.id.trace_item_user_tv_total_times, "field 'tvTotalTimes1'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.trace_item_user_tv_total_times2, "field 'tvTotalTime'", TextView.class);
    target.tvAverageSpeeds = Utils.findRequiredViewAsType(source, R.id.trace_item_uinfo_tv_average_speed, "field 'tvAverageSpeeds'", TextView.class);
    target.tvMaxLength = Utils.findRequiredViewAsType(source, R.id.trace_item_uinfo_tv_maxlength, "field 'tvMaxLength'", TextView.class);
    target.tvMaxSpeed = Utils.findRequiredViewAsType(source, R.id.trace_item_uinfo_tv_maxspeed, "field 'tvMaxSpeed'", TextView.class);
  }

  @Override
  public void unbind() {
    TraceRecordAdapter.UserTraceInfoViewHolder target = this.target;
    // A second call throws because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalLength = null;
    target.tvTotalTimes1 = null;
    target.tvTotalTime = null;
    target.tvAverageSpeeds = null;
    target.tvMaxLength = null;
    target.tvMaxSpeed = null;
  }
}
