/*
 * Binds UrlVH's tvUrl to the view with id tv_url and clears it on unbind, which may happen only
 * once.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class UrlVH_ViewBinding implements Unbinder {
    private UrlVH target;

    @UiThread
    public UrlVH_ViewBinding(UrlVH target, View source) {
        this.target = target;

        // Fails at bind time if the row lacks a TextView with this id.
        target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UrlVH target = this.target;
        // Throws on a second unbind, since the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUrl = null;
    }
}
