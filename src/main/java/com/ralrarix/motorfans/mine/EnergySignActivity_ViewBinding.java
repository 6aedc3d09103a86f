/*
 * Binds the views of the EnergySign screen into the activity's fields and attaches click listeners
 * that forward to its handler methods. The single-argument constructor looks the views up in the
 * window's decor view, while the two-argument form searches a given source view. The three
 * clickable views are kept in fields so that unbind can detach their listeners. unbind then nulls
 * the activity fields and may run only once per binding.
 */
package com.ralrarix.motorfans.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class EnergySignActivity_ViewBinding implements Unbinder {
  private EnergySignActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for the next two fields.
   */
  private View backView;

  private View signClickView;

  private View explainView;

  @UiThread
  public EnergySignActivity_ViewBinding(EnergySignActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnergySignActivity_ViewBinding(final EnergySignActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails at once, with the quoted text naming the
    // field in the error.
    target.mTextSuppleCardCount = Utils.findRequiredViewAsType(source, R.id.tv_supple_count, "field 'mTextSuppleCardCount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackIconClick'");
    backView = view;
    // ButterKnife's debouncing listener drops a second click that arrives in the same frame, so
    // one tap calls onBackIconClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_sign_click, "method 'onSignSupplementClick'");
    signClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignSupplementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_explain, "method 'onExplainClick'");
    explainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExplainClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnergySignActivity target = this.target;
    // The target is read and then cleared first, so a second call fails here instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextSuppleCardCount = null;
    target.mRecyclerView = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable.
    backView.setOnClickListener(null);
    backView = null;
    signClickView.setOnClickListener(null);
    signClickView = null;
    explainView.setOnClickListener(null);
    explainView = null;
  }
}
