/*
 * Binds an InfoVhDigest's cover, title and info views by resource id on construction and clears
 * them again in unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class InfoVhContract$InfoVhDigest_ViewBinding implements Unbinder {
  private InfoVhContract.InfoVhDigest holder;

  @UiThread
  public InfoVhContract$InfoVhDigest_ViewBinding(InfoVhContract.InfoVhDigest target, View source) {
    this.holder = target;

    // Each lookup throws if the id is missing from the inflated layout or the view has another
    // type, so the layout must contain all three views.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.vh_info_digest_item_pic, "field 'imgCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_info_digest_item_tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.vh_info_digest_item_tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoVhContract.InfoVhDigest target = this.holder;
    // A second unbind throws, because the first call nulls the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.imgCover = null;
    target.tvTitle = null;
    target.tvInfo = null;
  }
}
