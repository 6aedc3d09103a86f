/*
 * Butter Knife view binding for MotorDetailPhotosActivity. It finds the view with id recyclerView
 * in the window's decor view, or in a source view that is passed in, and stores it in the
 * activity's field. unbind sets that field back to null and throws if called a second time.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorDetailPhotosActivity_ViewBinding implements Unbinder {
  private MotorDetailPhotosActivity target;

  @UiThread
  public MotorDetailPhotosActivity_ViewBinding(MotorDetailPhotosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotorDetailPhotosActivity_ViewBinding(MotorDetailPhotosActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorDetailPhotosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
