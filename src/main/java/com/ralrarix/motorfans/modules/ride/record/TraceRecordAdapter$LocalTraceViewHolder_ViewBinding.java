/*
 * Attaches the info text and thumbnail image of a local trace row to the holder's fields, and
 * detaches them on unbind. The constructor does the attaching, and unbind may run only once for
 * each binding.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public final class TraceRecordAdapter$LocalTraceViewHolder_ViewBinding implements Unbinder {
  private TraceRecordAdapter.LocalTraceViewHolder target;

  @UiThread
  public TraceRecordAdapter$LocalTraceViewHolder_ViewBinding(TraceRecordAdapter.LocalTraceViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or names a view of another type, and the
    // quoted field name appears in that error.
    target.tvTraceInfo = Utils.findRequiredViewAsType(source, R.id.trace_item_local_info, "field 'tvTraceInfo'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.trace_item_local_img, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TraceRecordAdapter.LocalTraceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTraceInfo = null;
    target.imageView = null;
  }
}
