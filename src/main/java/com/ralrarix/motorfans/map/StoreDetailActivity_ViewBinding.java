/*
 * Binds the store detail screen's views to StoreDetailActivity's fields by id and releases them
 * again. Construction looks up every view once, under either the activity's decor view or a given
 * root, and unbind nulls the same fields and may run only once. The two lists of fields must be
 * kept in step when a field is added to or removed from the activity.
 */
package com.ralrarix.motorfans.map;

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

import com.amap.api.maps.MapView;
import com.zenderen.android.ui.ScrollableViewPager;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;

/**
 * Wires the annotated fields of StoreDetailActivity to the views of its layout.
 */
public class StoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private StoreDetailActivity target;

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    // Searches the whole window, so every id below must already be in the window's view tree when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at once with an error naming the quoted field if the id is absent or the
    // view has another class. A layout change therefore shows up at bind time instead of as a
    // later null in the activity.
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.view_tag, "field 'flowLayout'", AutoFlowLayout.class);
    target.viewPhoto = Utils.findRequiredViewAsType(source, R.id.view_photo, "field 'viewPhoto'", RelativeLayout.class);
    target.ivCover1 = Utils.findRequiredViewAsType(source, R.id.iv_cover_1, "field 'ivCover1'", ImageView.class);
    target.ivCover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover_2, "field 'ivCover2'", ImageView.class);
    target.ivCover3 = Utils.findRequiredViewAsType(source, R.id.iv_cover_3, "field 'ivCover3'", ImageView.class);
    target.tvPhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'tvPhotoNum'", TextView.class);
    // This field is a plain View, so only its presence is checked and no cast is made.
    target.line_divider = Utils.findRequiredView(source, R.id.line_divider, "field 'line_divider'");
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.layoutContact = Utils.findRequiredViewAsType(source, R.id.layout_contact, "field 'layoutContact'", LinearLayout.class);
    target.ivGo = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'ivGo'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MyPagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ScrollableViewPager.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself no longer holds the activity.
    this.target = null;

    // Nulls every field the constructor set, so the activity keeps no view references after
    // unbind; any later use of these fields by the activity sees null.
    target.tvIndex = null;
    target.tvName = null;
    target.tvDistance = null;
    target.flowLayout = null;
    target.viewPhoto = null;
    target.ivCover1 = null;
    target.ivCover2 = null;
    target.ivCover3 = null;
    target.tvPhotoNum = null;
    target.line_divider = null;
    target.tvDetail = null;
    target.tvLocation = null;
    target.layoutContact = null;
    target.ivGo = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.mapView = null;
    target.layoutTab = null;
  }
}
