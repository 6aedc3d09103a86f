/*
 * Binds the views of CarsFragmentV136 from a source view. The constructor looks up each required
 * id, casts it to the field's type, stores it on the fragment and wires three click targets to
 * fragment methods through debouncing listeners. unbind reverses all of it and may run once: it
 * clears target, so a second call finds null and throws IllegalStateException.
 */
package com.ralrarix.motorfans.cars.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.SideBar;

public class CarsFragmentV136_ViewBinding implements Unbinder {
  private CarsFragmentV136 target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment
   * fields are nulled.
   */
  private View rightTitleView;
  private View rightView;
  private View refreshView;

  @UiThread
  public CarsFragmentV136_ViewBinding(final CarsFragmentV136 target, View source) {
    this.target = target;

    // The quoted description is what the lookup names in its error when the id is missing or the
    // view has another type.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'titleTV'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSideBar'", SideBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.emptyLL = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyLL'", LinearLayout.class);
    target.loadingLL = Utils.findRequiredViewAsType(source, R.id.id_default_stroke_bg, "field 'loadingLL'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast.
    View view = Utils.findRequiredView(source, R.id.id_right_title, "field 'rightTitleTV' and method 'btnClickRightTitle'");
    target.rightTitleTV = Utils.castView(view, R.id.id_right_title, "field 'rightTitleTV'", TextView.class);
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickRightTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_right, "field 'rightIV' and method 'btnSearch'");
    target.rightIV = Utils.castView(view, R.id.id_right, "field 'rightIV'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSearch();
      }
    });
    // This view gets only a click handler, and no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'btnClickRefresh'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickRefresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarsFragmentV136 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.mSideBar = null;
    target.mListView = null;
    target.emptyLL = null;
    target.loadingLL = null;
    target.rightTitleTV = null;
    target.rightIV = null;

    // Removing the listeners drops the anonymous classes that capture target.
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
