/*
 * Binds SelectPublishActivity's draft badge and its four clickable areas, routing each click to
 * onViewClicked, and undoes all of it in unbind. Only the badge is stored on the activity; the
 * clickable views are kept here so that their listeners can be removed later.
 */
package com.ralrarix.motorfans.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.NumBadge;

public class SelectPublishActivity_ViewBinding implements Unbinder {
  private SelectPublishActivity target;

  private View viewMotion;

  private View viewStory;

  private View viewDraft;

  private View viewClose;

  @UiThread
  public SelectPublishActivity_ViewBinding(SelectPublishActivity target) {
    // Uses the window's decor view as the search root, which covers the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPublishActivity_ViewBinding(final SelectPublishActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_draft_count is missing or is not a NumBadge, and names the field in the
    // message.
    target.mTVDraftCount = Utils.findRequiredViewAsType(source, R.id.tv_draft_count, "field 'mTVDraftCount'", NumBadge.class);
    // The description names only the method, because these views are click targets and are
    // assigned to no field.
    view = Utils.findRequiredView(source, R.id.view_motion, "method 'onViewClicked'");
    viewMotion = view;
    // Clicks that arrive in quick succession are filtered, so a double tap on an option does not
    // start its screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_story, "method 'onViewClicked'");
    viewStory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_draft, "method 'onViewClicked'");
    viewDraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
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
    SelectPublishActivity target = this.target;
    // Guards against a second call, since target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVDraftCount = null;

    // Clearing each listener releases the views' hold on the activity after unbinding.
    viewMotion.setOnClickListener(null);
    viewMotion = null;
    viewStory.setOnClickListener(null);
    viewStory = null;
    viewDraft.setOnClickListener(null);
    viewDraft = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
