/*
 * Resolves a TextCardVH's month, day, title and info fields from the card's view by id. It nulls
 * them once on unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class TextCardVH_ViewBinding implements Unbinder {
  private TextCardVH holder;

  @UiThread
  public TextCardVH_ViewBinding(TextCardVH target, View source) {
    this.holder = target;

    // A missing id or a wrong view type makes the lookup throw, naming the field in the message.
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_day, "field 'tvDay'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_record_text_item_tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.vh_record_text_item_tv_info, "field 'tvInfo'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TextCardVH holder = this.holder;
    // Holder is null only after an earlier unbind, so unbinding twice throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvMonth = null;
    holder.tvDay = null;
    holder.tvTitle = null;
    holder.tvInfo = null;
  }
}
