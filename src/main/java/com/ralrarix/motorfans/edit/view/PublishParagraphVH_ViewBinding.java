/*
 * Connects the paragraph item's layout to a PublishParagraphVH. It fills the holder's text,
 * tool-row and expand-icon fields. It also routes taps on the expand icon and on six tool buttons
 * to the holder's onViewClicked, which switches on the view id. Every clickable view is also kept
 * here so unbind can remove its listener. The holder's fields are valid only between this
 * constructor and unbind, and unbind can succeed only once.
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

public class PublishParagraphVH_ViewBinding implements Unbinder {
  private PublishParagraphVH target;

  /**
   * These fields exist only so unbind can reach each clickable view. Of them, only the expand icon
   * is also stored on the holder.
   */
  private View viewExpand;

  private View viewDown;

  private View viewUp;

  private View viewDelete;

  private View viewAddText;

  private View viewAddParagraph;

  private View viewAddPicture;

  @UiThread
  public PublishParagraphVH_ViewBinding(final PublishParagraphVH target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException naming the quoted
    // field, so a layout mismatch shows up as soon as the holder is bound.
    target.mTextParagraph = Utils.findRequiredViewAsType(source, R.id.tv_paragraph, "field 'mTextParagraph'", TextView.class);
    target.mViewTool = Utils.findRequiredViewAsType(source, R.id.view_tool, "field 'mViewTool'", LinearLayout.class);
    // One lookup serves two roles: the view is cast into mImageExpand and also gets the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.iv_expand, "field 'mImageExpand' and method 'onViewClicked'");
    target.mImageExpand = Utils.castView(view, R.id.iv_expand, "field 'mImageExpand'", ImageView.class);
    viewExpand = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_down, "method 'onViewClicked'");
    viewDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_up, "method 'onViewClicked'");
    viewUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_delete, "method 'onViewClicked'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_text, "method 'onViewClicked'");
    viewAddText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_paragraph, "method 'onViewClicked'");
    viewAddParagraph = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_picture, "method 'onViewClicked'");
    viewAddPicture = view;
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
    PublishParagraphVH target = this.target;
    // Because target is nulled right after this check, calling unbind again fails here instead of
    // at the null listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextParagraph = null;
    target.mViewTool = null;
    target.mImageExpand = null;

    // The listeners are cleared before the view references are dropped. Each listener holds
    // target, so a surviving view would otherwise keep the holder alive.
    viewExpand.setOnClickListener(null);
    viewExpand = null;
    viewDown.setOnClickListener(null);
    viewDown = null;
    viewUp.setOnClickListener(null);
    viewUp = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewAddText.setOnClickListener(null);
    viewAddText = null;
    viewAddParagraph.setOnClickListener(null);
    viewAddParagraph = null;
    viewAddPicture.setOnClickListener(null);
    viewAddPicture = null;
  }
}
