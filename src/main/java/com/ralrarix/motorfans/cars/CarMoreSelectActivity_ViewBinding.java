/*
 * Connects CarMoreSelectActivity to its layout. Each bound field gets the view with the matching
 * id, and that view is checked against the expected widget class. Four views get click listeners
 * that call back into the activity. Grouped check boxes and the two price inputs are gathered into
 * lists in id order, so the activity can handle a whole group by index. unbind reverses every step
 * and may run only once; after it, the activity's view fields are null.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ExpandGridView;

public class CarMoreSelectActivity_ViewBinding implements Unbinder {
  private CarMoreSelectActivity target;

  /**
   * Held only so unbind can remove the listener set on the search button; the next three fields
   * serve the same purpose for their views.
   */
  private View viewSearch;

  private View viewReset;

  private View viewPriceConfirm;

  private View viewBack;

  @UiThread
  public CarMoreSelectActivity_ViewBinding(CarMoreSelectActivity target) {
    // Searches the window's decor view, so it must run after setContentView has inflated the
    // layout, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarMoreSelectActivity_ViewBinding(final CarMoreSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.searchTagHSV = Utils.findRequiredViewAsType(source, R.id.layout_car_scroll, "field 'searchTagHSV'", HorizontalScrollView.class);
    target.searchTagLL = Utils.findRequiredViewAsType(source, R.id.layout_car_group, "field 'searchTagLL'", LinearLayout.class);
    target.layoutConditions = Utils.findRequiredViewAsType(source, R.id.layout_conditions, "field 'layoutConditions'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", ExpandGridView.class);
    // One lookup serves both the field and the click binding: the view is found, cast to Button,
    // kept in viewSearch and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'confimBtn' and method 'onBtnClick'");
    target.confimBtn = Utils.castView(view, R.id.btn_search, "field 'confimBtn'", Button.class);
    viewSearch = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posts to the
    // main thread has run, so a quick double tap calls onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam hands the clicked view to onBtnClick as a Button; the price confirm button
        // below calls the same method, so onBtnClick must tell the two apart by the view it
        // receives.
        target.onBtnClick(Utils.<Button>castParam(p0, "doClick", 0, "onBtnClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'resetBtn' and method 'resetBtn'");
    target.resetBtn = Utils.castView(view, R.id.btn_reset, "field 'resetBtn'", TextView.class);
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_price_confirm, "field 'priceConfirmBtn' and method 'onBtnClick'");
    target.priceConfirmBtn = Utils.castView(view, R.id.id_price_confirm, "field 'priceConfirmBtn'", Button.class);
    viewPriceConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(Utils.<Button>castParam(p0, "doClick", 0, "onBtnClick", 0, Button.class));
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'titleTV'", TextView.class);
    // The back view gets a listener but no field, so the activity holds no reference to it.
    view = Utils.findRequiredView(source, R.id.id_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Each list keeps the order of the ids given, so classRBs.get(0) is rb_class_1 and get(3) is
    // rb_class_4.
    target.classRBs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rb_class_1, "field 'classRBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_class_2, "field 'classRBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_class_3, "field 'classRBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_class_4, "field 'classRBs'", CheckBox.class));
    // Nine boxes whose ids run 1, 2, then 4 through 10, so from index 2 on the id number is the
    // index plus two (index 2 is rb_price_4, index 8 is rb_price_10).
    target.pirce1RBs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rb_price_1, "field 'pirce1RBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_price_2, "field 'pirce1RBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_price_4, "field 'pirce1RBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_price_5, "field 'pirce1RBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_price_6, "field 'pirce1RBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_price_7, "field 'pirce1RBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_price_8, "field 'pirce1RBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_price_9, "field 'pirce1RBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_price_10, "field 'pirce1RBs'", CheckBox.class));
    target.outRBs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rb_out_1, "field 'outRBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_out_2, "field 'outRBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_out_3, "field 'outRBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_out_4, "field 'outRBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_out_5, "field 'outRBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_out_6, "field 'outRBs'", CheckBox.class));
    target.cylinderRBs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rb_cylinder_1, "field 'cylinderRBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_cylinder_2, "field 'cylinderRBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_cylinder_3, "field 'cylinderRBs'", CheckBox.class));
    target.coolingCBs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rb_cooling_1, "field 'coolingCBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_cooling_2, "field 'coolingCBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_cooling_3, "field 'coolingCBs'", CheckBox.class));
    target.saleCBs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rb_sale_1, "field 'saleCBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_sale_2, "field 'saleCBs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_sale_coming_soon, "field 'saleCBs'", CheckBox.class));
    // Index 0 is the low price field and index 1 the high one.
    target.priceETs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.et_price_low, "field 'priceETs'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_price_high, "field 'priceETs'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMoreSelectActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of running the clearing steps
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; using any of them after
    // unbind gives a NullPointerException.
    target.searchTagHSV = null;
    target.searchTagLL = null;
    target.layoutConditions = null;
    target.scrollView = null;
    target.mGridView = null;
    target.confimBtn = null;
    target.resetBtn = null;
    target.priceConfirmBtn = null;
    target.titleTV = null;
    target.classRBs = null;
    target.pirce1RBs = null;
    target.outRBs = null;
    target.cylinderRBs = null;
    target.coolingCBs = null;
    target.saleCBs = null;
    target.priceETs = null;

    // The anonymous listeners capture target, so removing them cuts the path from the views back
    // to the activity.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewPriceConfirm.setOnClickListener(null);
    viewPriceConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
