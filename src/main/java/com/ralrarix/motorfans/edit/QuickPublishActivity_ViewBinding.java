/*
 * Binds QuickPublishActivity's annotated fields to views found by id under a root view and
 * attaches debounced click listeners that call its handler methods. References to the clickable
 * views are kept so unbind can detach their listeners. unbind clears the activity's fields and can
 * run only once per binding.
 */
package com.ralrarix.motorfans.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class QuickPublishActivity_ViewBinding implements Unbinder {
  private QuickPublishActivity target;

  private View cancelView;

  private View titleView;

  private View publishView;

  private View locationView;

  private View addView;

  private View shortTopicView;

  @UiThread
  public QuickPublishActivity_ViewBinding(QuickPublishActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickPublishActivity_ViewBinding(final QuickPublishActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is absent, naming the field or
    // method from the description string.
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mLayoutTitle'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTextTitle' and method 'onEditTitleClick'");
    target.mTextTitle = Utils.castView(view, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    // The clickable view is kept here so unbind can remove its listener.
    titleView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTitleClick();
      }
    });
    target.mToolbarText = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mToolbarText'", TextView.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditContent'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mLayoutLocation = Utils.findRequiredViewAsType(source, R.id.view_location, "field 'mLayoutLocation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTextLocation' and method 'onLocationClick'");
    target.mTextLocation = Utils.castView(view, R.id.tv_location, "field 'mTextLocation'", TextView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTextAdd' and method 'onAddLocationClick'");
    target.mTextAdd = Utils.castView(view, R.id.tv_add, "field 'mTextAdd'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddLocationClick();
      }
    });
    target.mLayoutTip = Utils.findRequiredViewAsType(source, R.id.view_tip, "field 'mLayoutTip'", LinearLayout.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTextCount'", TextView.class);
    // The cancel and publish buttons have no field in the activity; they are looked up only to
    // receive click handlers.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onBackClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onPublishClick'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_short_topic, "method 'onShortTopicClick'");
    shortTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShortTopicClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickPublishActivity target = this.target;
    // A second call throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer holds the views after unbinding.
    target.mLayoutTitle = null;
    target.mTextTitle = null;
    target.mToolbarText = null;
    target.mEditContent = null;
    target.mRecycler = null;
    target.mLayoutLocation = null;
    target.mTextLocation = null;
    target.mTextAdd = null;
    target.mLayoutTip = null;
    target.mTextCount = null;

    // Each listener is detached before its reference is dropped, so the views stop calling into
    // the activity.
    titleView.setOnClickListener(null);
    titleView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    addView.setOnClickListener(null);
    addView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    shortTopicView.setOnClickListener(null);
    shortTopicView = null;
  }
}
