/*
 * Connects PublishContentVH to its layout. The constructor fills mTextEdit, mViewTool and
 * mImageExpand, then attaches debounced click listeners to iv_expand and to the down, up, delete
 * and three add buttons, each calling target.onViewClicked. tv_edit gets no listener here, because
 * the holder sets its own in setData. unbind detaches all seven listeners and nulls the fields,
 * and a second call throws.
 */
package com.ralrarix.motorfans.edit.view;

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

public class PublishContentVH_ViewBinding implements Unbinder {
  private PublishContentVH target;

  /**
   * Each of these seven fields holds a clicked view only so that unbind can remove its listener
   * later.
   */
  private View downView;

  private View upView;

  private View deleteView;

  private View addTextView;

  private View addParagraphView;

  private View addPictureView;

  private View expandView;

  @UiThread
  public PublishContentVH_ViewBinding(final PublishContentVH target, View source) {
    this.target = target;

    View view;
    // Fails with IllegalStateException naming mTextEdit when tv_edit is missing or is not a
    // TextView.
    target.mTextEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTextEdit'", TextView.class);
    target.mViewTool = Utils.findRequiredViewAsType(source, R.id.view_tool, "field 'mViewTool'", LinearLayout.class);
    // iv_expand serves as both the mImageExpand field and a click source, so it is looked up once
    // and reused.
    view = Utils.findRequiredView(source, R.id.iv_expand, "field 'mImageExpand' and method 'onViewClicked'");
    target.mImageExpand = Utils.castView(view, R.id.iv_expand, "field 'mImageExpand'", ImageView.class);
    expandView = view;
    // Debouncing drops a second tap on any debounced view that arrives before the main thread
    // re-enables clicks, so one quick press cannot move or delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining ids are bound only for clicks. A layout lacking any of them still fails here,
    // even though the holder has no field for it.
    view = Utils.findRequiredView(source, R.id.ib_down, "method 'onViewClicked'");
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_up, "method 'onViewClicked'");
    upView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_delete, "method 'onViewClicked'");
    deleteView = view;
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
    PublishContentVH target = this.target;
    // Because target is cleared before anything else, a repeated unbind hits this check rather
    // than a null listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so setData on this holder would throw; the
    // holder must not be bound again.
    target.mTextEdit = null;
    target.mViewTool = null;
    target.mImageExpand = null;

    expandView.setOnClickListener(null);
    expandView = null;
    downView.setOnClickListener(null);
    downView = null;
    upView.setOnClickListener(null);
    upView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    addTextView.setOnClickListener(null);
    addTextView = null;
    addParagraphView.setOnClickListener(null);
    addParagraphView = null;
    addPictureView.setOnClickListener(null);
    addPictureView = null;
  }
}
