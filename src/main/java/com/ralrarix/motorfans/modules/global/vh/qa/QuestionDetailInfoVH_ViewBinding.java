/*
 * Connects QuestionDetailInfoVH's author name, description and avatar fields to the views with
 * matching ids in a given view tree, and clears them on unbind. Construction fails if any of the
 * three views is missing or of the wrong type. unbind may run only once; a second call throws.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class QuestionDetailInfoVH_ViewBinding implements Unbinder {
  private QuestionDetailInfoVH target;

  @UiThread
  public QuestionDetailInfoVH_ViewBinding(QuestionDetailInfoVH target, View source) {
    this.target = target;

    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.item_qa_info_tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.item_qa_info_tv_desc, "field 'tvInfo'", TextView.class);
    // The avatar field is looked up last, so if the name or description lookup throws,
    // motorGenderView is left unset.
    target.motorGenderView = Utils.findRequiredViewAsType(source, R.id.item_qa_info_img_author, "field 'motorGenderView'", MotorGenderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailInfoVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail the check above instead of
    // nulling the fields twice.
    this.target = null;

    target.tvAuthorName = null;
    target.tvInfo = null;
    target.motorGenderView = null;
  }
}
