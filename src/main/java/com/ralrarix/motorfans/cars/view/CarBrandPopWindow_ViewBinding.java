/*
 * Binds the popup's list, letter dialog and side bar by id from the given root view, and clears
 * them again in unbind. findRequiredViewAsType fails with the quoted field description when an id
 * is missing or has another view type.
 */
package com.ralrarix.motorfans.cars.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.SideBar;

public class CarBrandPopWindow_ViewBinding implements Unbinder {
  private CarBrandPopWindow target;

  @UiThread
  public CarBrandPopWindow_ViewBinding(CarBrandPopWindow target, View source) {
    this.target = target;

    target.listviewBrand = Utils.findRequiredViewAsType(source, R.id.listview_brand, "field 'listviewBrand'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sidebarBrand = Utils.findRequiredViewAsType(source, R.id.sidebar_brand, "field 'sidebarBrand'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBrandPopWindow target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listviewBrand = null;
    target.dialog = null;
    target.sidebarBrand = null;
  }
}
