/*
 * Connects a SelectFolderAdapter.ViewHolder to the four views of one folder row. The constructor
 * looks each view up by id in the row view and stores it in the matching holder field, and unbind
 * clears those fields again. A lookup throws an exception naming the field when the id is missing
 * or the view has the wrong type.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SelectFolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectFolderAdapter.ViewHolder target;

  @UiThread
  public SelectFolderAdapter$ViewHolder_ViewBinding(SelectFolderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'imageCover'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.name, "field 'textName'", TextView.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.size, "field 'textCount'", TextView.class);
    target.imageSelect = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'imageSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFolderAdapter.ViewHolder target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCover = null;
    target.textName = null;
    target.textCount = null;
    target.imageSelect = null;
  }
}
