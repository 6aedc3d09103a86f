/*
 * Connects ImageSetCardVH's nineImageSetView field to the NineImageSetView with the matching id in
 * a given view tree, and clears it on unbind. Construction fails if that view is missing or of
 * another type, and a second unbind throws.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.nineimg.NineImageSetView;

public class ImageSetCardVH_ViewBinding implements Unbinder {
  private ImageSetCardVH target;

  @UiThread
  public ImageSetCardVH_ViewBinding(ImageSetCardVH target, View source) {
    this.target = target;

    // The lookup checks only the raw NineImageSetView class; the ImageEntity type argument is
    // erased and not checked at runtime.
    target.nineImageSetView = Utils.findRequiredViewAsType(source, R.id.vh_img_set_view, "field 'nineImageSetView'", NineImageSetView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSetCardVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nineImageSetView = null;
  }
}
