/*
 * Fills a history cell holder's type, title and content TextView fields from a source view, and
 * nulls them on unbind. A second unbind throws.
 */
package com.ralrarix.motorfans.modules.mine.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ViewHistoryAdapter$HistoryCellViewHolder_ViewBinding implements Unbinder {
  private ViewHistoryAdapter.HistoryCellViewHolder holder;

  @UiThread
  public ViewHistoryAdapter$HistoryCellViewHolder_ViewBinding(ViewHistoryAdapter.HistoryCellViewHolder target,
      View source) {
    this.holder = target;

    // Each lookup throws if its id is missing or is not a TextView, so item_my_view_history needs
    // all three views.
    target.typeTV = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTV'", TextView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHistoryAdapter.HistoryCellViewHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.typeTV = null;
    target.titleTV = null;
    target.contentTV = null;
  }
}
