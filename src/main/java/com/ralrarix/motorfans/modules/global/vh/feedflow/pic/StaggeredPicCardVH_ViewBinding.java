/*
 * Links StaggeredPicCardVH's three image views and its title, info and avatar fields to views in a
 * layout. unbind clears those six fields again.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class StaggeredPicCardVH_ViewBinding implements Unbinder {
  private StaggeredPicCardVH target;

  @UiThread
  public StaggeredPicCardVH_ViewBinding(StaggeredPicCardVH target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes this lookup throw IllegalStateException
    // quoting the field name.
    target.imgPic1 = Utils.findRequiredViewAsType(source, R.id.vh_pic_staggered_item_pic1, "field 'imgPic1'", ImageView.class);
    target.imgPic2 = Utils.findRequiredViewAsType(source, R.id.vh_pic_staggered_item_pic2, "field 'imgPic2'", ImageView.class);
    target.imgPic3 = Utils.findRequiredViewAsType(source, R.id.vh_pic_staggered_item_pic3, "field 'imgPic3'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_pic_staggered_item_tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.vh_pic_staggered_item_tv_info, "field 'tvInfo'", TextView.class);
    target.motorGenderView = Utils.findRequiredViewAsType(source, R.id.vh_pic_staggered_item_avatar, "field 'motorGenderView'", MotorGenderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaggeredPicCardVH target = this.target;
    // target is nulled before the fields are cleared, so unbind works once and a repeat call
    // throws. @CallSuper requires overrides to call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPic1 = null;
    target.imgPic2 = null;
    target.imgPic3 = null;
    target.tvTitle = null;
    target.tvInfo = null;
    target.motorGenderView = null;
  }
}
