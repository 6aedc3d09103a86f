/*
 * Binds a HomeTagListFragment to its layout. The constructor finds the pull-to-refresh frame, the
 * recycler view and the floating button under the given root view and stores them in the
 * fragment's fields. It also sends button clicks to toPublish through a debouncing listener.
 * unbind releases all of these, and only once per binding: a second call finds the fragment
 * reference already null and throws.
 */
package com.ralrarix.motorfans.modules.home.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class HomeTagListFragment_ViewBinding implements Unbinder {
    private HomeTagListFragment fragment;

    /**
     * Holds the button apart from the fragment's field, so unbind can still remove the click
     * listener after that field has been nulled.
     */
    private View floatingButton;

    @UiThread
    public HomeTagListFragment_ViewBinding(final HomeTagListFragment target, View source) {
        this.fragment = target;

        target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
        target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);

        View view = Utils.findRequiredView(source, R.id.floatingbtn, "field 'floatingActionButton' and method 'toPublish'");
        target.floatingActionButton = Utils.castView(view, R.id.floatingbtn, "field 'floatingActionButton'", ImageView.class);

        floatingButton = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toPublish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTagListFragment view = this.fragment;
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        view.vPtrFrame = null;
        view.vRecyclerView = null;
        view.floatingActionButton = null;
        // Removing the listener drops the view's reference to the anonymous listener, which holds
        // the fragment.
        this.floatingButton.setOnClickListener(null);
        this.floatingButton = null;
    }
}
