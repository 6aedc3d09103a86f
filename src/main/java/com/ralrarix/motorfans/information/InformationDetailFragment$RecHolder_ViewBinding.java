/*
 * Looks up the three views of one recommendation slot by id under the source view and stores them
 * in a RecHolder, then clears them again when unbind is called. The constructor fills the fields,
 * and unbind releases them; a second unbind call throws because the first one drops the target
 * reference.
 */
package com.ralrarix.motorfans.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.DynamicHeightImageView;

public class InformationDetailFragment$RecHolder_ViewBinding implements Unbinder {
  private InformationDetailFragment.RecHolder target;

  @UiThread
  public InformationDetailFragment$RecHolder_ViewBinding(InformationDetailFragment.RecHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name is used in that failure message.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.id_content, "field 'textTitle'", TextView.class);
    target.textViews = Utils.findRequiredViewAsType(source, R.id.id_view, "field 'textViews'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.id_picture, "field 'picture'", DynamicHeightImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationDetailFragment.RecHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind call hits the
    // check above instead of clearing a holder twice.
    this.target = null;

    target.textTitle = null;
    target.textViews = null;
    target.picture = null;
  }
}
