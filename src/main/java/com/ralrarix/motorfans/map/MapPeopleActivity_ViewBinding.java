/*
 * Looks up the views of a MapPeopleActivity's layout, stores them on the activity's fields and
 * wires four click handlers; unbind later clears them. The constructor resolves each view by id
 * under a root view, failing at once if a required id is missing. Views that carry a click handler
 * are also kept in private fields so unbind can detach their listeners. Construction must come
 * first; unbind may run only once, and a second call throws.
 */
package com.ralrarix.motorfans.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.SatelliteImageButton;

public class MapPeopleActivity_ViewBinding implements Unbinder {
  private MapPeopleActivity target;

  private View viewSearch;

  private View viewBack;

  private View viewList;

  private View viewLocation;

  @UiThread
  public MapPeopleActivity_ViewBinding(MapPeopleActivity target) {
    // The window's decor view is the root, so any id in the activity's content can be found; the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapPeopleActivity_ViewBinding(final MapPeopleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is absent or the view
    // has another type, so a layout change shows up here.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mMapView'", MapView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mLayout'", CoordinatorLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.page_map_people, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'mTabLayout'", TabLayout.class);
    target.mTextRuler = Utils.findRequiredViewAsType(source, R.id.tv_scale, "field 'mTextRuler'", TextView.class);
    target.mViewSearchLoading = Utils.findRequiredView(source, R.id.v_search_loading, "field 'mViewSearchLoading'");
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.tv_map_search, "field 'mTextSearch' and method 'onSearchClick'");
    target.mTextSearch = Utils.castView(view, R.id.tv_map_search, "field 'mTextSearch'", TextView.class);
    viewSearch = view;
    // The debouncing listener drops rapid repeat taps, so onSearchClick is not started twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    target.mSatelliteButton = Utils.findRequiredViewAsType(source, R.id.ib_satellite, "field 'mSatelliteButton'", SatelliteImageButton.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list, "method 'onListClick'");
    viewList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onLocationClick'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick();
      }
    });
    // The int color is resolved once from the layout's context; unbind leaves it as is, since only
    // the view references are cleared.
    target.mColorTabSelected = ContextCompat.getColor(source.getContext(), R.color.cff8400);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapPeopleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated unbind hits the check above.
    this.target = null;

    target.mMapView = null;
    target.mLayout = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTextRuler = null;
    target.mViewSearchLoading = null;
    target.mTextSearch = null;
    target.mSatelliteButton = null;

    // Each listener captures the activity, so removing it stops the views from keeping the
    // activity reachable after unbinding.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewList.setOnClickListener(null);
    viewList = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
  }
}
