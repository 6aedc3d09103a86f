/*
 * Links each view field of an ImageCardVH to the matching view in the inflated card, by id, and
 * drops those links on unbind. The holder reference also records whether the binding is still
 * active.
 */
package com.ralrarix.motorfans.modules.global.vh.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ImageCardVH_ViewBinding implements Unbinder {
  private ImageCardVH holder;

  @UiThread
  public ImageCardVH_ViewBinding(ImageCardVH target, View source) {
    this.holder = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.vh_record_image_item_pic, "field 'imgCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_record_image_item_tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.vh_record_image_item_tv_info, "field 'tvInfo'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_day, "field 'tvDay'", TextView.class);
    target.vPicSubItemPicNumTV = Utils.findRequiredViewAsType(source, R.id.vo_pic_sub_item_num, "field 'vPicSubItemPicNumTV'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ImageCardVH holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing holder before the fields means a repeated unbind throws instead of nulling the
    // fields twice.
    this.holder = null;

    holder.imgCover = null;
    holder.tvTitle = null;
    holder.tvInfo = null;
    holder.tvMonth = null;
    holder.tvDay = null;
    holder.vPicSubItemPicNumTV = null;
  }
}
