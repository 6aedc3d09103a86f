/*
 * Connects the link item's layout to a PublishLinkVH. The constructor looks up the link view, the
 * tool row and the expand icon and stores them in the holder's fields. It then gives the expand
 * icon and six tool buttons click listeners that all forward to the holder's onViewClicked, which
 * tells them apart by view id. Each clickable view is kept in its own field so unbind can detach
 * its listener later. The constructor must run before the holder reads its fields, and unbind may
 * run only once.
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
import com.ralrarix.motorfans.common.MotorLinkView;

public class PublishLinkVH_ViewBinding implements Unbinder {
  private PublishLinkVH target;

  /**
   * Clickable views are held here, not only in the holder, because unbind must reach each one to
   * clear its listener. viewDown through viewAddPicture have no holder field at all.
   */
  private View viewExpand;

  private View viewDown;

  private View viewUp;

  private View viewDelete;

  private View viewAddText;

  private View viewAddParagraph;

  private View viewAddPicture;

  @UiThread
  public PublishLinkVH_ViewBinding(final PublishLinkVH target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent or the view has another type. A layout missing any of these views therefore fails at
    // bind time, not on first use.
    target.mMotorLinkView = Utils.findRequiredViewAsType(source, R.id.view_motor_link, "field 'mMotorLinkView'", MotorLinkView.class);
    target.mViewTool = Utils.findRequiredViewAsType(source, R.id.view_tool, "field 'mViewTool'", LinearLayout.class);
    // The expand icon is both a field and a click source, so it is looked up once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_expand, "field 'mImageExpand' and method 'onViewClicked'");
    target.mImageExpand = Utils.castView(view, R.id.iv_expand, "field 'mImageExpand'", ImageView.class);
    viewExpand = view;
    // DebouncingOnClickListener ignores clicks that come before the main thread re-enables it, so
    // a quick double tap reaches onViewClicked only once.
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
    PublishLinkVH target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of reaching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMotorLinkView = null;
    target.mViewTool = null;
    target.mImageExpand = null;

    // Each listener is removed before its reference is dropped. Every anonymous listener captures
    // target, so a view that outlives this binding would otherwise keep the holder reachable.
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
