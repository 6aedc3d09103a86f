/*
 * Binds the year text field of a YearSectionCardVH by id and clears it once on unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class YearSectionCardVH_ViewBinding implements Unbinder {
  private YearSectionCardVH holder;

  @UiThread
  public YearSectionCardVH_ViewBinding(YearSectionCardVH target, View source) {
    this.holder = target;

    // Throws with the field named if the layout lacks this id or the view is not a TextView.
    target.tvYearSection = Utils.findRequiredViewAsType(source, R.id.item_year_section_tv_year, "field 'tvYearSection'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    YearSectionCardVH holder = this.holder;
    if (holder == null) {
      // Reached only on a second unbind, after holder was already cleared.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvYearSection = null;
  }
}
