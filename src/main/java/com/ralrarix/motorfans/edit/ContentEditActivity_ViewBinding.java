/*
 * Connects ContentEditActivity to its layout. The constructor looks up six views by id, stores
 * them in the activity's fields, and gives the cancel, publish and topic views click listeners
 * that forward to onViewClicked. unbind undoes this by clearing the fields and listeners, and it
 * works only once per binding.
 */
package com.ralrarix.motorfans.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ContentEditActivity_ViewBinding implements Unbinder {
  private ContentEditActivity target;

  private View cancelView;
  private View publishView;
  private View shortTopicView;

  @UiThread
  public ContentEditActivity_ViewBinding(ContentEditActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContentEditActivity_ViewBinding(final ContentEditActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // kept in a private field so unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTextCancel' and method 'onViewClicked'");
    target.mTextCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTextCancel'", TextView.class);
    cancelView = view;
    // Each click goes through DebouncingOnClickListener before onViewClicked runs, so rapid repeat
    // taps on a view are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTextPublish' and method 'onViewClicked'");
    target.mTextPublish = Utils.castView(view, R.id.tv_publish, "field 'mTextPublish'", TextView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditContent'", EditText.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTextCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_short_topic, "field 'mImageShortTopic' and method 'onViewClicked'");
    target.mImageShortTopic = Utils.castView(view, R.id.iv_short_topic, "field 'mImageShortTopic'", ImageView.class);
    shortTopicView = view;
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
    ContentEditActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCancel = null;
    target.mToolbarTitle = null;
    target.mTextPublish = null;
    target.mEditContent = null;
    target.mTextCount = null;
    target.mImageShortTopic = null;

    // Removes the listeners so the views no longer hold the activity after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    shortTopicView.setOnClickListener(null);
    shortTopicView = null;
  }
}
