/*
 * Binds SubVideoCardVH's seven view fields to views looked up by id in the source view, and nulls
 * them in unbind. The container is fetched as a plain View with findRequiredView, and the other
 * views as their typed classes.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class SubVideoCardVH_ViewBinding implements Unbinder {
  private SubVideoCardVH target;

  @UiThread
  public SubVideoCardVH_ViewBinding(SubVideoCardVH target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type. The quoted field
    // name goes into the message.
    target.vPicIV = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_pic, "field 'vPicIV'", ImageView.class);
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.vh_video_sub_item_tv_title, "field 'vTitleTV'", TextView.class);
    target.vContentTV = Utils.findRequiredViewAsType(source, R.id.vh_video_sub_item_tv_content, "field 'vContentTV'", TextView.class);
    target.vGenderView = Utils.findRequiredViewAsType(source, R.id.vh_video_sub_item_avatar, "field 'vGenderView'", MotorGenderView.class);
    target.vHintTV = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_tv_info, "field 'vHintTV'", TextView.class);
    target.vContainerView = Utils.findRequiredView(source, R.id.vh_video_sub_item_container, "field 'vContainerView'");
    target.vItemDurationTV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_duration, "field 'vItemDurationTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubVideoCardVH target = this.target;
    // unbind works only once: target is cleared before the fields, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the inflated views.
    target.vPicIV = null;
    target.vTitleTV = null;
    target.vContentTV = null;
    target.vGenderView = null;
    target.vHintTV = null;
    target.vContainerView = null;
    target.vItemDurationTV = null;
  }
}
