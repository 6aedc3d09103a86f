/*
 * Wires one RecyclerView into MotorListInBrandFragment: the constructor writes the field straight
 * into the fragment, and unbind() nulls it so the fragment stops holding the view hierarchy.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

/**
 * Binds recyclerView to R.id.recyclerView. After unbind() the target is released, and a second
 * call throws.
 */
public class MotorListInBrandFragment_ViewBinding implements Unbinder {
  private MotorListInBrandFragment target;

  @UiThread
  public MotorListInBrandFragment_ViewBinding(MotorListInBrandFragment target, View source) {
    this.target = target;

    // Fails at bind time, naming field 'recyclerView', if the layout lacks that id or the view
    // there is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorListInBrandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
