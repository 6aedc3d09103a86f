/*
 * Binds MyHomeGoodsFragment's annotated fields to their views by id and wires the refresh button
 * to clickRefreshBtn. unbind reverses this, and a second call throws.
 */
package com.ralrarix.motorfans.forum.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MyHomeGoodsFragment_ViewBinding implements Unbinder {
  private MyHomeGoodsFragment target;

  private View refreshBtnView;

  @UiThread
  public MyHomeGoodsFragment_ViewBinding(final MyHomeGoodsFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.emptyLL = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyLL'", LinearLayout.class);
    target.emptyTV = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyTV'", TextView.class);
    // The refresh button is looked up once, cast to the field, and kept so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'refreshBtn' and method 'clickRefreshBtn'");
    target.refreshBtn = Utils.castView(view, R.id.btn_refresh, "field 'refreshBtn'", Button.class);
    refreshBtnView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefreshBtn();
      }
    });
    target.contentLL = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'contentLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHomeGoodsFragment target = this.target;
    // A second unbind is rejected, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyLL = null;
    target.emptyTV = null;
    target.refreshBtn = null;
    target.contentLL = null;

    // The click listener is removed so the button no longer holds a reference back to the
    // fragment.
    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
  }
}
