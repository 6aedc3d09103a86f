/*
 * Binds the seven view fields of MotorRidingButton by id and clears them again. Each lookup goes
 * through findRequiredViewAsType, which throws an exception naming the field if the id is absent
 * or the view has another type, so the layout must contain all seven ids with those view classes.
 * The target reference is the only state: unbind uses it to null each field and then drops it.
 */
package com.ralrarix.motorfans.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorRidingButton_ViewBinding implements Unbinder {
  private MotorRidingButton target;

  @UiThread
  public MotorRidingButton_ViewBinding(MotorRidingButton target) {
    // With no separate source the target itself is searched, which fits a view whose children were
    // inflated into it.
    this(target, target);
  }

  @UiThread
  public MotorRidingButton_ViewBinding(MotorRidingButton target, View source) {
    this.target = target;

    target.vRidingFL = Utils.findRequiredViewAsType(source, R.id.fl_riding, "field 'vRidingFL'", FrameLayout.class);
    target.vDongXiaoLeftIV = Utils.findRequiredViewAsType(source, R.id.iv_dongxiao_left, "field 'vDongXiaoLeftIV'", ImageView.class);
    target.vDongXiaoRightIV = Utils.findRequiredViewAsType(source, R.id.iv_dongxiao_right, "field 'vDongXiaoRightIV'", ImageView.class);
    target.vRidingIntentIV = Utils.findRequiredViewAsType(source, R.id.iv_riding_intent, "field 'vRidingIntentIV'", ImageView.class);
    target.vRideTV = Utils.findRequiredViewAsType(source, R.id.tv_ride_btn, "field 'vRideTV'", TextView.class);
    target.vEndIV = Utils.findRequiredViewAsType(source, R.id.iv_riding_end, "field 'vEndIV'", ImageView.class);
    target.vDongXiaoFL = Utils.findRequiredViewAsType(source, R.id.fl_dongxiao, "field 'vDongXiaoFL'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorRidingButton target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRidingFL = null;
    target.vDongXiaoLeftIV = null;
    target.vDongXiaoRightIV = null;
    target.vRidingIntentIV = null;
    target.vRideTV = null;
    target.vEndIV = null;
    target.vDongXiaoFL = null;
  }
}
