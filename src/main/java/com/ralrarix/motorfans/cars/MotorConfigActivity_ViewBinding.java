/*
 * Binds the views of a car configuration screen to fields on a MotorConfigActivity instance using
 * the ButterKnife library, then clears those fields again when the screen is torn down. A
 * constructor looks up each view by resource id under a root view and assigns it straight to the
 * activity's fields. The 32 engine, chassis and sales input fields are stored twice, once as named
 * fields and once as an ordered list, so the activity can work on them one by one or loop over
 * them. The activity must call unbind() exactly once, after binding, to drop the references.
 */
package com.ralrarix.motorfans.cars;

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
import com.ralrarix.motorfans.cars.view.ErrorCorrectionEditText;

/**
 * Implements Unbinder so the activity can keep this object as an Unbinder and release the bound
 * views without knowing the concrete class.
 */
public class MotorConfigActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null here as proof that the
   * bindings were already released.
   */
  private MotorConfigActivity target;

  /**
   * Uses the window's decor view as the search root, so every view in the whole window can be
   * found; it must run after the activity has set its content view, or the required lookups below
   * find nothing and throw.
   */
  @UiThread
  public MotorConfigActivity_ViewBinding(MotorConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns every field directly on the target, which only compiles because those fields are not
   * private and this class shares the activity's package; the annotation marks it for the main
   * thread, where views are touched.
   */
  @UiThread
  public MotorConfigActivity_ViewBinding(MotorConfigActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing under source or the view is not of
    // the stated class, and the quoted field name goes into that error message; a layout change
    // that drops or retypes one of these views makes binding fail immediately instead of leaving a
    // null field.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'imgBack'", ImageView.class);
    target.idTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'idTitle'", TextView.class);
    target.idTitleImg = Utils.findRequiredViewAsType(source, R.id.id_title_img, "field 'idTitleImg'", ImageView.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", TextView.class);
    target.toolbarRightTitle = Utils.findRequiredViewAsType(source, R.id.id_right_title, "field 'toolbarRightTitle'", TextView.class);
    target.idRight = Utils.findRequiredViewAsType(source, R.id.id_right, "field 'idRight'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", LinearLayout.class);
    // Only the plain View type is needed for this divider, so the result is assigned without a
    // class check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textPriceDesc = Utils.findRequiredViewAsType(source, R.id.text_price_desc, "field 'textPriceDesc'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.textSubmit = Utils.findRequiredViewAsType(source, R.id.text_submit, "field 'textSubmit'", TextView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    // These 32 inputs use the ErrorCorrectionEditText class; a layout that replaces any of them
    // with a plain EditText fails the type check here.
    target.editCylinder = Utils.findRequiredViewAsType(source, R.id.edit_cylinder, "field 'editCylinder'", ErrorCorrectionEditText.class);
    target.editMaxSpeed = Utils.findRequiredViewAsType(source, R.id.edit_max_speed, "field 'editMaxSpeed'", ErrorCorrectionEditText.class);
    target.editMaxPower = Utils.findRequiredViewAsType(source, R.id.edit_max_power, "field 'editMaxPower'", ErrorCorrectionEditText.class);
    target.editMaxOrque = Utils.findRequiredViewAsType(source, R.id.edit_max_orque, "field 'editMaxOrque'", ErrorCorrectionEditText.class);
    target.editExactVolume = Utils.findRequiredViewAsType(source, R.id.edit_exact_volume, "field 'editExactVolume'", ErrorCorrectionEditText.class);
    target.editVolume = Utils.findRequiredViewAsType(source, R.id.edit_volume, "field 'editVolume'", ErrorCorrectionEditText.class);
    target.editStroke = Utils.findRequiredViewAsType(source, R.id.edit_stroke, "field 'editStroke'", ErrorCorrectionEditText.class);
    target.editCompressionRatio = Utils.findRequiredViewAsType(source, R.id.edit_compression_ratio, "field 'editCompressionRatio'", ErrorCorrectionEditText.class);
    target.editOilBox = Utils.findRequiredViewAsType(source, R.id.edit_oil_box, "field 'editOilBox'", ErrorCorrectionEditText.class);
    target.editOilMode = Utils.findRequiredViewAsType(source, R.id.edit_oil_mode, "field 'editOilMode'", ErrorCorrectionEditText.class);
    target.editOilWear = Utils.findRequiredViewAsType(source, R.id.edit_oil_wear, "field 'editOilWear'", ErrorCorrectionEditText.class);
    target.editEnvStandard = Utils.findRequiredViewAsType(source, R.id.edit_env_standard, "field 'editEnvStandard'", ErrorCorrectionEditText.class);
    target.editColor = Utils.findRequiredViewAsType(source, R.id.edit_color, "field 'editColor'", ErrorCorrectionEditText.class);
    target.editWeight = Utils.findRequiredViewAsType(source, R.id.edit_weight, "field 'editWeight'", ErrorCorrectionEditText.class);
    target.editEmptyWeight = Utils.findRequiredViewAsType(source, R.id.edit_empty_weight, "field 'editEmptyWeight'", ErrorCorrectionEditText.class);
    target.editClearance = Utils.findRequiredViewAsType(source, R.id.edit_clearance, "field 'editClearance'", ErrorCorrectionEditText.class);
    target.editSize = Utils.findRequiredViewAsType(source, R.id.edit_size, "field 'editSize'", ErrorCorrectionEditText.class);
    target.editWheelNum = Utils.findRequiredViewAsType(source, R.id.edit_wheel_num, "field 'editWheelNum'", ErrorCorrectionEditText.class);
    target.editFrontWheel = Utils.findRequiredViewAsType(source, R.id.edit_front_wheel, "field 'editFrontWheel'", ErrorCorrectionEditText.class);
    target.editBackWheel = Utils.findRequiredViewAsType(source, R.id.edit_back_wheel, "field 'editBackWheel'", ErrorCorrectionEditText.class);
    target.editWheelBase = Utils.findRequiredViewAsType(source, R.id.edit_wheel_base, "field 'editWheelBase'", ErrorCorrectionEditText.class);
    target.editWheelRim = Utils.findRequiredViewAsType(source, R.id.edit_wheel_rim, "field 'editWheelRim'", ErrorCorrectionEditText.class);
    target.editSaddleHigh = Utils.findRequiredViewAsType(source, R.id.edit_saddle_high, "field 'editSaddleHigh'", ErrorCorrectionEditText.class);
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'editPrice'", ErrorCorrectionEditText.class);
    target.editTypeCode = Utils.findRequiredViewAsType(source, R.id.edit_type_code, "field 'editTypeCode'", ErrorCorrectionEditText.class);
    target.editSaleState = Utils.findRequiredViewAsType(source, R.id.edit_sale_state, "field 'editSaleState'", ErrorCorrectionEditText.class);
    target.editTime = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'editTime'", ErrorCorrectionEditText.class);
    target.editStartMode = Utils.findRequiredViewAsType(source, R.id.edit_start_mode, "field 'editStartMode'", ErrorCorrectionEditText.class);
    target.editBrakeMode = Utils.findRequiredViewAsType(source, R.id.edit_brake_mode, "field 'editBrakeMode'", ErrorCorrectionEditText.class);
    target.editCoolMode = Utils.findRequiredViewAsType(source, R.id.edit_cool_mode, "field 'editCoolMode'", ErrorCorrectionEditText.class);
    target.editCluthMode = Utils.findRequiredViewAsType(source, R.id.edit_cluth_mode, "field 'editCluthMode'", ErrorCorrectionEditText.class);
    target.editSpeedMode = Utils.findRequiredViewAsType(source, R.id.edit_speed_mode, "field 'editSpeedMode'", ErrorCorrectionEditText.class);
    // Looks up the same 32 ids again from the same root in the same order as the named fields
    // above, so each list entry is the same view object as its field; for example, index 0 is
    // editCylinder and index 31 is editSpeedMode. The list lets the activity loop over every
    // input, so a new input field needs an entry both here and as its own field to be included in
    // that loop.
    target.editList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.edit_cylinder, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_max_speed, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_max_power, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_max_orque, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_exact_volume, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_volume, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_stroke, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_compression_ratio, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_oil_box, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_oil_mode, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_oil_wear, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_env_standard, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_color, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_weight, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_empty_weight, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_clearance, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_size, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_wheel_num, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_front_wheel, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_back_wheel, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_wheel_base, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_wheel_rim, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_saddle_high, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_type_code, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_sale_state, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_start_mode, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_brake_mode, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_cool_mode, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_cluth_mode, "field 'editList'", ErrorCorrectionEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_speed_mode, "field 'editList'", ErrorCorrectionEditText.class));
  }

  /**
   * Callers that subclass this binding must call super, because only this method clears the
   * target's fields and marks the binding as released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local variable so the field can be cleared first while the fields
    // are still nulled through the local reference.
    MotorConfigActivity target = this.target;
    // A second call finds target already null and throws, so unbind() works exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields stops this binding object from keeping the
    // activity alive, and it also arms the check above against a repeated call.
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the view tree once the
    // screen is destroyed; any later use of these fields by the activity fails with a
    // NullPointerException.
    target.imgBack = null;
    target.idTitle = null;
    target.idTitleImg = null;
    target.btnReset = null;
    target.toolbarRightTitle = null;
    target.idRight = null;
    target.right = null;
    target.line = null;
    target.layoutToolbar = null;
    target.img = null;
    target.textTitle = null;
    target.textPriceDesc = null;
    target.textPrice = null;
    target.textSubmit = null;
    target.layoutRoot = null;
    target.editCylinder = null;
    target.editMaxSpeed = null;
    target.editMaxPower = null;
    target.editMaxOrque = null;
    target.editExactVolume = null;
    target.editVolume = null;
    target.editStroke = null;
    target.editCompressionRatio = null;
    target.editOilBox = null;
    target.editOilMode = null;
    target.editOilWear = null;
    target.editEnvStandard = null;
    target.editColor = null;
    target.editWeight = null;
    target.editEmptyWeight = null;
    target.editClearance = null;
    target.editSize = null;
    target.editWheelNum = null;
    target.editFrontWheel = null;
    target.editBackWheel = null;
    target.editWheelBase = null;
    target.editWheelRim = null;
    target.editSaddleHigh = null;
    target.editPrice = null;
    target.editTypeCode = null;
    target.editSaleState = null;
    target.editTime = null;
    target.editStartMode = null;
    target.editBrakeMode = null;
    target.editCoolMode = null;
    target.editCluthMode = null;
    target.editSpeedMode = null;
    // The list is released as a whole, so the activity can no longer loop over the inputs after
    // unbinding, even though the views themselves are untouched.
    target.editList = null;
  }
}
