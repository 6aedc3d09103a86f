/*
 * Connects MessageChatListFragment's pull-to-refresh layout and RecyclerView fields to the views
 * with those ids under the given root, and clears them again on unbind. Each lookup in the
 * constructor throws if its view is missing or of another type.
 */
package com.ralrarix.motorfans.message.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class MessageChatListFragment_ViewBinding implements Unbinder {
  private MessageChatListFragment target;

  @UiThread
  public MessageChatListFragment_ViewBinding(MessageChatListFragment target, View source) {
    this.target = target;

    target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageChatListFragment target = this.target;
    // Binding is released once: target is cleared before the fields, so a second unbind throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPtrFrame = null;
    target.vRecyclerView = null;
  }
}
