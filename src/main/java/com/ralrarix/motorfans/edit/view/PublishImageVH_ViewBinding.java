/*
 * Binds PublishImageVH's four view fields and routes clicks on the expand icon and on the six
 * toolbar buttons to target.onViewClicked. Each missing or wrongly typed view makes construction
 * throw IllegalStateException naming the field or method it serves. unbind must follow a
 * successful construction and may run only once: it nulls the holder's fields and strips every
 * listener it added.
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

public class PublishImageVH_ViewBinding implements Unbinder {
  private PublishImageVH target;

  /**
   * These seven views are held only so that unbind can remove the click listeners; the holder
   * itself keeps no field for six of them.
   */
  private View downView;

  private View upView;

  private View deleteView;

  private View addTextView;

  private View addParagraphView;

  private View addPictureView;

  private View expandView;

  @UiThread
  public PublishImageVH_ViewBinding(final PublishImageVH target, View source) {
    this.target = target;

    View view;
    // iv_image and tv_desc are looked up and type-checked as ImageView and TextView, so a layout
    // swap to another widget type fails here rather than in setData.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageView'", ImageView.class);
    target.mTextDes = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextDes'", TextView.class);
    target.mViewTool = Utils.findRequiredViewAsType(source, R.id.view_tool, "field 'mViewTool'", LinearLayout.class);
    // iv_expand is looked up once, stored both as mImageExpand and as a click source, and its
    // listener is later removed through expandView.
    view = Utils.findRequiredView(source, R.id.iv_expand, "field 'mImageExpand' and method 'onViewClicked'");
    target.mImageExpand = Utils.castView(view, R.id.iv_expand, "field 'mImageExpand'", ImageView.class);
    expandView = view;
    // The debounced listener ignores any tap arriving before the main thread re-enables clicks, so
    // a double tap on move or delete acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The down, up and delete buttons are required even though only their clicks are bound, so a
    // layout missing them fails on construction.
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
    PublishImageVH target = this.target;
    // Reading target into a local and clearing it first turns a repeated unbind into this
    // exception instead of a null dereference below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the holder must not be bound again, since setData uses every one of
    // them.
    target.mImageView = null;
    target.mTextDes = null;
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
