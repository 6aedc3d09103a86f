/*
 * Fills the fragment's pull-to-refresh layout and RecyclerView fields from the inflated view and
 * nulls them again on unbind.
 */
package com.ralrarix.motorfans.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class MyPostAndReplyFragment_ViewBinding implements Unbinder {
    private MyPostAndReplyFragment target;

    @UiThread
    public MyPostAndReplyFragment_ViewBinding(MyPostAndReplyFragment target, View source) {
      this.target = target;

      // Butter Knife throws, naming the field, if the id is missing or the view has another type.
      target.layoutPtr = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'layoutPtr'",MtPullToRefreshLayout.class);
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
      MyPostAndReplyFragment target = this.target;
      // The target is cleared before the fields, so a second unbind is detected and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

        target.layoutPtr = null;
        target.recyclerView = null;

    }
}
