/*
 * Binds the views of a comment row into the fields of a CommentVH and clears them again, in the
 * ButterKnife generated-binding pattern. The constructor looks up each view by id in the given
 * root and casts it to the field's type. unbind nulls the same fields so the holder stops
 * referring to those views. Create one per holder and call unbind once.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class CommentVH_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is set to null by the first unbind, which is how a repeated unbind
   * is detected.
   */
  private CommentVH target;

  @UiThread
  public CommentVH_ViewBinding(CommentVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or the
    // view has another type. A layout change therefore fails when the holder is bound, not later
    // when a field is used.
    target.tvH1 = Utils.findRequiredViewAsType(source, R.id.tv_h1, "field 'tvH1'", TextView.class);
    target.idAvatar = Utils.findRequiredViewAsType(source, R.id.id_avatar, "field 'idAvatar'", MotorGenderView.class);
    target.idName = Utils.findRequiredViewAsType(source, R.id.id_name, "field 'idName'", TextView.class);
    target.idTime = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'idTime'", TextView.class);
    // The field name titleRepaly appears both here and in unbind, and must match the field
    // declared in CommentVH.
    target.titleRepaly = Utils.findRequiredViewAsType(source, R.id.title_repaly, "field 'titleRepaly'", TextView.class);
    target.idContent = Utils.findRequiredViewAsType(source, R.id.id_content, "field 'idContent'", TextView.class);
    target.idLikeIc = Utils.findRequiredViewAsType(source, R.id.id_like_ic, "field 'idLikeIc'", ImageView.class);
    target.idLike = Utils.findRequiredViewAsType(source, R.id.id_like, "field 'idLike'", TextView.class);
    target.idReply = Utils.findRequiredViewAsType(source, R.id.id_reply, "field 'idReply'", TextView.class);
    target.idCommentLike = Utils.findRequiredViewAsType(source, R.id.id_comment_like, "field 'idCommentLike'", LinearLayout.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentVH target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor needs a matching null assignment here.
    target.tvH1 = null;
    target.idAvatar = null;
    target.idName = null;
    target.idTime = null;
    target.titleRepaly = null;
    target.idContent = null;
    target.idLikeIc = null;
    target.idLike = null;
    target.idReply = null;
    target.idCommentLike = null;
    target.viewRoot = null;
  }
}
