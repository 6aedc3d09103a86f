/*
 * Sets the fragment's pull-to-refresh layout and RecyclerView fields from views found by id under
 * the given root, and nulls them again on unbind. Each lookup fails with an error naming the field
 * when the id is missing or the view has another type.
 */
package com.ralrarix.motorfans.message.notify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class MessageNotifyListFragment_ViewBinding implements Unbinder {
  private MessageNotifyListFragment fragment;

  @UiThread
  public MessageNotifyListFragment_ViewBinding(MessageNotifyListFragment target, View source) {
    this.fragment = target;

    target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNotifyListFragment target = this.fragment;
    // A second unbind throws, because the first one already nulled the stored fragment.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    target.vPtrFrame = null;
    target.vRecyclerView = null;
  }
}
