/*
 * Binds MainVideoCardVH's seven view fields to views looked up by id in the source view, and nulls
 * them again in unbind. The constructor must run on the UI thread, and it fills every field before
 * the holder uses them.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class MainVideoCardVH_ViewBinding implements Unbinder {
  private MainVideoCardVH target;

  @UiThread
  public MainVideoCardVH_ViewBinding(MainVideoCardVH target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type. The quoted field
    // name goes into that error message.
    target.vPicIV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_pic, "field 'vPicIV'", ImageView.class);
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_tv_title, "field 'vTitleTV'", TextView.class);
    target.vGenderView = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_avatar, "field 'vGenderView'", MotorGenderView.class);
    target.vHintTV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_tv_info, "field 'vHintTV'", TextView.class);
    target.vVideoFL = Utils.findRequiredViewAsType(source, R.id.vh_video_pic, "field 'vVideoFL'", FrameLayout.class);
    target.vItemRL = Utils.findRequiredViewAsType(source, R.id.vh_video_item_container, "field 'vItemRL'", RelativeLayout.class);
    target.vItemDurationTV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_duration, "field 'vItemDurationTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainVideoCardVH target = this.target;
    // unbind works only once: target is cleared before the fields, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the inflated views.
    target.vPicIV = null;
    target.vTitleTV = null;
    target.vGenderView = null;
    target.vHintTV = null;
    target.vVideoFL = null;
    target.vItemRL = null;
    target.vItemDurationTV = null;
  }
}
