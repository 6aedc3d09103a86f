/*
 * Connects CollapsedTextCardVH's folderTextView field to the TextView with the matching id in a
 * given view tree, and clears it on unbind. Construction fails if that view is missing or is not a
 * TextView, and a second unbind throws.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CollapsedTextCardVH_ViewBinding implements Unbinder {
  private CollapsedTextCardVH target;

  @UiThread
  public CollapsedTextCardVH_ViewBinding(CollapsedTextCardVH target, View source) {
    this.target = target;

    target.folderTextView = Utils.findRequiredViewAsType(source, R.id.vh_collapsed_item_folder_text, "field 'folderTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollapsedTextCardVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field means any later unbind call fails the check above.
    this.target = null;

    target.folderTextView = null;
  }
}
