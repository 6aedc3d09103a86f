/*
 * Attaches MainPicCardVH's five annotated fields to views found by id in a layout, and nulls them
 * again on unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class MainPicCardVH_ViewBinding implements Unbinder {
  private MainPicCardVH target;

  @UiThread
  public MainPicCardVH_ViewBinding(MainPicCardVH target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException quoting the field name if source lacks the id or
    // the view has a different class.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.vh_pic_main_item_pic, "field 'imgCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_pic_main_item_tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.vh_pic_main_item_tv_info, "field 'tvInfo'", TextView.class);
    target.motorGenderView = Utils.findRequiredViewAsType(source, R.id.vh_pic_main_item_avatar, "field 'motorGenderView'", MotorGenderView.class);
    target.vPicMainRL = Utils.findRequiredViewAsType(source, R.id.vh_pic_main_item_container, "field 'vPicMainRL'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPicCardVH target = this.target;
    // A binding can be cleared only once. target is nulled first, so a second call throws instead
    // of clearing the fields again. @CallSuper means overrides must call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.tvTitle = null;
    target.tvInfo = null;
    target.motorGenderView = null;
    target.vPicMainRL = null;
  }
}
