/*
 * Connects ChooseProvinceFragment's listView to the ListView with id listView under source and
 * drops that reference again on unbind.
 */
package com.ralrarix.motorfans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChooseProvinceFragment_ViewBinding implements Unbinder {
  private ChooseProvinceFragment target;

  @UiThread
  public ChooseProvinceFragment_ViewBinding(ChooseProvinceFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a ListView, naming the field in the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseProvinceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
