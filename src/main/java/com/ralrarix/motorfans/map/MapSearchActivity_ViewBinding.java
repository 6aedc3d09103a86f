/*
 * Connects MapSearchActivity to its layout. Each bound view is found by id, cast to its field's
 * type and stored in the activity. Click listeners are attached that call the activity's handler
 * methods. Views carrying listeners are kept in fields so unbind can detach those listeners and
 * drop every reference. unbind may run once; a second call throws.
 */
package com.ralrarix.motorfans.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.map.view.MapScrollView;
import com.ralrarix.motorfans.view.SatelliteImageButton;

public class MapSearchActivity_ViewBinding implements Unbinder {
  private MapSearchActivity target;

  private View mapSearchView;
  private View backView;
  private View searchView;
  private View searchListView;
  private View locationView;

  /**
   * Searches from the activity window's decor view.
   */
  @UiThread
  public MapSearchActivity_ViewBinding(MapSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapSearchActivity_ViewBinding(final MapSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mTabBottom = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'mTabBottom'", TabLayout.class);
    target.mMapScrollView = Utils.findRequiredViewAsType(source, R.id.view_map_scroll, "field 'mMapScrollView'", MapScrollView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTextRuler = Utils.findRequiredViewAsType(source, R.id.tv_scale, "field 'mTextRuler'", TextView.class);
    target.mViewSearchLoading = Utils.findRequiredView(source, R.id.v_search_loading, "field 'mViewSearchLoading'");
    view = Utils.findRequiredView(source, R.id.tv_map_search, "field 'mTextSearch' and method 'onMapSearchClick'");
    target.mTextSearch = Utils.castView(view, R.id.tv_map_search, "field 'mTextSearch'", TextView.class);
    mapSearchView = view;
    // The debouncing listener suppresses extra clicks arriving in quick succession, so a fast
    // double tap runs onMapSearchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapSearchClick();
      }
    });
    target.mSatelliteButton = Utils.findRequiredViewAsType(source, R.id.ib_satellite, "field 'mSatelliteButton'", SatelliteImageButton.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list, "method 'onSearchListClick'");
    searchListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onLocationClick'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick();
      }
    });
  }

  /**
   * Clears target first, so a repeated call fails at the null check. It then nulls the activity's
   * bound fields, removes each click listener and drops the held views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MapSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mTabBottom = null;
    target.mMapScrollView = null;
    target.mViewPager = null;
    target.mTextRuler = null;
    target.mViewSearchLoading = null;
    target.mTextSearch = null;
    target.mSatelliteButton = null;

    mapSearchView.setOnClickListener(null);
    mapSearchView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    searchListView.setOnClickListener(null);
    searchListView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }
}
