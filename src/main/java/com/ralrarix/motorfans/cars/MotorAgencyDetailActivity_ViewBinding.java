/*
 * Butter Knife binding for MotorAgencyDetailActivity. The constructor looks up fifteen views by id
 * in the source view and assigns each one to the matching field, and unbind sets those same fields
 * back to null. Each lookup uses findRequiredViewAsType, which throws if a view is missing or has
 * another type, so the layout must contain every id listed here. A binding can be unbound once; a
 * second unbind throws IllegalStateException.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenderen.android.ui.ScrollableViewPager;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.view.NestingScrollPlanLayout;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;

public class MotorAgencyDetailActivity_ViewBinding implements Unbinder {
  private MotorAgencyDetailActivity target;

  @UiThread
  public MotorAgencyDetailActivity_ViewBinding(MotorAgencyDetailActivity target) {
    // Binds against the window decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotorAgencyDetailActivity_ViewBinding(MotorAgencyDetailActivity target, View source) {
    this.target = target;

    // The quoted field description goes into the exception message when the view is missing or has
    // the wrong type.
    target.tvRecommendOther = Utils.findRequiredViewAsType(source, R.id.tv_recommend_other, "field 'tvRecommendOther'", TextView.class);
    target.tvAgencyName = Utils.findRequiredViewAsType(source, R.id.tv_agency_name, "field 'tvAgencyName'", TextView.class);
    target.tv4s = Utils.findRequiredViewAsType(source, R.id.tv_4s, "field 'tv4s'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rvBrands = Utils.findRequiredViewAsType(source, R.id.rv_brands, "field 'rvBrands'", RecyclerView.class);
    target.layoutBrand = Utils.findRequiredViewAsType(source, R.id.layout_brand, "field 'layoutBrand'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", FrameLayout.class);
    target.layoutCheck = Utils.findRequiredViewAsType(source, R.id.layout_check, "field 'layoutCheck'", FrameLayout.class);
    // Each field name here must match a field in the activity; those fields are package-private so
    // that this class, in the same package, can assign them.
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'pagerSlidingTabStrip'", MyPagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ScrollableViewPager.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", FrameLayout.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
    target.layoutNestedScroll = Utils.findRequiredViewAsType(source, R.id.layout_nested_scroll, "field 'layoutNestedScroll'", NestingScrollPlanLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorAgencyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target first, so any later unbind fails at the check above instead of clearing the
    // fields again.
    this.target = null;

    // Nulls each field bound in the constructor, so the activity keeps no references to its views
    // after unbind.
    target.tvRecommendOther = null;
    target.tvAgencyName = null;
    target.tv4s = null;
    target.tvPhone = null;
    target.rvBrands = null;
    target.layoutBrand = null;
    target.tvLocation = null;
    target.tvDistance = null;
    target.layoutPhone = null;
    target.layoutCheck = null;
    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
    target.layoutTab = null;
    target.layoutHead = null;
    target.layoutNestedScroll = null;
  }
}
