/*
 * Connects each view field of a VideoCardVH to its view in the inflated card by id, and clears
 * them on unbind. The stored holder reference tracks whether the binding is still live.
 */
package com.ralrarix.motorfans.modules.global.vh.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class VideoCardVH_ViewBinding implements Unbinder {
  private VideoCardVH holder;

  @UiThread
  public VideoCardVH_ViewBinding(VideoCardVH target, View source) {
    this.holder = target;

    // Each typed lookup throws, naming the field, when its id is absent or the view is of another
    // type.
    target.vPicIV = Utils.findRequiredViewAsType(source, R.id.vh_record_video_item_pic, "field 'vPicIV'", ImageView.class);
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.vh_record_video_item_tv_title, "field 'vTitleTV'", TextView.class);
    target.vHintTV = Utils.findRequiredViewAsType(source, R.id.vh_record_video_item_tv_info, "field 'vHintTV'", TextView.class);
    // The container is only checked to exist, not cast, because the field is a plain View.
    target.vContainerView = Utils.findRequiredView(source, R.id.vh_record_video_item_container, "field 'vContainerView'");
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_day, "field 'tvDay'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.vh_record_video_item_duration, "field 'tvDuration'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    VideoCardVH holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling holder first makes any later unbind throw rather than clear the fields twice.
    this.holder = null;

    holder.vPicIV = null;
    holder.vTitleTV = null;
    holder.vHintTV = null;
    holder.vContainerView = null;
    holder.tvMonth = null;
    holder.tvDay = null;
    holder.tvDuration = null;
  }
}
