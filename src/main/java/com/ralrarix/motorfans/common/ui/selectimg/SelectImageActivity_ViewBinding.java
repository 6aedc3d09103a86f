/*
 * Wires a SelectImageActivity to its layout. The constructor finds the folder label, count text,
 * confirm button, image grid and bottom anchor view by id and stores them in the activity's
 * fields. It also attaches click listeners that forward folder, confirm and back taps to
 * onFolderClick, onFinishClick and onCancelClick. unbind clears those fields and listeners.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SelectImageActivity_ViewBinding implements Unbinder {
  private SelectImageActivity target;

  private View folderView;
  private View confirmView;
  private View cancelView;

  @UiThread
  public SelectImageActivity_ViewBinding(SelectImageActivity target) {
    // With no source view given, lookups run against the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectImageActivity_ViewBinding(final SelectImageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_folder, "field 'mTvCurrentFolder' and method 'onFolderClick'");
    target.mTvCurrentFolder = Utils.castView(view, R.id.tv_folder, "field 'mTvCurrentFolder'", TextView.class);
    folderView = view;
    // DebouncingOnClickListener ignores clicks that follow another too closely, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFolderClick();
      }
    });
    target.mTextCountLeft = Utils.findRequiredViewAsType(source, R.id.tv_count_left, "field 'mTextCountLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTextConfirm' and method 'onFinishClick'");
    target.mTextConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTextConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
    target.mGridImage = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'mGridImage'", GridView.class);
    target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    // The back button gets a listener but no field; cancelView keeps it so unbind can detach that
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCurrentFolder = null;
    target.mTextCountLeft = null;
    target.mTextConfirm = null;
    target.mGridImage = null;
    target.mViewBottom = null;

    // Listeners are removed so the views no longer hold references back to the activity after
    // unbinding.
    folderView.setOnClickListener(null);
    folderView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
