/*
 * Binds ScanActivity's scanner view and scan-line image by id and routes clicks on the back icon
 * to onBackClick. A missing id or wrong view type throws during construction. unbind clears the
 * fields, detaches the click listener, and throws if it is called twice.
 */
package com.ralrarix.motorfans.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View backView;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    View view;
    target.mScanView = Utils.findRequiredViewAsType(source, R.id.view_scan, "field 'mScanView'", DecoratedBarcodeView.class);
    target.mImageScan = Utils.findRequiredViewAsType(source, R.id.iv_scan_line, "field 'mImageScan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls onBackClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanView = null;
    target.mImageScan = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
