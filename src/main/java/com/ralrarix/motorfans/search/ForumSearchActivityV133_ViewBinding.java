/*
 * Connects ForumSearchActivityV133 to its layout. The constructor looks up each required view by
 * id, assigns it to the matching activity field and wires the cancel view to clickCancel through a
 * debouncing listener. unbind reverses this by clearing the fields and the listener, and it may be
 * called only once.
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

public class ForumSearchActivityV133_ViewBinding implements Unbinder {
  private ForumSearchActivityV133 target;

  private View cancelView;

  @UiThread
  public ForumSearchActivityV133_ViewBinding(ForumSearchActivityV133 target) {
    // Uses the activity window's decor view as the root that every lookup searches under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumSearchActivityV133_ViewBinding(final ForumSearchActivityV133 target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing or the view has a
    // different type, so a layout change shows up on the first bind.
    target.searchET = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'searchET'", ClearableEditText.class);
    target.hotLL = Utils.findRequiredViewAsType(source, R.id.ll_hot_brand, "field 'hotLL'", LinearLayout.class);
    target.scrollviewLL = Utils.findRequiredViewAsType(source, R.id.id_brand_view, "field 'scrollviewLL'", CustomerHorizonScrollview.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ExpandListView.class);
    target.historyRL = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'historyRL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_cancel, "method 'clickCancel'");
    // The cancel view is kept so that unbind can detach its listener later.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumSearchActivityV133 target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchET = null;
    target.hotLL = null;
    target.scrollviewLL = null;
    target.mListView = null;
    target.historyRL = null;

    // Detaching the listener drops the view's reference to the activity; after that the cancel
    // button no longer calls clickCancel.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
