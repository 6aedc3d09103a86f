/*
 * Binds a SingleImageCardVH's imageView field to the photo_1 view found in the given source view.
 * It clears that field again on unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SingleImageCardVH_ViewBinding implements Unbinder {
  private SingleImageCardVH holder;

  @UiThread
  public SingleImageCardVH_ViewBinding(SingleImageCardVH target, View source) {
    this.holder = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.photo_1, "field 'imageView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SingleImageCardVH holder = this.holder;
    // A second unbind finds holder already null and throws, so each binding can be cleared only
    // once.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.imageView = null;
  }
}
