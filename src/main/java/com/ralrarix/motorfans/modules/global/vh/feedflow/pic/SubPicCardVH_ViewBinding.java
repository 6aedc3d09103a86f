/*
 * Butter Knife view binding for SubPicCardVH. The constructor finds ten views in the inflated item
 * layout by resource id and writes them into the holder's fields, and unbind sets those fields
 * back to null. Binding runs on the UI thread, and unbind may run only once; after it, the
 * holder's view fields are null and must not be used.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class SubPicCardVH_ViewBinding implements Unbinder {
  private SubPicCardVH target;

  @UiThread
  public SubPicCardVH_ViewBinding(SubPicCardVH target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if the id is absent from source or the view has
    // another type. The quoted field text is used only in that error message.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_pic, "field 'imgCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_tv_info, "field 'tvInfo'", TextView.class);
    target.motorGenderView = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_avatar, "field 'motorGenderView'", MotorGenderView.class);
    target.vItemContainerRL = Utils.findRequiredViewAsType(source, R.id.vh_pic_item_container, "field 'vItemContainerRL'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_tv_content, "field 'tvContent'", TextView.class);
    target.vPicSubItemLL = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_ll, "field 'vPicSubItemLL'", LinearLayout.class);
    target.vPicSubItemPicNumTV = Utils.findRequiredViewAsType(source, R.id.vo_pic_sub_item_num, "field 'vPicSubItemPicNumTV'", TextView.class);
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", TextView.class);
    target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_pic_fl, "field 'mLayoutImage'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubPicCardVH target = this.target;
    // A second unbind fails here instead of quietly nulling the fields again. Target is cleared
    // first so this binding no longer holds a reference to the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.tvTitle = null;
    target.tvInfo = null;
    target.motorGenderView = null;
    target.vItemContainerRL = null;
    target.tvContent = null;
    target.vPicSubItemLL = null;
    target.vPicSubItemPicNumTV = null;
    target.imgAd = null;
    target.mLayoutImage = null;
  }
}
