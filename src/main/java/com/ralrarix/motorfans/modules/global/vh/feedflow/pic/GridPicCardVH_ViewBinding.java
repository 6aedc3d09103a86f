/*
 * Connects GridPicCardVH's annotated view fields to views in a given layout and later releases
 * them. The constructor looks up each of the nine views by id in source and assigns it to the
 * matching field. unbind clears them again and can succeed only once per binding object.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class GridPicCardVH_ViewBinding implements Unbinder {
  private GridPicCardVH target;

  @UiThread
  public GridPicCardVH_ViewBinding(GridPicCardVH target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException, quoting the field name, when no
    // view has the id or the view is not of the given class.
    target.imgPic1 = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_pic1, "field 'imgPic1'", ImageView.class);
    target.imgPic2 = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_pic2, "field 'imgPic2'", ImageView.class);
    target.imgPic3 = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_pic3, "field 'imgPic3'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_tv_info, "field 'tvInfo'", TextView.class);
    target.motorGenderView = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_avatar, "field 'motorGenderView'", MotorGenderView.class);
    target.vContainerRL = Utils.findRequiredViewAsType(source, R.id.vh_pic_item_container, "field 'vContainerRL'", RelativeLayout.class);
    target.vPicSubItemLL = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_ll, "field 'vPicSubItemLL'", LinearLayout.class);
    target.vPicSubItemPicNumTV = Utils.findRequiredViewAsType(source, R.id.vo_pic_sub_item_num, "field 'vPicSubItemPicNumTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridPicCardVH target = this.target;
    // The target reference is cleared before the fields, so a second unbind throws instead of
    // touching the holder again. @CallSuper obliges any override to run this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPic1 = null;
    target.imgPic2 = null;
    target.imgPic3 = null;
    target.tvTitle = null;
    target.tvInfo = null;
    target.motorGenderView = null;
    target.vContainerRL = null;
    target.vPicSubItemLL = null;
    target.vPicSubItemPicNumTV = null;
  }
}
