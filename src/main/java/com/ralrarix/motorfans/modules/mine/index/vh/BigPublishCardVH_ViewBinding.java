/*
 * ButterKnife binding that looks up the publish image in the given view and assigns it to the
 * holder, and unbind clears it again.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class BigPublishCardVH_ViewBinding implements Unbinder {
  private BigPublishCardVH target;

  @UiThread
  public BigPublishCardVH_ViewBinding(BigPublishCardVH target, View source) {
    this.target = target;

    // Throws when the layout has no view with this id or the view isn't an ImageView.
    target.imgPublish = Utils.findRequiredViewAsType(source, R.id.vh_publish_img, "field 'imgPublish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigPublishCardVH target = this.target;
    // A second unbind call throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPublish = null;
  }
}
