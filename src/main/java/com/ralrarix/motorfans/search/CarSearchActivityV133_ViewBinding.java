/*
 * Generated ButterKnife binding for CarSearchActivityV133. The constructor looks up each annotated
 * view under the source view, stores it in the activity's fields and wires the cancel view to
 * clickCancel; unbind reverses both.
 */
package com.ralrarix.motorfans.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ExpandListView;
import com.ralrarix.motorfans.common.ui.widget.ClearableEditText;
import com.ralrarix.motorfans.common.ui.widget.CustomerHorizonScrollview;

public class CarSearchActivityV133_ViewBinding implements Unbinder {
  private CarSearchActivityV133 target;

  private View cancelView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public CarSearchActivityV133_ViewBinding(CarSearchActivityV133 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarSearchActivityV133_ViewBinding(final CarSearchActivityV133 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.searchET = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'searchET'", ClearableEditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ExpandListView.class);
    target.hotBrandLL = Utils.findRequiredViewAsType(source, R.id.ll_hot_brand, "field 'hotBrandLL'", LinearLayout.class);
    target.hotBrandCarLL = Utils.findRequiredViewAsType(source, R.id.id_brand_view, "field 'hotBrandCarLL'", CustomerHorizonScrollview.class);
    target.historyRL = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'historyRL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_cancel, "method 'clickCancel'");
    cancelView = view;
    // The debouncing listener ignores extra clicks that arrive in quick succession, so a double
    // tap does not call clickCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  /**
   * Can run only once: a second call throws because target is already null. The view fields and
   * the cancel listener are cleared so they no longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    CarSearchActivityV133 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchET = null;
    target.mListView = null;
    target.hotBrandLL = null;
    target.hotBrandCarLL = null;
    target.historyRL = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
