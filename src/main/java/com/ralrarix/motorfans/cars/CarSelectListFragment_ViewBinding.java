/*
 * Fills the fragment's popup background colour from the primary_bg_dark colour resource; the
 * view-based constructor simply passes on the view's context. No view references are kept, so
 * unbind has nothing to clear.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.ralrarix.motorfans.R;

public class CarSelectListFragment_ViewBinding implements Unbinder {

    @Deprecated
    @UiThread
    public CarSelectListFragment_ViewBinding(CarSelectListFragment target,
                                             View source) {
        this(target, source.getContext());
    }

    @UiThread
    public CarSelectListFragment_ViewBinding(CarSelectListFragment target,
                                                                       Context context) {
        // The colour is resolved once here, so the fragment holds a plain colour int rather than a
        // resource id.
        target.popWinBg = ContextCompat.getColor(context, R.color.primary_bg_dark);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
