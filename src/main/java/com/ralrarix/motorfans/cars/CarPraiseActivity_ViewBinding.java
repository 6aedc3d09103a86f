/*
 * Connects CarPraiseActivity to its layout: the four view fields are filled from matching ids, and
 * the back and commit views get click listeners. unbind may run once. It nulls the fields and
 * removes both listeners, so the views stop referring to the activity.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CarPraiseActivity_ViewBinding implements Unbinder {
  private CarPraiseActivity target;

  private View viewBack;

  private View viewCommit;

  @UiThread
  public CarPraiseActivity_ViewBinding(CarPraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarPraiseActivity_ViewBinding(final CarPraiseActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rec_label, "field 'mRecyclerView'", RecyclerView.class);
    // The back image is both a field and a click target, so one lookup fills mImageBack and
    // installs its listener.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'mImageBack' and method 'onTitleBackClick'");
    target.mImageBack = Utils.castView(view, R.id.id_back, "field 'mImageBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBackClick();
      }
    });
    // Kept as a plain View, so no class check is made.
    target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    // The commit view gets a listener but no field.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onCommitClick'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarPraiseActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRecyclerView = null;
    target.mImageBack = null;
    target.mViewBottom = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
