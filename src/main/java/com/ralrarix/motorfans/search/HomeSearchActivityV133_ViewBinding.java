/*
 * Connects HomeSearchActivityV133 to its layout. The constructor looks up each required view by
 * id, assigns it to the activity's fields and routes clicks on both the cancel and the
 * clear-history views to concelClick through debouncing listeners. unbind clears the fields and
 * both listeners, and it may be called only once.
 */
package com.ralrarix.motorfans.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ExpandListView;
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;
import com.ralrarix.motorfans.common.ui.widget.ClearableEditText;

public class HomeSearchActivityV133_ViewBinding implements Unbinder {
  private HomeSearchActivityV133 target;

  private View cancelView;

  private View clearHistoryView;

  @UiThread
  public HomeSearchActivityV133_ViewBinding(HomeSearchActivityV133 target) {
    // Uses the decor view of the activity's window as the search root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchActivityV133_ViewBinding(final HomeSearchActivityV133 target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing or the view type
    // doesn't match.
    target.searchET = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'searchET'", ClearableEditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ExpandListView.class);
    target.lableLL = Utils.findRequiredViewAsType(source, R.id.id_lables, "field 'lableLL'", LinearLayout.class);
    target.autoFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_autolayout, "field 'autoFlowLayout'", AutoFlowLayout.class);
    target.historyRL = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'historyRL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_cancel, "method 'concelClick'");
    // Kept so that unbind can detach the listener.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a TextView before calling concelClick, which
        // then branches on the view's id.
        target.concelClick(Utils.castParam(p0, "doClick", 0, "concelClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.id_clear_his, "method 'concelClick'");
    // The clear-history view shares concelClick with cancel, so both listeners call the same
    // method and the id decides what happens.
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.concelClick(Utils.castParam(p0, "doClick", 0, "concelClick", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchActivityV133 target = this.target;
    // Calling unbind again after the target was cleared throws, so each binding is released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchET = null;
    target.mListView = null;
    target.lableLL = null;
    target.autoFlowLayout = null;
    target.historyRL = null;

    // Both listeners are removed so that neither view keeps a reference to the activity after
    // unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
