/*
 * Finds the child views of a CompareResultDisplayView by resource id and stores them in its
 * fields, then clears those fields again in unbind. Binding happens once, in the constructor.
 * ButterKnife's lookups throw IllegalStateException as soon as a required id is missing or its
 * view has the wrong type. The views form two mirrored sets, with field suffixes 1 and 2. Each set
 * has the same spec text views plus a rating star view, a flow layout and a no-praise text, and a
 * single divider sits between the two sets. After unbind returns, the binding can't be used again.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.viewext;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;
import com.ralrarix.motorfans.view.RatingStarView;

/**
 * Implements ButterKnife's Unbinder, so whoever creates the binding keeps this instance and calls
 * unbind when the target's view fields should let go of their views.
 */
public class CompareResultDisplayView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind reads it and sets it to null, which
   * is how a second call is detected.
   */
  private CompareResultDisplayView target;

  /**
   * Searches the target's own view tree, so the target's layout must already be inflated into it
   * before this runs, or the first lookup throws.
   */
  @UiThread
  public CompareResultDisplayView_ViewBinding(CompareResultDisplayView target) {
    this(target, target);
  }

  /**
   * Takes the views from source and writes them into target, and the two may be different objects.
   * If any lookup fails, the constructor throws, and only the fields assigned before the failing
   * id hold views.
   */
  @UiThread
  public CompareResultDisplayView_ViewBinding(CompareResultDisplayView target, View source) {
    // Stored first so unbind can later reach the same instance.
    this.target = target;

    // First set, suffix 1. The quoted string only names the field in the exception message; the id
    // is what gets looked up, and field and id names don't always match, e.g. tvSale1 reads
    // tv_sale_state1 and tvCoolDown1 reads tv_cool_mode1.
    target.tvClutchMode1 = Utils.findRequiredViewAsType(source, R.id.tv_cluth_mode1, "field 'tvClutchMode1'", TextView.class);
    target.tvWheelRim1 = Utils.findRequiredViewAsType(source, R.id.tv_wheel_rim1, "field 'tvWheelRim1'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvCylinder1 = Utils.findRequiredViewAsType(source, R.id.tv_cylinder1, "field 'tvCylinder1'", TextView.class);
    target.tvClearance1 = Utils.findRequiredViewAsType(source, R.id.tv_clearance1, "field 'tvClearance1'", TextView.class);
    target.tvMaxPower1 = Utils.findRequiredViewAsType(source, R.id.tv_max_power1, "field 'tvMaxPower1'", TextView.class);
    target.tvOilMode1 = Utils.findRequiredViewAsType(source, R.id.tv_oil_mode1, "field 'tvOilMode1'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvMaxSpeed1 = Utils.findRequiredViewAsType(source, R.id.tv_max_speed1, "field 'tvMaxSpeed1'", TextView.class);
    target.tvSale1 = Utils.findRequiredViewAsType(source, R.id.tv_sale_state1, "field 'tvSale1'", TextView.class);
    target.tvWheelBase1 = Utils.findRequiredViewAsType(source, R.id.tv_wheel_base1, "field 'tvWheelBase1'", TextView.class);
    target.tvCoolDown1 = Utils.findRequiredViewAsType(source, R.id.tv_cool_mode1, "field 'tvCoolDown1'", TextView.class);
    target.tvBackWheel1 = Utils.findRequiredViewAsType(source, R.id.tv_back_wheel1, "field 'tvBackWheel1'", TextView.class);
    target.tvExactVolume1 = Utils.findRequiredViewAsType(source, R.id.tv_exact_volume1, "field 'tvExactVolume1'", TextView.class);
    target.tvColor1 = Utils.findRequiredViewAsType(source, R.id.tv_color1, "field 'tvColor1'", TextView.class);
    target.tvSaddleHigh1 = Utils.findRequiredViewAsType(source, R.id.tv_saddle_high1, "field 'tvSaddleHigh1'", TextView.class);
    target.tvSize1 = Utils.findRequiredViewAsType(source, R.id.tv_size1, "field 'tvSize1'", TextView.class);
    target.tvTravel1 = Utils.findRequiredViewAsType(source, R.id.tv_travel1, "field 'tvTravel1'", TextView.class);
    target.tvOilBox1 = Utils.findRequiredViewAsType(source, R.id.tv_oil_box1, "field 'tvOilBox1'", TextView.class);
    target.tvOilWear1 = Utils.findRequiredViewAsType(source, R.id.tv_oil_wear1, "field 'tvOilWear1'", TextView.class);
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type_code1, "field 'tvType1'", TextView.class);
    target.tvReductRatio1 = Utils.findRequiredViewAsType(source, R.id.tv_reduct_ratio1, "field 'tvReductRatio1'", TextView.class);
    target.tvSpeedMode1 = Utils.findRequiredViewAsType(source, R.id.tv_speed_mode1, "field 'tvSpeedMode1'", TextView.class);
    target.tvVolume1 = Utils.findRequiredViewAsType(source, R.id.tv_volume1, "field 'tvVolume1'", TextView.class);
    target.tvEnvStandard1 = Utils.findRequiredViewAsType(source, R.id.tv_env_standard1, "field 'tvEnvStandard1'", TextView.class);
    target.tvAllWeight1 = Utils.findRequiredViewAsType(source, R.id.tv_all_weight1, "field 'tvAllWeight1'", TextView.class);
    target.tvWheelNums1 = Utils.findRequiredViewAsType(source, R.id.tv_wheel_num1, "field 'tvWheelNums1'", TextView.class);
    target.tvStartMode1 = Utils.findRequiredViewAsType(source, R.id.tv_start_mode1, "field 'tvStartMode1'", TextView.class);
    target.tvBrakeMode1 = Utils.findRequiredViewAsType(source, R.id.tv_brake_mode1, "field 'tvBrakeMode1'", TextView.class);
    target.tvAcrotOrque1 = Utils.findRequiredViewAsType(source, R.id.tv_orque1, "field 'tvAcrotOrque1'", TextView.class);
    target.tvEmptyWeight1 = Utils.findRequiredViewAsType(source, R.id.tv_empty_weight1, "field 'tvEmptyWeight1'", TextView.class);
    target.tvFrontWheel1 = Utils.findRequiredViewAsType(source, R.id.tv_front_wheel1, "field 'tvFrontWheel1'", TextView.class);
    // Set 1's rating view goes into ratingStarView with no numeric suffix, while set 2 uses
    // ratingStarView2.
    target.ratingStarView = Utils.findRequiredViewAsType(source, R.id.ratingStarView, "field 'ratingStarView'", RatingStarView.class);
    // findRequiredViewAsType casts to the given class, so a layout that declares some other view
    // type under this id fails here rather than at first use.
    target.flowLayoutPraise = Utils.findRequiredViewAsType(source, R.id.layout_autoflow, "field 'flowLayoutPraise'", AutoFlowLayout.class);
    target.tvNonePraise = Utils.findRequiredViewAsType(source, R.id.tv_none_praise, "field 'tvNonePraise'", TextView.class);
    // The only untyped lookup: findRequiredView returns a plain View. There is a single divider,
    // so unbind clears exactly one extra field between the two sets.
    target.divider = Utils.findRequiredView(source, R.id.s0_divider, "field 'divider'");
    // The second set repeats the first in the same field order, with each id ending in 2. A field
    // added to either set needs both its lookup here and its reset in unbind; without the lookup
    // it stays null, and without the reset it keeps its view after unbinding.
    target.tvClutchMode2 = Utils.findRequiredViewAsType(source, R.id.tv_cluth_mode2, "field 'tvClutchMode2'", TextView.class);
    target.tvWheelRim2 = Utils.findRequiredViewAsType(source, R.id.tv_wheel_rim2, "field 'tvWheelRim2'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvCylinder2 = Utils.findRequiredViewAsType(source, R.id.tv_cylinder2, "field 'tvCylinder2'", TextView.class);
    target.tvClearance2 = Utils.findRequiredViewAsType(source, R.id.tv_clearance2, "field 'tvClearance2'", TextView.class);
    target.tvMaxPower2 = Utils.findRequiredViewAsType(source, R.id.tv_max_power2, "field 'tvMaxPower2'", TextView.class);
    target.tvOilMode2 = Utils.findRequiredViewAsType(source, R.id.tv_oil_mode2, "field 'tvOilMode2'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvMaxSpeed2 = Utils.findRequiredViewAsType(source, R.id.tv_max_speed2, "field 'tvMaxSpeed2'", TextView.class);
    target.tvSale2 = Utils.findRequiredViewAsType(source, R.id.tv_sale_state2, "field 'tvSale2'", TextView.class);
    target.tvWheelBase2 = Utils.findRequiredViewAsType(source, R.id.tv_wheel_base2, "field 'tvWheelBase2'", TextView.class);
    target.tvCoolDown2 = Utils.findRequiredViewAsType(source, R.id.tv_cool_mode2, "field 'tvCoolDown2'", TextView.class);
    target.tvBackWheel2 = Utils.findRequiredViewAsType(source, R.id.tv_back_wheel2, "field 'tvBackWheel2'", TextView.class);
    target.tvExactVolume2 = Utils.findRequiredViewAsType(source, R.id.tv_exact_volume2, "field 'tvExactVolume2'", TextView.class);
    target.tvColor2 = Utils.findRequiredViewAsType(source, R.id.tv_color2, "field 'tvColor2'", TextView.class);
    target.tvSaddleHigh2 = Utils.findRequiredViewAsType(source, R.id.tv_saddle_high2, "field 'tvSaddleHigh2'", TextView.class);
    target.tvSize2 = Utils.findRequiredViewAsType(source, R.id.tv_size2, "field 'tvSize2'", TextView.class);
    target.tvTravel2 = Utils.findRequiredViewAsType(source, R.id.tv_travel2, "field 'tvTravel2'", TextView.class);
    target.tvOilBox2 = Utils.findRequiredViewAsType(source, R.id.tv_oil_box2, "field 'tvOilBox2'", TextView.class);
    target.tvOilWear2 = Utils.findRequiredViewAsType(source, R.id.tv_oil_wear2, "field 'tvOilWear2'", TextView.class);
    target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type_code2, "field 'tvType2'", TextView.class);
    target.tvReductRatio2 = Utils.findRequiredViewAsType(source, R.id.tv_reduct_ratio2, "field 'tvReductRatio2'", TextView.class);
    target.tvSpeedMode2 = Utils.findRequiredViewAsType(source, R.id.tv_speed_mode2, "field 'tvSpeedMode2'", TextView.class);
    target.tvVolume2 = Utils.findRequiredViewAsType(source, R.id.tv_volume2, "field 'tvVolume2'", TextView.class);
    target.tvEnvStandard2 = Utils.findRequiredViewAsType(source, R.id.tv_env_standard2, "field 'tvEnvStandard2'", TextView.class);
    target.tvAllWeight2 = Utils.findRequiredViewAsType(source, R.id.tv_all_weight2, "field 'tvAllWeight2'", TextView.class);
    target.tvWheelNums2 = Utils.findRequiredViewAsType(source, R.id.tv_wheel_num2, "field 'tvWheelNums2'", TextView.class);
    target.tvStartMode2 = Utils.findRequiredViewAsType(source, R.id.tv_start_mode2, "field 'tvStartMode2'", TextView.class);
    target.tvBrakeMode2 = Utils.findRequiredViewAsType(source, R.id.tv_brake_mode2, "field 'tvBrakeMode2'", TextView.class);
    target.tvAcrotOrque2 = Utils.findRequiredViewAsType(source, R.id.tv_orque2, "field 'tvAcrotOrque2'", TextView.class);
    target.tvEmptyWeight2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_weight2, "field 'tvEmptyWeight2'", TextView.class);
    target.tvFrontWheel2 = Utils.findRequiredViewAsType(source, R.id.tv_front_wheel2, "field 'tvFrontWheel2'", TextView.class);
    target.ratingStarView2 = Utils.findRequiredViewAsType(source, R.id.ratingStarView2, "field 'ratingStarView2'", RatingStarView.class);
    target.flowLayoutPraise2 = Utils.findRequiredViewAsType(source, R.id.layout_autoflow2, "field 'flowLayoutPraise2'", AutoFlowLayout.class);
    // Last lookup; when it returns, every field reset in unbind holds a view.
    target.tvNonePraise2 = Utils.findRequiredViewAsType(source, R.id.tv_none_praise2, "field 'tvNonePraise2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the target reachable for the resets below after the field itself is
    // cleared.
    CompareResultDisplayView target = this.target;
    // A second call finds null and throws, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field here, before the resets, is what sends any later call into the throwing
    // branch above.
    this.target = null;

    // Fields go back to null in the same order they were assigned; from here on, target code must
    // not use these views without a null check.
    target.tvClutchMode1 = null;
    target.tvWheelRim1 = null;
    target.tvPrice1 = null;
    target.tvCylinder1 = null;
    target.tvClearance1 = null;
    target.tvMaxPower1 = null;
    target.tvOilMode1 = null;
    target.tvTime1 = null;
    target.tvMaxSpeed1 = null;
    target.tvSale1 = null;
    target.tvWheelBase1 = null;
    target.tvCoolDown1 = null;
    target.tvBackWheel1 = null;
    target.tvExactVolume1 = null;
    target.tvColor1 = null;
    target.tvSaddleHigh1 = null;
    target.tvSize1 = null;
    target.tvTravel1 = null;
    target.tvOilBox1 = null;
    target.tvOilWear1 = null;
    target.tvType1 = null;
    target.tvReductRatio1 = null;
    target.tvSpeedMode1 = null;
    target.tvVolume1 = null;
    target.tvEnvStandard1 = null;
    target.tvAllWeight1 = null;
    target.tvWheelNums1 = null;
    target.tvStartMode1 = null;
    target.tvBrakeMode1 = null;
    target.tvAcrotOrque1 = null;
    target.tvEmptyWeight1 = null;
    target.tvFrontWheel1 = null;
    target.ratingStarView = null;
    target.flowLayoutPraise = null;
    target.tvNonePraise = null;
    // The divider is reset between the two sets, matching its place in the constructor.
    target.divider = null;
    target.tvClutchMode2 = null;
    target.tvWheelRim2 = null;
    target.tvPrice2 = null;
    target.tvCylinder2 = null;
    target.tvClearance2 = null;
    target.tvMaxPower2 = null;
    target.tvOilMode2 = null;
    target.tvTime2 = null;
    target.tvMaxSpeed2 = null;
    target.tvSale2 = null;
    target.tvWheelBase2 = null;
    target.tvCoolDown2 = null;
    target.tvBackWheel2 = null;
    target.tvExactVolume2 = null;
    target.tvColor2 = null;
    target.tvSaddleHigh2 = null;
    target.tvSize2 = null;
    target.tvTravel2 = null;
    target.tvOilBox2 = null;
    target.tvOilWear2 = null;
    target.tvType2 = null;
    target.tvReductRatio2 = null;
    target.tvSpeedMode2 = null;
    target.tvVolume2 = null;
    target.tvEnvStandard2 = null;
    target.tvAllWeight2 = null;
    target.tvWheelNums2 = null;
    target.tvStartMode2 = null;
    target.tvBrakeMode2 = null;
    target.tvAcrotOrque2 = null;
    target.tvEmptyWeight2 = null;
    target.tvFrontWheel2 = null;
    target.ratingStarView2 = null;
    target.flowLayoutPraise2 = null;
    // Last reset; the target object is still usable, but none of its view fields point into the
    // old layout.
    target.tvNonePraise2 = null;
  }
}
