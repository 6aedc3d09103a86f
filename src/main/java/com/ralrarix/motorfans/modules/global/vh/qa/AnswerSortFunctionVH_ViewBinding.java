/*
 * Connects AnswerSortFunctionVH's two TextView fields to the views with matching ids in a given
 * view tree, and clears them again on unbind. Construction fails if either view is missing or has
 * the wrong type, and unbind may run only once.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class AnswerSortFunctionVH_ViewBinding implements Unbinder {
  private AnswerSortFunctionVH target;

  @UiThread
  public AnswerSortFunctionVH_ViewBinding(AnswerSortFunctionVH target, View source) {
    this.target = target;

    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.vh_detail_sort_tv_1, "field 'tvInfo'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.vh_detail_sort_tv_sort, "field 'tvSort'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerSortFunctionVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the null check above and throw, so each
    // binding is cleared exactly once.
    this.target = null;

    target.tvInfo = null;
    target.tvSort = null;
  }
}
