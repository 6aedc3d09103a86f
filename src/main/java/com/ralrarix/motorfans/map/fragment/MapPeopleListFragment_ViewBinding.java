/*
 * Assigns the fragment's RecyclerView from the given root view and clears it on unbind. There is
 * only the constructor taking an explicit root, which must be the fragment's inflated view that
 * contains the recyclerView id.
 */
package com.ralrarix.motorfans.map.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

/**
 * Wires the annotated field of MapPeopleListFragment to the view of its layout.
 */
public class MapPeopleListFragment_ViewBinding implements Unbinder {
  private MapPeopleListFragment target;

  @UiThread
  public MapPeopleListFragment_ViewBinding(MapPeopleListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapPeopleListFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
