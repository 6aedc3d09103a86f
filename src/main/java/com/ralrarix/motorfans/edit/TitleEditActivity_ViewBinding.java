/*
 * Binds TitleEditActivity's title, input, counter, finish button and tip views into its fields,
 * and sends finish and cancel clicks to onViewClicked. unbind clears all of this exactly once.
 */
package com.ralrarix.motorfans.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class TitleEditActivity_ViewBinding implements Unbinder {
  private TitleEditActivity target;

  private View viewPublish;

  private View viewCancel;

  @UiThread
  public TitleEditActivity_ViewBinding(TitleEditActivity target) {
    // With the decor view as root, the lookups find ids anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TitleEditActivity_ViewBinding(final TitleEditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given type, and
    // uses the field name in the message.
    target.mTextTile = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTextTile'", TextView.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEditTitle'", EditText.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTextCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTextFinish' and method 'onViewClicked'");
    target.mTextFinish = Utils.castView(view, R.id.tv_publish, "field 'mTextFinish'", TextView.class);
    viewPublish = view;
    // Repeated taps in quick succession are filtered, so one double tap does not set the result
    // and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTextTip'", TextView.class);
    // Cancel is only a click target, so no field is assigned for it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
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
    TitleEditActivity target = this.target;
    // Unbinding twice throws because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTile = null;
    target.mEditTitle = null;
    target.mTextCount = null;
    target.mTextFinish = null;
    target.mTextTip = null;

    // The listeners are removed so that the views stop referring to the activity.
    viewPublish.setOnClickListener(null);
    viewPublish = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
