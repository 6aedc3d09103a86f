/*
 * A ButterKnife binder for MessageReplyV135Fragment. It fills the fragment's bound fields by view
 * id, failing through Utils.findRequired* when a view is missing or has the wrong type, and wires
 * btn_refresh to doRefresh through a debouncing listener. unbind reverses this only once: it
 * clears every field and the refresh listener, and a second call throws.
 */
package com.ralrarix.motorfans.message.reply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class MessageReplyV135Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks this binding as already cleared.
   */
  private MessageReplyV135Fragment target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View viewBtnRefresh;

  @UiThread
  public MessageReplyV135Fragment_ViewBinding(final MessageReplyV135Fragment target, View source) {
    this.target = target;

    View view;
    // Each description string appears in the exception raised when the id is absent from the
    // inflated layout.
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.id_gender_avatar, "field 'imageHead'", MotorGenderView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'textTime'", TextView.class);
    target.textReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'textReply'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'textContent'", TextView.class);
    target.viewComment = Utils.findRequiredView(source, R.id.layout_comment, "field 'viewComment'");
    target.imageLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'imageLike'", ImageView.class);
    target.textLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'textLikeCount'", TextView.class);
    target.textReplyThis = Utils.findRequiredViewAsType(source, R.id.tv_reply_this, "field 'textReplyThis'", TextView.class);
    target.replyLL = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'replyLL'", LinearLayout.class);
    target.loadingLL = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'loadingLL'", LinearLayout.class);
    target.emptyLL = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyLL'", LinearLayout.class);
    target.emptyTV = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'doRefresh'");
    viewBtnRefresh = view;
    // ButterKnife's debouncing listener ignores a click that follows too closely on the previous
    // one, so repeated taps do not start overlapping reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRefresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageReplyV135Fragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.imageHead = null;
    target.textName = null;
    target.textTime = null;
    target.textReply = null;
    target.textContent = null;
    target.viewComment = null;
    target.imageLike = null;
    target.textLikeCount = null;
    target.textReplyThis = null;
    target.replyLL = null;
    target.loadingLL = null;
    target.emptyLL = null;
    target.emptyTV = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // button.
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
  }
}
