/*
 * Wires PublishAddVH to its layout for ButterKnife. The constructor looks up view_tool and
 * iv_expand into the holder's fields and routes clicks on iv_expand and on the three add buttons
 * to target.onViewClicked. unbind reverses this by nulling the holder's fields and removing the
 * listeners, and it may be called only once.
 */
package com.ralrarix.motorfans.edit.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class PublishAddVH_ViewBinding implements Unbinder {
  private PublishAddVH target;

  /**
   * Kept only so that unbind can detach this view's listener, since the add buttons have no field
   * on the holder.
   */
  private View addTextView;

  private View addParagraphView;

  private View addPictureView;

  private View expandView;

  @UiThread
  public PublishAddVH_ViewBinding(final PublishAddVH target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the id is absent or the view is not a
    // LinearLayout, so a layout without it fails at bind time.
    target.mViewTool = Utils.findRequiredViewAsType(source, R.id.view_tool, "field 'mViewTool'", LinearLayout.class);
    // iv_expand is both the mImageExpand field and a click source, so it is found once, then cast
    // and reused.
    view = Utils.findRequiredView(source, R.id.iv_expand, "field 'mImageExpand' and method 'onViewClicked'");
    target.mImageExpand = Utils.castView(view, R.id.iv_expand, "field 'mImageExpand'", ImageView.class);
    expandView = view;
    // The debouncing listener drops a second tap that arrives before the main thread re-enables
    // clicks, so a quick double tap fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_text, "method 'onViewClicked'");
    addTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_paragraph, "method 'onViewClicked'");
    addParagraphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_picture, "method 'onViewClicked'");
    addPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishAddVH target = this.target;
    // target is copied into a local and cleared first, so a second unbind fails at this check
    // instead of reaching the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTool = null;
    target.mImageExpand = null;

    expandView.setOnClickListener(null);
    expandView = null;
    addTextView.setOnClickListener(null);
    addTextView = null;
    addParagraphView.setOnClickListener(null);
    addParagraphView = null;
    addPictureView.setOnClickListener(null);
    addPictureView = null;
  }
}
