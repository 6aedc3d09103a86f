/*
 * Fills HomeBottomView's fields and wires its tab clicks from views found under a source view, and
 * undoes that wiring in unbind. The constructor must run before the view's lists or dot field are
 * used.
 */
package com.ralrarix.motorfans.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HomeBottomView_ViewBinding implements Unbinder {
  private HomeBottomView target;

  private View tabOneView;

  private View tabTwoView;

  @UiThread
  public HomeBottomView_ViewBinding(HomeBottomView target) {
    // Uses the view itself as the root to search.
    this(target, target);
  }

  @UiThread
  public HomeBottomView_ViewBinding(HomeBottomView target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, naming the quoted field or method in the
    // message.
    target.vDotView = Utils.findRequiredView(source, R.id.view_medal_red_dot, "field 'vDotView'");
    View view;
    view = Utils.findRequiredView(source, R.id.ll_tab_1, "method 'onTabClick'");
    tabOneView = view;
    // The debouncing listener drops repeat clicks that come in before it re-enables, then casts
    // the clicked view to LinearLayout for onTabClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(Utils.castParam(p0, "doClick", 0, "onTabClick", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_2, "method 'onTabClick'");
    tabTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(Utils.castParam(p0, "doClick", 0, "onTabClick", 0, LinearLayout.class));
      }
    });
    // List order follows id order, so index 0 is tab 1 and index 1 is tab 2, matching showTabView.
    target.imageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tab_image_1, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_image_2, "field 'imageViews'", ImageView.class));
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tab_text_1, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_text_2, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBottomView target = this.target;
    // A second call to unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDotView = null;
    target.imageViews = null;
    target.textViews = null;

    // Listeners are removed so the tab rows no longer hold a reference back to the target.
    tabOneView.setOnClickListener(null);
    tabOneView = null;
    tabTwoView.setOnClickListener(null);
    tabTwoView = null;
  }
}
