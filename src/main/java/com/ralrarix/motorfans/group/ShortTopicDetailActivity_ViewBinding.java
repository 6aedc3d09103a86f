/*
 * Connects ShortTopicDetailActivity to its layout with ButterKnife: the constructor finds each
 * required view by id, casts it and stores it in the activity's fields, then attaches debounced
 * click listeners that call the activity's back, publish and more handlers. The four clickable
 * views are kept in fields so unbind can detach their listeners and clear every reference. Binding
 * must run after the layout is set, and unbind may run only once.
 */
package com.ralrarix.motorfans.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;

public class ShortTopicDetailActivity_ViewBinding implements Unbinder {
  private ShortTopicDetailActivity target;

  private View backView;
  private View backScrollView;
  private View publishView;
  private View moreView;

  @UiThread
  public ShortTopicDetailActivity_ViewBinding(ShortTopicDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortTopicDetailActivity_ViewBinding(final ShortTopicDetailActivity target, View source) {
      this.target =target;
    // findRequiredView fails instead of returning null when an id is absent, so a layout missing
    // any of these ids cannot be bound.
    target.mLayoutBg = Utils.findRequiredView(source, R.id.layout_bg, "field 'mLayoutBg'");
    // iv_back is both a field and a click target, so it is found once, cast for the field and then
    // wired to the back handler.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mImageBack' and method 'onImageBackClick'");
    target.mImageBack = Utils.castView(view, R.id.iv_back, "field 'mImageBack'", ImageView.class);
      // Kept so unbind can remove this listener.
      backView =view;
    // DebouncingOnClickListener ignores a second click arriving right after the first, so a double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageBackClick();
      }
    });
    target.mImageMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mImageMore'", ImageView.class);
    target.mLayoutScroll = Utils.findRequiredView(source, R.id.layout_scroll, "field 'mLayoutScroll'");
    target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.civ_logo, "field 'mImageLogo'", CircleImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextName'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mViewTopIcon = Utils.findRequiredView(source, R.id.view_top_icon, "field 'mViewTopIcon'");
    target.mViewLoading = Utils.findRequiredView(source, R.id.view_default_loading, "field 'mViewLoading'");
    target.mPubProgress = Utils.findRequiredViewAsType(source, R.id.id_pb_progress, "field 'mPubProgress'", ProgressBar.class);
    target.mPubProgress1 = Utils.findRequiredViewAsType(source, R.id.id_pb_progress_1, "field 'mPubProgress1'", ProgressBar.class);
    // iv_back_scroll gets no field, only a listener, so one back handler serves both back icons.
    view = Utils.findRequiredView(source, R.id.iv_back_scroll, "method 'onImageBackClick'");
      backScrollView =view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onPublishClick'");
      publishView =view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_2, "method 'clickMore2'");
      moreView =view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortTopicDetailActivity target = this.target;
    // A second unbind finds target null and throws, so unbinding happens only once.
    if (target== null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target=null;

    // Clearing the fields drops the view references the activity holds.
    target.mLayoutBg = null;
    target.mImageBack = null;
    target.mImageMore = null;
    target.mLayoutScroll = null;
    target.mImageLogo = null;
    target.mTextName = null;
    target.mTextTitle = null;
    target.mViewTopIcon = null;
    target.mViewLoading = null;
    target.mPubProgress = null;
    target.mPubProgress1 = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    backScrollView.setOnClickListener(null);
    backScrollView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
