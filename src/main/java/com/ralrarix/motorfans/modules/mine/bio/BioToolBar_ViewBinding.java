/*
 * ButterKnife binding class for BioToolBar: its constructor looks up each @BindView id in a source
 * view and assigns the result to the matching package-visible toolbar field, and unbind nulls them
 * all again. ButterKnife locates this class by the target's name plus "_ViewBinding" when
 * BioToolBar calls ButterKnife.bind, so field names and ids here must match the toolbar's
 * annotations.
 */
package com.ralrarix.motorfans.modules.mine.bio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.view.FollowStatusView;

public class BioToolBar_ViewBinding implements Unbinder {
  private BioToolBar target;

  @UiThread
  public BioToolBar_ViewBinding(BioToolBar target) {
    // With no separate source, the toolbar itself is searched for its child views.
    this(target, target);
  }

  @UiThread
  public BioToolBar_ViewBinding(BioToolBar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the error message.
    target.mNavBack = Utils.findRequiredViewAsType(source, R.id.bio_nav_back, "field 'mNavBack'", ImageView.class);
    target.mNavMore = Utils.findRequiredViewAsType(source, R.id.bio_nav_more, "field 'mNavMore'", ImageView.class);
    target.mNavAvatar = Utils.findRequiredViewAsType(source, R.id.bio_nav_img_avatar, "field 'mNavAvatar'", MotorGenderView.class);
    target.mNavTvName = Utils.findRequiredViewAsType(source, R.id.bio_nav_tv_name, "field 'mNavTvName'", TextView.class);
    target.mNavTvMsg = Utils.findRequiredViewAsType(source, R.id.bio_nav_btn_msg, "field 'mNavTvMsg'", TextView.class);
    target.mNavFollowView = Utils.findRequiredViewAsType(source, R.id.bio_nav_btn_follow, "field 'mNavFollowView'", FollowStatusView.class);
    // The divider is bound as a plain View, so no type cast is checked.
    target.viewDivider = Utils.findRequiredView(source, R.id.bio_divider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BioToolBar target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first ensures any later unbind call fails at the check above.
    this.target = null;

    target.mNavBack = null;
    target.mNavMore = null;
    target.mNavAvatar = null;
    target.mNavTvName = null;
    target.mNavTvMsg = null;
    target.mNavFollowView = null;
    target.viewDivider = null;
  }
}
