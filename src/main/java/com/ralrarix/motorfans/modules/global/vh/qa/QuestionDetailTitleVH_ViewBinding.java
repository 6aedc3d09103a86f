/*
 * Connects QuestionDetailTitleVH's tvTitle field to the TextView with the matching id in a given
 * view tree, and clears it on unbind. Construction fails if that view is missing or is not a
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

public class QuestionDetailTitleVH_ViewBinding implements Unbinder {
  private QuestionDetailTitleVH target;

  @UiThread
  public QuestionDetailTitleVH_ViewBinding(QuestionDetailTitleVH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_qa_title_tv_question, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailTitleVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
