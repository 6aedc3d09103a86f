/*
 * Ties each view of a video list row to the matching field of a VideoViewHolder, and later clears
 * those fields. The constructor looks up every view by id under the given root view, and
 * ButterKnife's Utils fails if a required view is absent or has the wrong class. unbind releases
 * the fields and works once only: a second call finds the holder already null and throws.
 */
package com.ralrarix.motorfans.modules.video.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class AllVideoListAdapter$VideoViewHolder_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private AllVideoListAdapter.VideoViewHolder holder;

  @UiThread
  public AllVideoListAdapter$VideoViewHolder_ViewBinding(AllVideoListAdapter.VideoViewHolder target,
      View source) {
    this.holder = target;

    // The quoted field names are used only in the error raised when an id is missing from the
    // layout or the view's class does not match.
    target.videoFl = Utils
        .findRequiredViewAsType(source, R.id.item_video_wrapper, "field 'videoFl'",
            FrameLayout.class);
    target.imgVideoCover = Utils
        .findRequiredViewAsType(source, R.id.item_video_img_cover, "field 'imgVideoCover'",
            ImageView.class);
    target.mtVideoStub = Utils.findRequiredViewAsType(source, R.id.item_video_stub,
        "field 'mtVideoStub'", FrameLayout.class);
    // videoMask, videoInfoMask and viewInfo are looked up as plain View, so no class check applies
    // to them.
    target.videoMask = Utils.findRequiredView(source, R.id.item_video_mask, "field 'videoMask'");
    target.videoInfoMask = Utils
        .findRequiredView(source, R.id.item_video_info_mask, "field 'videoInfoMask'");
    target.dozeProgressBar = Utils
        .findRequiredViewAsType(source, R.id.item_video_tiny_progress, "field 'dozeProgressBar'",
            ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_video_title, "field 'tvTitle'",
        TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.item_tv_video_info, "field 'tvInfo'",
        TextView.class);
    target.viewInfo = Utils.findRequiredView(source, R.id.item_video_info_ll, "field 'viewInfo'");
    target.tvVideoDuration = Utils
        .findRequiredViewAsType(source, R.id.item_video_tv_cover_duration, "field 'tvVideoDuration'",
            TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllVideoListAdapter.VideoViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a repeated unbind stops at the null check above.
    this.holder = null;

    holder.videoFl = null;
    holder.imgVideoCover = null;
    holder.mtVideoStub = null;
    holder.videoMask = null;
    holder.videoInfoMask = null;
    holder.dozeProgressBar = null;
    holder.tvTitle = null;
    holder.tvInfo = null;
    holder.viewInfo = null;
    holder.tvVideoDuration = null;
  }
}
